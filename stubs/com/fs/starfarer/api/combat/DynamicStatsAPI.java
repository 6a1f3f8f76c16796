// Stand-in for the host game's API: plain, just enough for the mod to run here.
package com.fs.starfarer.api.combat;

import java.util.HashMap;
import java.util.Map;

/** Stats (base 1, multipliers) and mods (base 0, bonuses) by id, made on first use. */
public class DynamicStatsAPI {
    private final Map<String, MutableStat> stats = new HashMap<>(), mods = new HashMap<>();

    public MutableStat getStat(String id) {
        return stats.computeIfAbsent(id, k -> new MutableStat(1f));
    }

    public MutableStat getMod(String id) {
        return mods.computeIfAbsent(id, k -> new MutableStat(0f));
    }
}
