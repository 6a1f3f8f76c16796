// Stand-in for the host game's API: plain, just enough for the mod to run here.
package com.fs.starfarer.api.impl.campaign.ids;

public class Voices {
    public static final String SCIENTIST = "scientist";
}
