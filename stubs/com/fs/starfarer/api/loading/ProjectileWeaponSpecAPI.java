// Stand-in for the host game's API: plain, just enough for the mod to run here.
package com.fs.starfarer.api.loading;

/** A projectile weapon's firing pattern. */
public class ProjectileWeaponSpecAPI {
    private final int burstSize;

    public ProjectileWeaponSpecAPI(int burstSize) {
        this.burstSize = burstSize;
    }

    public int getBurstSize() {
        return burstSize;
    }
}
