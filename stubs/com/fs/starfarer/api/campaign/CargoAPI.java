// Stand-in for the host game's API: plain, just enough for the mod to run here.
package com.fs.starfarer.api.campaign;

import com.fs.starfarer.api.util.MutableValue;

/** A fleet's cargo: its credits. */
public class CargoAPI {
    private final MutableValue credits = new MutableValue();

    public MutableValue getCredits() {
        return credits;
    }
}
