// Stand-in for the host game's API: plain, just enough for the mod to run here.
package com.fs.starfarer.api.loading;

import com.fs.starfarer.api.combat.WeaponAPI;

import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;

/** A weapon type of the host's content. */
public class WeaponSpecAPI {
    private final String weaponId;
    private final WeaponAPI.WeaponSize size;
    private final WeaponAPI.WeaponType type;
    public final Set<WeaponAPI.AIHints> aiHints = EnumSet.noneOf(WeaponAPI.AIHints.class);
    public final Set<String> tags = new HashSet<>();

    public WeaponSpecAPI(String weaponId, WeaponAPI.WeaponSize size, WeaponAPI.WeaponType type) {
        this.weaponId = weaponId;
        this.size = size;
        this.type = type;
    }

    public WeaponAPI.WeaponSize getSize() {
        return size;
    }

    public Set<WeaponAPI.AIHints> getAIHints() {
        return aiHints;
    }

    public Set<String> getTags() {
        return tags;
    }

    public WeaponAPI.WeaponType getType() {
        return type;
    }

    public String getWeaponId() {
        return weaponId;
    }
}
