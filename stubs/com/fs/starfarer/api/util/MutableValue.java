// Stand-in for the host game's API: plain, just enough for the mod to run here.
package com.fs.starfarer.api.util;

/** A number that changes, such as credits. */
public class MutableValue {
    public float value;

    public float get() {
        return value;
    }
}
