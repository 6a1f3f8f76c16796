// Stand-in for the host game's API: plain, just enough for the mod to run here.
package com.fs.starfarer.api.combat.listeners;

import com.fs.starfarer.api.combat.ShipAPI;

import org.lwjgl.util.vector.Vector2f;

/** Told of a hull hit before it lands; true means the listener handled it. */
public interface HullDamageAboutToBeTakenListener {
    boolean notifyAboutToTakeHullDamage(Object param, ShipAPI ship, Vector2f point, float damageAmount);
}
