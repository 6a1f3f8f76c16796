// Stand-in for the host game's API: plain, just enough for the mod to run here.
package com.fs.starfarer.api.impl.campaign.intel.events;

/** Adds progress to an event each month. */
public abstract class BaseEventFactor {
    public int getProgress(BaseEventIntel intel) {
        return 0;
    }

    public boolean shouldShow(BaseEventIntel intel) {
        return true;
    }

    public String getDesc(BaseEventIntel intel) {
        return "";
    }
}
