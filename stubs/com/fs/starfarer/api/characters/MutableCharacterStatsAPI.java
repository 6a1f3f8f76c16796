// Stand-in for the host game's API: plain, just enough for the mod to run here.
package com.fs.starfarer.api.characters;

import com.fs.starfarer.api.combat.MutableStat;

/** A commander's stats: command points. */
public class MutableCharacterStatsAPI {
    private final MutableStat commandPoints = new MutableStat(0f);

    public MutableStat getCommandPoints() {
        return commandPoints;
    }
}
