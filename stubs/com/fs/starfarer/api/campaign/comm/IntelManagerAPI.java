// Stand-in for the host game's API: plain, just enough for the mod to run here.
package com.fs.starfarer.api.campaign.comm;

import java.util.ArrayList;
import java.util.List;

/** The registered intel. */
public class IntelManagerAPI {
    private final List<IntelInfoPlugin> intel = new ArrayList<>();

    public void addIntel(IntelInfoPlugin plugin, boolean forceNoMessage) {
        intel.add(plugin);
    }

    public List<IntelInfoPlugin> getIntel(Class<?> c) {
        List<IntelInfoPlugin> result = new ArrayList<>();
        for (IntelInfoPlugin i : intel) {
            if (c.isInstance(i)) result.add(i);
        }
        return result;
    }
}
