// Stand-in for the host game's API: plain, just enough for the mod to run here.
package com.fs.starfarer.api.impl.campaign.fleets;

import com.fs.starfarer.api.campaign.CampaignFleetAPI;

/** Makes fleets. */
public class FleetFactoryV3 {
    public static CampaignFleetAPI createEmptyFleet(String factionId, String fleetType, Object market) {
        return new CampaignFleetAPI(factionId, fleetType);
    }
}
