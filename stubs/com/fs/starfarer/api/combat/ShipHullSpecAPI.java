// Stand-in for the host game's API: plain, just enough for the mod to run here.
package com.fs.starfarer.api.combat;

import java.util.LinkedHashMap;
import java.util.Map;

/** A hull: its size, weapon slots (by id), built-in weapons and fighter bays. */
public class ShipHullSpecAPI {
    public enum ShipTypeHints { HIDE_IN_CODEX, SHIP_WITH_MODULES, STATION, UNBOARDABLE }

    public final String hullId;
    public final ShipAPI.HullSize hullSize;
    public final Map<String, WeaponAPI.WeaponSize> slots = new LinkedHashMap<>();
    public final Map<String, String> builtInWeapons = new LinkedHashMap<>();
    public int fighterBays;

    public ShipHullSpecAPI(String hullId, ShipAPI.HullSize hullSize) {
        this.hullId = hullId;
        this.hullSize = hullSize;
    }

    public Map<String, String> getBuiltInWeapons() {
        return builtInWeapons;
    }
}
