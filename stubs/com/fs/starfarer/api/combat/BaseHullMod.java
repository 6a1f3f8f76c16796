// Stand-in for the host game's API: plain, just enough for the mod to run here.
package com.fs.starfarer.api.combat;

import com.fs.starfarer.api.loading.HullModSpecAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;

/** Base of a hull mod's effect: every hook does nothing until overridden. */
public abstract class BaseHullMod implements HullModEffect {
    protected HullModSpecAPI spec;

    public void init(HullModSpecAPI spec) {
        this.spec = spec;
    }

    public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
    }

    public void applyEffectsToFighterSpawnedByShip(ShipAPI fighter, ShipAPI ship, String id) {
    }

    public void advanceInCombat(ShipAPI ship, float amount) {
    }

    public void addPostDescriptionSection(TooltipMakerAPI tooltip, ShipAPI.HullSize hullSize, ShipAPI ship, float width, boolean isForModSpec) {
    }

    public boolean isApplicableToShip(ShipAPI ship) {
        return true;
    }

    public boolean affectsOPCosts() {
        return false;
    }

    public String getDescriptionParam(int index, ShipAPI.HullSize hullSize) {
        return null;
    }
}
