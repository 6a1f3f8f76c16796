// Stand-in for the host game's API: plain, just enough for the mod to run here.
package com.fs.starfarer.api.combat;

/** A weapon slot's mount size. */
public class WeaponSlotAPI {
    private final WeaponAPI.WeaponSize size;

    public WeaponSlotAPI(WeaponAPI.WeaponSize size) {
        this.size = size;
    }

    public WeaponAPI.WeaponSize getSlotSize() {
        return size;
    }
}
