// Stand-in for the host game's API: plain, just enough for the mod to run here.
package com.fs.starfarer.api.campaign.comm;

/** An entry in the intel screen. */
public interface IntelInfoPlugin {
    enum ListInfoMode { MESSAGES, INTEL }
}
