// Stand-in for the host game's API: plain, just enough for the mod to run here.
package com.fs.starfarer.api.loading;

import com.fs.starfarer.api.combat.WeaponAPI;

/** A projectile weapon type, with its firing pattern. */
public class ProjectileWeaponSpecAPI extends WeaponSpecAPI {
    private final int burstSize;

    public ProjectileWeaponSpecAPI(String weaponId, WeaponAPI.WeaponSize size, WeaponAPI.WeaponType type, int burstSize) {
        super(weaponId, size, type);
        this.burstSize = burstSize;
    }

    public int getBurstSize() {
        return burstSize;
    }
}
