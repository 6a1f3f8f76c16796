// Stand-in for the host game's API: plain, just enough for the mod to run here.
package com.fs.starfarer.api.combat;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.lwjgl.util.vector.Vector2f;

/**
 * A ship in combat. The host's part sets its state through the public fields; jitter and extra
 * alpha are recorded.
 */
public class ShipAPI {
    public enum HullSize { FRIGATE, DESTROYER, CRUISER, CAPITAL_SHIP }

    public final String id;
    public final HullSize hullSize;
    public final ShipVariantAPI variant;
    public float hitpoints, maxHitpoints;
    public ArmorGridAPI armorGrid = new ArmorGridAPI(4, 4, 100f);
    public boolean alive = true, hulk, phased, piece, syncedArmor;
    public float extraAlphaMult2 = 1f;
    public final List<Object> listeners = new ArrayList<>();
    public final List<WeaponAPI> weapons = new ArrayList<>();
    public final Map<Object, Float> jitter = new HashMap<>(), jitterUnder = new HashMap<>();
    private final MutableShipStatsAPI stats = new MutableShipStatsAPI();
    private final Vector2f location = new Vector2f(), velocity = new Vector2f();

    public ShipAPI(String id, HullSize hullSize, ShipVariantAPI variant, float maxHitpoints) {
        this.id = id;
        this.hullSize = hullSize;
        this.variant = variant;
        this.maxHitpoints = maxHitpoints;
        this.hitpoints = maxHitpoints;
    }

    public ShipVariantAPI getVariant() {
        return variant;
    }

    /**
     * Only the range is kept per key, and color, intensity, copies and flicker are ignored; the
     * game draws the jitter copies on the ship.
     */
    public void setJitter(Object key, Color color, float intensity, int copies, float flicker, float range) {
        jitter.put(key, range);
    }

    public void setJitterUnder(Object key, Color color, float intensity, int copies, float flicker, float range) {
        jitterUnder.put(key, range);
    }

    public boolean isAlive() {
        return alive;
    }

    public boolean isHulk() {
        return hulk;
    }

    public boolean isPhased() {
        return phased;
    }

    public boolean isPiece() {
        return piece;
    }

    public ArmorGridAPI getArmorGrid() {
        return armorGrid;
    }

    public HullSize getHullSize() {
        return hullSize;
    }

    public float getMaxHitpoints() {
        return maxHitpoints;
    }

    public float getHitpoints() {
        return hitpoints;
    }

    public void setHitpoints(float hitpoints) {
        this.hitpoints = hitpoints;
    }

    public void syncWithArmorGridState() {
        syncedArmor = true;
    }

    public MutableShipStatsAPI getMutableStats() {
        return stats;
    }

    /**
     * Listeners are only stored here and never called, whereas the game advances each
     * AdvanceableListener every combat frame and asks hull-damage listeners before a hit lands.
     */
    public void addListener(Object listener) {
        listeners.add(listener);
    }

    public Vector2f getLocation() {
        return location;
    }

    public Vector2f getVelocity() {
        return velocity;
    }

    public void setExtraAlphaMult2(float alpha) {
        extraAlphaMult2 = alpha;
    }

    public String getId() {
        return id;
    }

    public List<WeaponAPI> getAllWeapons() {
        return weapons;
    }
}
