// Stand-in for the host game's API: plain, just enough for the mod to run here.
package com.fs.starfarer.api.combat;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** A ship's fit on a hull: hull mods, weapons by slot, wings, flux, station modules. */
public class ShipVariantAPI {
    private ShipHullSpecAPI hullSpec;
    private String hullVariantId;
    private final List<String> hullMods = new ArrayList<>(), wings = new ArrayList<>();
    public final Set<ShipHullSpecAPI.ShipTypeHints> hints = EnumSet.noneOf(ShipHullSpecAPI.ShipTypeHints.class);
    public final Set<String> tags = new HashSet<>();
    public final Map<String, String> weapons = new LinkedHashMap<>();
    public final Map<String, String> stationModules = new LinkedHashMap<>();
    public final Map<String, ShipVariantAPI> moduleVariants = new LinkedHashMap<>();
    private int fluxCapacitors, fluxVents;

    public ShipVariantAPI(String hullVariantId, ShipHullSpecAPI hullSpec) {
        this.hullVariantId = hullVariantId;
        this.hullSpec = hullSpec;
    }

    public Collection<String> getHullMods() {
        return hullMods;
    }

    public Set<ShipHullSpecAPI.ShipTypeHints> getHints() {
        return hints;
    }

    public Collection<String> getTags() {
        return tags;
    }

    public List<String> getNonBuiltInWeaponSlots() {
        List<String> result = new ArrayList<>();
        for (String slot : hullSpec.slots.keySet()) {
            if (!hullSpec.builtInWeapons.containsKey(slot)) result.add(slot);
        }
        return result;
    }

    public String getHullVariantId() {
        return hullVariantId;
    }

    public ShipAPI.HullSize getHullSize() {
        return hullSpec.hullSize;
    }

    public void addMod(String id) {
        if (!hullMods.contains(id)) hullMods.add(id);
    }

    public Map<String, String> getStationModules() {
        return stationModules;
    }

    /**
     * Reads moduleVariants, which is filled separately from stationModules, so a module listed in
     * stationModules has no variant until one is put in this map; in the game the variant follows
     * from the module fitted in that slot.
     */
    public ShipVariantAPI getModuleVariant(String slotId) {
        return moduleVariants.get(slotId);
    }

    public void clearSlot(String slotId) {
        weapons.remove(slotId);
    }

    public void setHullSpecAPI(ShipHullSpecAPI hullSpec) {
        this.hullSpec = hullSpec;
    }

    public void setHullVariantId(String hullVariantId) {
        this.hullVariantId = hullVariantId;
    }

    /** Strips weapons and flux; hull mods and wings stay. */
    public void clear() {
        weapons.clear();
        fluxCapacitors = 0;
        fluxVents = 0;
    }

    public ShipHullSpecAPI getHullSpec() {
        return hullSpec;
    }

    public List<String> getWings() {
        return wings;
    }

    public void setWingId(int index, String wingId) {
        while (wings.size() <= index) wings.add(null);
        wings.set(index, wingId);
    }

    public void addWeapon(String slotId, String weaponId) {
        weapons.put(slotId, weaponId);
    }

    public WeaponSlotAPI getSlot(String slotId) {
        return new WeaponSlotAPI(hullSpec.slots.get(slotId));
    }

    public int getNumFluxCapacitors() {
        return fluxCapacitors;
    }

    public void setNumFluxCapacitors(int fluxCapacitors) {
        this.fluxCapacitors = fluxCapacitors;
    }

    public int getNumFluxVents() {
        return fluxVents;
    }

    public void setNumFluxVents(int fluxVents) {
        this.fluxVents = fluxVents;
    }
}
