// Stand-in for the host game's API: plain, just enough for the mod to run here.
package com.fs.starfarer.api.combat.listeners;

/** Advanced each combat frame for the ship it is attached to. */
public interface AdvanceableListener {
    void advance(float amount);
}
