// Stand-in for the host game's API: plain, just enough for the mod to run here.
package com.fs.starfarer.api.ui;

import java.awt.Color;

/** An editable text field; the host's part types into it with setText. */
public class TextFieldAPI {
    private String text = "";
    public boolean limitByStringWidth;
    public Color color;

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setLimitByStringWidth(boolean limit) {
        limitByStringWidth = limit;
    }

    public void setColor(Color color) {
        this.color = color;
    }
}
