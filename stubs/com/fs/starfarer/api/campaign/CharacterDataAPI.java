// Stand-in for the host game's API: plain, just enough for the mod to run here.
package com.fs.starfarer.api.campaign;

import java.util.LinkedHashSet;
import java.util.Set;

/** The player character's data: the hull mods the player knows. */
public class CharacterDataAPI {
    private final Set<String> hullMods = new LinkedHashSet<>();

    public void addHullMod(String id) {
        hullMods.add(id);
    }

    public boolean knowsHullMod(String id) {
        return hullMods.contains(id);
    }
}
