// Stand-in for the host game's API: plain, just enough for the mod to run here.
package com.fs.starfarer.api.combat;

/** A battle's outcome. */
public class EngagementResultAPI {
    private final boolean playerWon;

    public EngagementResultAPI(boolean playerWon) {
        this.playerWon = playerWon;
    }

    public boolean didPlayerWin() {
        return playerWon;
    }
}
