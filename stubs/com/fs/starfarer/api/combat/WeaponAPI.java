// Stand-in for the host game's API: plain, just enough for the mod to run here.
package com.fs.starfarer.api.combat;

/** A mounted weapon and its ammo. */
public class WeaponAPI {
    public enum WeaponSize { SMALL, MEDIUM, LARGE }

    public enum WeaponType {
        BALLISTIC, ENERGY, MISSILE, HYBRID, COMPOSITE, SYNERGY, UNIVERSAL,
        BUILT_IN, DECORATIVE, LAUNCH_BAY, STATION_MODULE, SYSTEM
    }

    public enum AIHints { ANTI_FTR, MISSILE_SPREAD, SYSTEM, USE_VS_FRIGATES }

    private final WeaponType type;
    private final boolean usesAmmo;
    private final int maxAmmo;
    private int ammo;

    public WeaponAPI(WeaponType type, boolean usesAmmo, int ammo, int maxAmmo) {
        this.type = type;
        this.usesAmmo = usesAmmo;
        this.ammo = ammo;
        this.maxAmmo = maxAmmo;
    }

    public WeaponType getType() {
        return type;
    }

    public boolean usesAmmo() {
        return usesAmmo;
    }

    public int getAmmo() {
        return ammo;
    }

    public int getMaxAmmo() {
        return maxAmmo;
    }

    public void setAmmo(int ammo) {
        this.ammo = ammo;
    }
}
