// Stand-in for the host game's API: plain, just enough for the mod to run here.
package com.fs.starfarer.api.ui;

/** Anything placed on screen. Here a screen prints as text and its buttons are found by id. */
public interface UIComponentAPI {
    void print(StringBuilder out, String indent);

    /** The button whose data equals id, or null. */
    ButtonAPI findButton(Object id);

    /** The tooltip attached to item, made now, or null. */
    TooltipMakerAPI tooltipOf(Object item);

    default String toText() {
        StringBuilder out = new StringBuilder();
        print(out, "");
        return out.toString();
    }
}
