// Stand-in for the host game's API: plain, just enough for the mod to run here.
package com.fs.starfarer.api.util;

/** Elapses once each time the advanced time reaches the interval, then starts again. */
public class IntervalUtil {
    private final float interval;
    private float elapsed;
    private boolean done;

    public IntervalUtil(float min, float max) {
        interval = min + (float) Math.random() * (max - min);
    }

    public void advance(float amount) {
        elapsed += amount;
        if (elapsed >= interval) {
            elapsed -= interval;
            done = true;
        }
    }

    public boolean intervalElapsed() {
        boolean result = done;
        done = false;
        return result;
    }
}
