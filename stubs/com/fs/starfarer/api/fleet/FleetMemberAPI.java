// Stand-in for the host game's API: plain, just enough for the mod to run here.
package com.fs.starfarer.api.fleet;

import com.fs.starfarer.api.combat.ShipVariantAPI;

/** A ship in a fleet. */
public class FleetMemberAPI {
    private final ShipVariantAPI variant;
    private String shipName;
    public boolean mothballed;

    public FleetMemberAPI(ShipVariantAPI variant) {
        this.variant = variant;
    }

    public void setShipName(String shipName) {
        this.shipName = shipName;
    }

    public String getShipName() {
        return shipName;
    }

    public ShipVariantAPI getVariant() {
        return variant;
    }

    public boolean isMothballed() {
        return mothballed;
    }
}
