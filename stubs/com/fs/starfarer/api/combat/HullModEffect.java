// Stand-in for the host game's API: plain, just enough for the mod to run here.
package com.fs.starfarer.api.combat;

import com.fs.starfarer.api.loading.HullModSpecAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;

/** What the host calls on a hull mod's effect. */
public interface HullModEffect {
    void init(HullModSpecAPI spec);

    void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id);

    void applyEffectsAfterShipCreation(ShipAPI ship, String id);

    void applyEffectsToFighterSpawnedByShip(ShipAPI fighter, ShipAPI ship, String id);

    void advanceInCombat(ShipAPI ship, float amount);

    void addPostDescriptionSection(TooltipMakerAPI tooltip, ShipAPI.HullSize hullSize, ShipAPI ship, float width, boolean isForModSpec);

    boolean isApplicableToShip(ShipAPI ship);

    boolean affectsOPCosts();

    String getDescriptionParam(int index, ShipAPI.HullSize hullSize);
}
