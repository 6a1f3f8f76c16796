// Stand-in for the host game's API: plain, just enough for the mod to run here.
package com.fs.starfarer.api.campaign;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A dialog's text area; records each paragraph and image as a line. */
public class TextPanelAPI {
    public final List<String> lines = new ArrayList<>();
    public final List<String> highlights = new ArrayList<>();
    public boolean smallFont;

    public void setFontSmallInsignia() {
        smallFont = true;
    }

    public void setFontInsignia() {
        smallFont = false;
    }

    public void addParagraph(String text, Color color) {
        lines.add(text);
    }

    public void highlightInLastPara(Color color, String... parts) {
        highlights.addAll(Arrays.asList(parts));
    }

    public void addPara(String text) {
        lines.add(text);
    }

    public void addPara(String text, Color color) {
        lines.add(text);
    }

    public void addImage(String spriteName) {
        lines.add("[image " + spriteName + "]");
    }
}
