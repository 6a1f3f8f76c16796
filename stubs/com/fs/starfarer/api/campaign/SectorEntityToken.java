// Stand-in for the host game's API: plain, just enough for the mod to run here.
package com.fs.starfarer.api.campaign;

import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;

/** An entity in the sector, with an optional market and its own memory. */
public class SectorEntityToken {
    public MarketAPI market;
    private final MemoryAPI memory = new MemoryAPI();

    public MarketAPI getMarket() {
        return market;
    }

    public MemoryAPI getMemory() {
        return memory;
    }
}
