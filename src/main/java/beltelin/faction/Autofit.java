/*
 * Rebuilds a ship variant in place on a random eligible hull of the same or a forced size. It
 * fills each weapon slot with a random weapon, copies the template's hullmods, capacitors and
 * vents, and either assigns random fighter wings or strips them. Candidate hulls, weapons, wings
 * and the banned hull ids are each read from game settings on first use and cached statically from
 * then on. Every outfitted variant is recorded together with its template hull, so that cleanup()
 * can later strip it back to a bare atlas hull and forget the record.
 */
package beltelin.faction;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipHullSpecAPI;
import com.fs.starfarer.api.combat.ShipVariantAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.loading.FighterWingSpecAPI;
import com.fs.starfarer.api.loading.ProjectileWeaponSpecAPI;
import com.fs.starfarer.api.loading.WeaponSpecAPI;
import com.fs.starfarer.api.util.Pair;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class Autofit {
    /**
     * Hull variant ids read from banned_hulls.csv. Stays null until getBannedBossHulls first runs.
     */
    protected static Set<String> bannedBossHulls;
    /**
     * Eligible variants per hull size. loadShip fills every size at once.
     */
    protected static Map<ShipAPI.HullSize, List<ShipVariantAPI>> shipsOfSize;
    /**
     * Maps weapon size, then slot type, to the candidate weapons. A weapon with a mixed mount type
     * appears in several slot-type lists.
     */
    protected static Map<WeaponAPI.WeaponSize, Map<WeaponAPI.WeaponType, List<WeaponSpecAPI>>> allWeapons;
    /**
     * Same layout as allWeapons, with the stricter boss filters applied. It is built in the same
     * call, so getWeaponsOfSize checks only allWeapons for null.
     */
    protected static Map<WeaponAPI.WeaponSize, Map<WeaponAPI.WeaponType, List<WeaponSpecAPI>>> allWeaponsForBoss;
    private static List<FighterWingSpecAPI> wings;
    /**
     * Pairs of (outfitted source, chosen template variant) added by outfitVariant and consumed by
     * cleanup(), which sets the field back to null.
     */
    private static List<Pair<ShipVariantAPI, ShipVariantAPI>> variantToTarget;

    /**
     * Loads the "id" column of the merged CSV once. On any exception it logs the error and keeps
     * whatever ids were read so far. The set is already non-null at that point, so the read is not
     * retried.
     */
    protected static Set<String> getBannedBossHulls() {
        if (bannedBossHulls == null) {
            bannedBossHulls = new HashSet<>();
            try {
                JSONArray csv = Global.getSettings().getMergedSpreadsheetDataForMod("id", "data/config/beltelin/banned_hulls.csv", "beltelin");
                for (int i = 0; i < csv.length(); i++) {
                    JSONObject row = csv.getJSONObject(i);

                    String id = row.getString("id");
                    bannedBossHulls.add(id);
                }
            }
            catch (Exception e) {
                Global.getLogger(LUtils.class).error("Error getting banned boss hulls", e);
            }
        }
        return bannedBossHulls;
    }

    private static void loadShip() {
        shipsOfSize = new HashMap<>();
        for (ShipAPI.HullSize hullSize : ShipAPI.HullSize.values()) {
            shipsOfSize.put(hullSize, getShipsOfSizeFillCache(hullSize));
        }
    }

    /**
     * Scans every variant id in the game, and loadShip does this once per hull size. A variant
     * survives only if it is not unboardable, a station, hidden from the codex or multi-module,
     * carries none of the no-drop or restricted tags, has at least 5 non-built-in weapon slots,
     * and is not banned. It is then kept only if its size matches.
     */
    private static List<ShipVariantAPI> getShipsOfSizeFillCache(ShipAPI.HullSize hullSize) {
        List<ShipVariantAPI> ships = new ArrayList<>();
        for (String variantId : Global.getSettings().getAllVariantIds()) {
            ShipVariantAPI variant = Global.getSettings().getVariant(variantId);
            Set<ShipHullSpecAPI.ShipTypeHints> hints = variant.getHints();
            if (hints.contains(ShipHullSpecAPI.ShipTypeHints.UNBOARDABLE)
                || hints.contains(ShipHullSpecAPI.ShipTypeHints.STATION)
                || hints.contains(ShipHullSpecAPI.ShipTypeHints.HIDE_IN_CODEX)
                || hints.contains(ShipHullSpecAPI.ShipTypeHints.SHIP_WITH_MODULES)) {
                continue;
            }

            Collection<String> tags = variant.getTags();
            if (tags.contains("unrecoverable") || tags.contains("restricted") || tags.contains("no_drop") || tags.contains("no_bp_drop") || tags.contains("no_drop_salvage")) {
                continue;
            }
            if (variant.getNonBuiltInWeaponSlots().size() < 5)
                continue;

            // hulls listed in the banned hulls config
            if (getBannedBossHulls().contains(variant.getHullVariantId()))
                continue;

            if (variant.getHullSize().equals(hullSize))
                ships.add(variant);
        }
        return ships;
    }

    /**
     * May return an empty list. outfitVariant then calls random.nextInt(0), which throws
     * IllegalArgumentException.
     */
    private static List<ShipVariantAPI> getShipsOfSize(ShipAPI.HullSize hullSize) {
        if (shipsOfSize == null) {
            loadShip();
        }
        return shipsOfSize.get(hullSize);
    }

    /**
     * Builds one list per size × type pair, for both caches. Each list comes from a full pass over
     * all weapon specs.
     */
    private static void loadAllWeapons() {
        allWeapons = new HashMap<>();
        for (WeaponAPI.WeaponSize weaponSize : WeaponAPI.WeaponSize.values()) {
            allWeapons.put(weaponSize, new HashMap<>());
            for (WeaponAPI.WeaponType weaponType : WeaponAPI.WeaponType.values()) {
                allWeapons.get(weaponSize).put(weaponType, getWeaponsOfSizeFillCache(weaponSize, weaponType, false));
            }
        }

        allWeaponsForBoss = new HashMap<>();
        for (WeaponAPI.WeaponSize weaponSize : WeaponAPI.WeaponSize.values()) {
            allWeaponsForBoss.put(weaponSize, new HashMap<>());
            for (WeaponAPI.WeaponType weaponType : WeaponAPI.WeaponType.values()) {
                allWeaponsForBoss.get(weaponSize).put(weaponType, getWeaponsOfSizeFillCache(weaponSize, weaponType, true));
            }
        }
    }

    /**
     * Skips weapons with the SYSTEM AI hint, no-drop or restricted tags, or non-mountable types.
     * For boss lists it also skips weapons with anti-fighter, vs-frigate or missile-spread hints,
     * and projectile weapons that fire bursts larger than 2. A null weaponType skips the slot-type
     * check.
     */
    private static List<WeaponSpecAPI> getWeaponsOfSizeFillCache(WeaponAPI.WeaponSize weaponSize, WeaponAPI.WeaponType weaponType, boolean forBoss) {
        List<WeaponSpecAPI> weapons = new ArrayList<>();
        for (WeaponSpecAPI weapon : Global.getSettings().getAllWeaponSpecs()) {
            if (weapon.getSize() == weaponSize) {
                Set<WeaponAPI.AIHints> hints = weapon.getAIHints();
                if (hints.contains(WeaponAPI.AIHints.SYSTEM)) {
                    continue;
                }
                if (forBoss && (hints.contains(WeaponAPI.AIHints.ANTI_FTR) || hints.contains(WeaponAPI.AIHints.USE_VS_FRIGATES)
                        || hints.contains(WeaponAPI.AIHints.MISSILE_SPREAD))) {
                    continue;
                }
                Collection<String> tags = weapon.getTags();
                if (tags.contains("unrecoverable") || tags.contains("restricted") || tags.contains("no_drop") || tags.contains("no_bp_drop") || tags.contains("no_drop_salvage")) {
                    continue;
                }

                // reject launch bay, built in, decorative, system, station module weapons
                WeaponAPI.WeaponType type = weapon.getType();
                if (type == WeaponAPI.WeaponType.LAUNCH_BAY || type == WeaponAPI.WeaponType.BUILT_IN || type == WeaponAPI.WeaponType.DECORATIVE
                        || type == WeaponAPI.WeaponType.SYSTEM || type == WeaponAPI.WeaponType.STATION_MODULE) {
                    continue;
                }

                // boss fits skip projectile weapons with a burst size above 2
                if (forBoss) {
                    if (weapon instanceof ProjectileWeaponSpecAPI) {
                        ProjectileWeaponSpecAPI weaponSpec = (ProjectileWeaponSpecAPI) weapon;
                        if (weaponSpec.getBurstSize() > 2)
                            continue;
                    }
                }

                if (weaponType != null) {
                    // Mixed mount types fit several slot types: HYBRID fits ballistic or energy,
                    // COMPOSITE fits ballistic or missile, SYNERGY fits energy or missile, and
                    // UNIVERSAL fits all three. Every other type must match the slot type exactly.
                    if (type == WeaponAPI.WeaponType.HYBRID) {
                        if (weaponType != WeaponAPI.WeaponType.BALLISTIC && weaponType != WeaponAPI.WeaponType.ENERGY)
                            continue;
                    } else if (type == WeaponAPI.WeaponType.COMPOSITE) {
                        if (weaponType != WeaponAPI.WeaponType.BALLISTIC && weaponType != WeaponAPI.WeaponType.MISSILE)
                            continue;
                    } else if (type == WeaponAPI.WeaponType.SYNERGY) {
                        if (weaponType != WeaponAPI.WeaponType.ENERGY && weaponType != WeaponAPI.WeaponType.MISSILE)
                            continue;
                    } else if (type == WeaponAPI.WeaponType.UNIVERSAL) {
                        if (weaponType != WeaponAPI.WeaponType.BALLISTIC && weaponType != WeaponAPI.WeaponType.ENERGY && weaponType != WeaponAPI.WeaponType.MISSILE)
                            continue;
                    } else if (type != weaponType) continue;
                }

                weapons.add(weapon);
            }
        }
        return weapons;
    }

    private static List<WeaponSpecAPI> getWeaponsOfSize(WeaponAPI.WeaponSize weaponSize, WeaponAPI.WeaponType weaponType, boolean forBoss) {
        if (allWeapons == null) {
            loadAllWeapons();
        }
        return forBoss ? allWeaponsForBoss.get(weaponSize).get(weaponType) : allWeapons.get(weaponSize).get(weaponType);
    }

    /**
     * Keeps every fighter wing spec that has no drop, sell or restricted tag.
     */
    private static void loadWings() {
        wings = new ArrayList<>();
        for (FighterWingSpecAPI wing : Global.getSettings().getAllFighterWingSpecs()) {
            Collection<String> tags = wing.getTags();
            if (tags.contains("no_drop") || tags.contains("restricted") || tags.contains("no_drop") || tags.contains("no_bp_drop") || tags.contains("no_drop_salvage") || tags.contains("no_sell")) {
                continue;
            }

            wings.add(wing);
        }
    }

    /**
     * Uses the class-wide random. An empty wing list makes nextInt(0) throw
     * IllegalArgumentException.
     */
    private static FighterWingSpecAPI getRandomWing() {
        if (wings == null) {
            loadWings();
        }
        return wings.get(random.nextInt(wings.size()));
    }

    /**
     * Roulette selection: it walks the lists while adding up their weights and picks from the
     * first list whose running total exceeds the roll. The weights need not sum to 1, and any
     * weight left over means "no weapon". For example, weights 0.3/0.3/0.15 with a roll of 0.5
     * pick energy (0.3 → 0.6), while a roll of 0.8 exceeds 0.75 and returns null. An empty chosen
     * list also gives null.
     */
    private static WeaponSpecAPI getRandomWeapon(List<List<WeaponSpecAPI>> weaponLists, List<Float> probabilities, Random random) {
        float randomValue = random.nextFloat(); // Generate a random float between 0.0 and 1.0
        float cumulativeProbability = 0.0f;

        for (int i = 0; i < weaponLists.size() && i < probabilities.size(); i++) {
            cumulativeProbability += probabilities.get(i);
            if (randomValue < cumulativeProbability) {
                List<WeaponSpecAPI> selectedList = weaponLists.get(i);
                return selectedList.isEmpty() ? null : selectedList.get(random.nextInt(selectedList.size()));
            }
        }

        return null;
    }

    /**
     * Splits the odds 40% ballistic, 40% energy and 20% missile, all scaled by (1 −
     * skipProbability). With skip 0.25, a slot stays empty 25% of the time.
     */
    private static WeaponSpecAPI getRandomWeaponOfSize(WeaponAPI.WeaponSize weaponSize, float skipProbability, boolean forBoss) {
        List<WeaponSpecAPI> ballisticWeapons = getWeaponsOfSize(weaponSize, WeaponAPI.WeaponType.BALLISTIC, forBoss);
        List<WeaponSpecAPI> energyWeapons = getWeaponsOfSize(weaponSize, WeaponAPI.WeaponType.ENERGY, forBoss);
        List<WeaponSpecAPI> missileWeapons = getWeaponsOfSize(weaponSize, WeaponAPI.WeaponType.MISSILE, forBoss);

        return getRandomWeapon(Arrays.asList(ballisticWeapons, energyWeapons, missileWeapons),
                Arrays.asList(0.4f * (1f - skipProbability), 0.4f * (1f - skipProbability), 0.2f * (1f - skipProbability))
                , random);
    }

    /**
     * Reverts every recorded variant, then drops the records. It returns early if nothing has been
     * recorded since the last cleanup.
     */
    public static void cleanup() {
        Global.getLogger(Autofit.class).info("Cleaning up beltelin variants.");

        if (variantToTarget == null) return;
        for (Pair<ShipVariantAPI, ShipVariantAPI> pair : variantToTarget) {
            cleanupVariant(pair.one, pair.two);
        }

        variantToTarget = null;
    }

    /**
     * Slot ids come from the target, because outfitVariant gave the source the target's hull and
     * filled exactly those slots. It clears the filled slots, swaps the hull to atlas, clears the
     * variant and its hullmods, clears the target hull's built-in weapon slots, and finally nulls
     * every wing id before emptying the wing list.
     */
    private static void cleanupVariant(ShipVariantAPI source, ShipVariantAPI target) {
        for (String slot : target.getNonBuiltInWeaponSlots()) {
            source.clearSlot(slot);
        }
        ShipHullSpecAPI spec = Global.getSettings().getHullSpec("atlas");
        source.setHullSpecAPI(spec);
        source.setHullVariantId("atlas_Hull");
        source.clear();
        source.getHullMods().clear();

        for (String slot : target.getHullSpec().getBuiltInWeapons().keySet()) {
            source.clearSlot(slot);
        }

        List<String> wings = source.getWings();
        for (int i = 0; i < wings.size(); i++) {
            source.setWingId(i, null);
        }
        source.getWings().clear();
    }

    /**
     * Unseeded and shared by hull, weapon and wing picks, so results differ from run to run.
     */
    private static Random random = new Random();
    /**
     * forceHullSize selects the hull pool when it is non-null. forceWeaponSize, when non-null,
     * replaces each slot's own size. loggedName defaults to the source's hull variant id.
     * additionalHullmods must be non-null, since it is iterated directly.
     */
    public static void outfitVariant(ShipVariantAPI source,
                                     ShipAPI.HullSize forceHullSize, WeaponAPI.WeaponSize forceWeaponSize,
                                     boolean fillWings,
                                     String[] additionalHullmods,
                                     String loggedName,
                                     float weaponSkipProbability,
                                     boolean stripBuiltIn,
                                     boolean weaponsForBoss
                                     ) {

        loggedName = loggedName == null ? source.getHullVariantId() : loggedName;
        List<ShipVariantAPI> ships = getShipsOfSize(forceHullSize != null ? forceHullSize : source.getHullSize());
        ShipVariantAPI target = ships.get(random.nextInt(ships.size()));

        if (variantToTarget == null) variantToTarget = new ArrayList<>();
        // Recorded before any change, so cleanup() also covers a variant whose outfitting later
        // throws.
        variantToTarget.add(new Pair<>(source, target));

        source.setHullSpecAPI(target.getHullSpec());
        source.setHullVariantId(target.getHullVariantId());
        Global.getLogger(Autofit.class).info("Setting module " + loggedName + " to " + target.getHullVariantId());

        for (String slot : target.getNonBuiltInWeaponSlots()) {
            WeaponAPI.WeaponSize size = forceWeaponSize != null ? forceWeaponSize : target.getSlot(slot).getSlotSize();
            WeaponSpecAPI weapon = getRandomWeaponOfSize(size, weaponSkipProbability, weaponsForBoss);
            // A null pick, whether skipped or from an empty list, leaves that slot without a new
            // weapon.
            if (weapon != null) {
                source.addWeapon(slot, weapon.getWeaponId());
            }
        }

        for (String hullmod : additionalHullmods) {
            source.addMod(hullmod);
        }
        // Requested hullmods go in first. The template's hullmods are then added only if they are
        // not already present.
        Collection<String> hullmods = source.getHullMods();
        for (String hullmod : target.getHullMods()) {
            if (!hullmods.contains(hullmod)) {
                source.addMod(hullmod);
            }
        }
        source.setNumFluxCapacitors(target.getNumFluxCapacitors());
        source.setNumFluxVents(target.getNumFluxVents());

        // Without wings, every existing wing id is nulled and the list emptied before returning.
        // The bay fill below is skipped.
        if (!fillWings) {
            List<String> wings = source.getWings();
            for (int i = 0; i < wings.size(); i++) {
                source.setWingId(i, null);
            }
            source.getWings().clear();
            return;
        }

        // Bays are counted after the hull swap, so the count reflects the new hull.
        int numBays = Global.getSettings().computeNumFighterBays(source);
        for (int i = 0; i < numBays; i++) {
            source.setWingId(i, getRandomWing().getId());
        }
    }
}
