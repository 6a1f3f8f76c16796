// Stand-in for the host game's API: plain, just enough for the mod to run here.
package com.fs.starfarer.api.combat;

import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.fleet.FleetGoal;

/** Battle setup: the player's fleet against another. */
public class BattleCreationContext {
    public final CampaignFleetAPI playerFleet, otherFleet;
    public final FleetGoal playerGoal, otherGoal;
    public int playerCommandPoints;

    public BattleCreationContext(CampaignFleetAPI playerFleet, FleetGoal playerGoal, CampaignFleetAPI otherFleet, FleetGoal otherGoal) {
        this.playerFleet = playerFleet;
        this.playerGoal = playerGoal;
        this.otherFleet = otherFleet;
        this.otherGoal = otherGoal;
    }

    public void setPlayerCommandPoints(int playerCommandPoints) {
        this.playerCommandPoints = playerCommandPoints;
    }
}
