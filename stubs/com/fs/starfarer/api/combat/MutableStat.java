// Stand-in for the host game's API: plain, just enough for the mod to run here.
package com.fs.starfarer.api.combat;

import java.util.HashMap;
import java.util.Map;

/**
 * A value with flat, percent and mult modifiers keyed by id (the same id replaces):
 * (base + base * sum(percent) / 100 + sum(flat)) * product(mult).
 */
public class MutableStat {
    private float base;
    private final Map<String, Float> flat = new HashMap<>(), percent = new HashMap<>(), mult = new HashMap<>();

    public MutableStat(float base) {
        this.base = base;
    }

    public void setBaseValue(float base) {
        this.base = base;
    }

    public void modifyFlat(String id, float value) {
        flat.put(id, value);
    }

    public void modifyPercent(String id, float value) {
        percent.put(id, value);
    }

    public void modifyMult(String id, float value) {
        mult.put(id, value);
    }

    public void unmodify(String id) {
        flat.remove(id);
        percent.remove(id);
        mult.remove(id);
    }

    public float getModifiedValue() {
        float value = base + base * sum(percent) / 100f + sum(flat);
        for (float m : mult.values()) value *= m;
        return value;
    }

    private static float sum(Map<String, Float> mods) {
        float s = 0f;
        for (float v : mods.values()) s += v;
        return s;
    }
}
