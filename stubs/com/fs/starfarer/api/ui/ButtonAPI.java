// Stand-in for the host game's API: plain, just enough for the mod to run here.
package com.fs.starfarer.api.ui;

/** A button: its text, the data handed back when pressed, and its state. */
public class ButtonAPI {
    public final String text;
    public final Object data;
    public boolean enabled = true, flashing, highlighted;
    private final PositionAPI position = new PositionAPI();

    public ButtonAPI(String text, Object data) {
        this.text = text;
        this.data = data;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public PositionAPI getPosition() {
        return position;
    }

    public void flash(boolean withSound, float in, float out) {
        flashing = true;
    }

    public void highlight() {
        highlighted = true;
    }
}
