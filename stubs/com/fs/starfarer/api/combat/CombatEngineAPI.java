// Stand-in for the host game's API: plain, just enough for the mod to run here.
package com.fs.starfarer.api.combat;

import java.awt.Color;
import java.util.HashMap;
import java.util.Map;

import org.lwjgl.util.vector.Vector2f;

/** The running battle: pause state, player ship, time rate, scratch data; particles are counted. */
public class CombatEngineAPI {
    public boolean paused;
    public ShipAPI playerShip;
    public int particles;
    private final MutableStat timeMult = new MutableStat(1f);
    private final Map<String, Object> customData = new HashMap<>();

    public void addNebulaSmokeParticle(Vector2f loc, Vector2f vel, float size, float endSizeMult, float rampUpFraction,
                                       float fullBrightnessFraction, float duration, Color color) {
        particles++;
    }

    public boolean isPaused() {
        return paused;
    }

    public ShipAPI getPlayerShip() {
        return playerShip;
    }

    public MutableStat getTimeMult() {
        return timeMult;
    }

    public Map<String, Object> getCustomData() {
        return customData;
    }
}
