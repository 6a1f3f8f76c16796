// Stand-in for the host game's API: plain, just enough for the mod to run here.
package com.fs.starfarer.api.util;

import com.fs.starfarer.api.campaign.rules.MemoryAPI;

import java.awt.Color;
import java.util.Locale;
import java.util.Map;

/** Colours and helpers. */
public class Misc {
    /** A rule parameter: a literal, or a "$variable" looked up in the memory map. */
    public static class Token {
        private final String string;

        public Token(String string) {
            this.string = string;
        }

        public String getString(Map<String, MemoryAPI> memoryMap) {
            if (string.startsWith("$") && memoryMap != null) {
                for (MemoryAPI memory : memoryMap.values()) {
                    Object value = memory.get(string);
                    if (value != null) return value.toString();
                }
            }
            return string;
        }

        public int getInt(Map<String, MemoryAPI> memoryMap) {
            return (int) Float.parseFloat(getString(memoryMap));
        }
    }

    public static Color getTextColor() {
        return new Color(220, 220, 220);
    }

    public static Color getHighlightColor() {
        return new Color(255, 200, 0);
    }

    public static Color getPositiveHighlightColor() {
        return new Color(100, 255, 100);
    }

    public static Color getNegativeHighlightColor() {
        return new Color(255, 80, 80);
    }

    public static Color getBasePlayerColor() {
        return new Color(100, 200, 255);
    }

    public static Color getDarkPlayerColor() {
        return new Color(30, 60, 80);
    }

    public static Color getGrayColor() {
        return new Color(140, 140, 140);
    }

    /** The number with digit-group separators, e.g. 12000 gives "12,000". */
    public static String getDGSCredits(float credits) {
        return String.format(Locale.US, "%,d", (long) credits);
    }
}
