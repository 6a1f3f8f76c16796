// Stand-in for the host game's API: plain, just enough for the mod to run here.
package com.fs.starfarer.api.campaign;

import com.fs.starfarer.api.characters.MutableCharacterStatsAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;

import java.util.ArrayList;
import java.util.List;

/** A fleet: members, commander, cargo. */
public class CampaignFleetAPI {
    public final String factionId;
    public String name;
    public boolean noFactionInName;
    private final FleetDataAPI fleetData = new FleetDataAPI();
    private final MutableCharacterStatsAPI commanderStats = new MutableCharacterStatsAPI();
    private final CargoAPI cargo = new CargoAPI();

    public CampaignFleetAPI(String factionId, String name) {
        this.factionId = factionId;
        this.name = name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNoFactionInName(boolean noFactionInName) {
        this.noFactionInName = noFactionInName;
    }

    public FleetDataAPI getFleetData() {
        return fleetData;
    }

    public MutableCharacterStatsAPI getCommanderStats() {
        return commanderStats;
    }

    public CargoAPI getCargo() {
        return cargo;
    }

    public List<FleetMemberAPI> getMembersWithFightersCopy() {
        return new ArrayList<>(fleetData.members);
    }
}
