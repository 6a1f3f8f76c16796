// Stand-in for the host game's API: plain, just enough for the mod to run here.
package com.fs.starfarer.api.impl.campaign.ids;

public class Ranks {
    public static final String CITIZEN = "citizen";
    public static final String POST_SCIENTIST = "scientist";
}
