// Stand-in for the host game's API: plain, just enough for the mod to run here.
package com.fs.starfarer.api.ui;

public class Fonts {
    public static final String DEFAULT_SMALL = "graphics/fonts/default_small.fnt";
}
