// Stand-in for the host game's API: plain, just enough for the mod to run here.
package com.fs.starfarer.api.campaign.econ;

import java.util.ArrayList;
import java.util.List;

/** A market and its industries. */
public class MarketAPI {
    private final List<Industry> industries = new ArrayList<>();

    public List<Industry> getIndustries() {
        return industries;
    }
}
