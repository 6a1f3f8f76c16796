// Stand-in for the host game's API: plain, just enough for the mod to run here.
package com.fs.starfarer.api.ui;

/** A line of text added to a tooltip. */
public class LabelAPI {
    public final String text;
    public Alignment alignment;

    public LabelAPI(String text) {
        this.text = text;
    }

    public void setAlignment(Alignment alignment) {
        this.alignment = alignment;
    }
}
