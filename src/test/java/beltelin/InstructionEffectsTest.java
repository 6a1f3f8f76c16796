/*
 * Checks what each instruction does once installed in the first template's loadout. Stat
 * instructions are checked by level through a table of expected values. The damage cap, missile
 * reload, regeneration and time flow are driven through listeners, weapons, the armor grid and the
 * engine's time multiplier. Level multipliers follow the groups in the comments: STANDARD up to 3,
 * LOGISTIC and SPECIAL 2, NEGATIVE 1.
 */
package beltelin;

import static com.fs.starfarer.api.combat.ShipAPI.HullSize.CRUISER;
import static com.fs.starfarer.api.combat.ShipAPI.HullSize.FRIGATE;
import static com.fs.starfarer.api.combat.WeaponAPI.WeaponType.BALLISTIC;
import static com.fs.starfarer.api.combat.WeaponAPI.WeaponType.MISSILE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.HullModEffect;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.combat.listeners.AdvanceableListener;
import com.fs.starfarer.api.combat.listeners.HullDamageAboutToBeTakenListener;

import java.util.List;

import org.junit.Test;
import org.lwjgl.util.vector.Vector2f;

public class InstructionEffectsTest extends NewGameTest {
    private static final String T1 = "beltelin_instructions_1";

    /** Ship stats (base 100) and dynamic stats ("s:", base 1) or mods ("m:", base 0): value at level 1, at max level. */
    private static final Object[][] EFFECTS = {
        {"ArmorBonus", 110, 130}, {"BallisticWeaponRangeBonus", 110, 130}, {"EnergyWeaponRangeBonus", 110, 130},
        {"MissileWeaponRangeBonus", 110, 130}, {"MissileWeaponDamageMult", 108, 124}, {"MaxSpeed", 115, 145},
        {"ShieldArcBonus", 160, 280}, {"HardFluxDissipationFraction", 100.2, 100.6}, {"SensorProfile", 80, 40},
        {"Acceleration", 140, 220}, {"MaxTurnRate", 120, 160}, {"MaxBurnLevel", 102, 104}, {"CargoMod", 140, 180},
        {"FuelUseMod", 65, 30}, {"SuppliesPerMonth", 130, 60}, {"NumFighterBays", 101, 102},
        {"FluxDissipation", 80, 80}, {"BallisticRoFMult", 70, 70}, {"EnergyWeaponFluxCostMod", 130, 130},
        {"MissileRoFMult", 40, 40}, {"BeamWeaponTurnRateBonus", 40, 40},
        {"s:dmod_effect_mult", 0.8, 0.6}, {"s:fighter_crew_loss_mult", 0.5, 0}, {"m:ground_support", 15, 45},
        {"m:salvage_value_bonus_ship", 0.03, 0.09}, {"m:small_ballistic_mod", -1, -2}, {"m:large_missile_mod", -3, -6},
        {"m:fighter_cost_mod", -2, -4},
    };

    /**
     * Clears T1's loadout first, so each call replaces the previous set, then returns T1's hull
     * mod.
     */
    private static HullModEffect install(int level, String... names) {
        im().getLoadout(T1).instructions.clear();
        for (String n : names) {
            im().setInstructionLevel(n, level);
            im().getLoadout(T1).instructions.add(n);
        }
        return hullmod(T1);
    }

    /**
     * Sets every table name to base 100 through the name lookup, then runs the before-creation
     * hook for the given size.
     */
    private static MutableShipStatsAPI apply(HullModEffect mod, ShipAPI.HullSize size) {
        MutableShipStatsAPI s = new MutableShipStatsAPI();
        for (Object[] e : EFFECTS) s.stat((String) e[0]).setBaseValue(100);
        mod.applyEffectsBeforeShipCreation(size, s, "id");
        return s;
    }

    /**
     * "s:" reads a dynamic stat and "m:" a dynamic mod, both without the prefix; any other name is
     * a ship stat under its full name.
     */
    private static float value(MutableShipStatsAPI s, String name) {
        String id = name.substring(2);
        return name.startsWith("s:") ? s.getDynamic().getStat(id).getModifiedValue()
                : name.startsWith("m:") ? s.getDynamic().getMod(id).getModifiedValue() : s.stat(name).getModifiedValue();
    }

    @Test
    public void statInstructionsMoveTheirStatsByLevel() {
        String[] all = {"heavy_armor", "weapon_range", "weapon_damage", "ship_drive", "extended_shield", "flux_shunt",
                "insulated_engines", "maneuverability", "burn_drive", "cargo_expansion", "efficiency", "high_maintenance",
                "fighter_bay", "bad_flux", "bad_ballistic", "bad_energy", "bad_missile", "bad_turrets",
                "rugged_construction", "fighter_recovery", "ground_attack", "salvage_gantry", "weapon_op_reduction"};
        // level 60 is clamped to each group's max: STANDARD 60 (×3), LOGISTIC/SPECIAL 3 (×2), NEGATIVE 1 (×1)
        int[] levels = {1, 60};
        // Pass 0 checks column 1 at level 1, pass 1 checks column 2 at level 60. heavy_armor goes
        // 100 → 110 → 130 (+10, then × 3). FuelUseMod goes 100 → 65 → 30 (−35, then −70).
        // FluxDissipation stays 80 at both levels, its max being 1.
        for (int l = 0; l < 2; l++) {
            MutableShipStatsAPI s = apply(install(levels[l], all), FRIGATE);
            for (Object[] e : EFFECTS) {
                assertEquals(e[0] + " at level " + levels[l], ((Number) e[l + 1]).floatValue(), value(s, (String) e[0]), 1e-3);
            }
        }
    }

    /** A hull hit as the engine deals it: the listener may handle it, else the engine applies it. */
    private static boolean hit(ShipAPI ship, float damage) {
        // The hull-damage listener is the ship's first listener, as damage_cap registers it.
        HullDamageAboutToBeTakenListener l = (HullDamageAboutToBeTakenListener) ship.listeners.get(0);
        boolean handled = l.notifyAboutToTakeHullDamage(null, ship, new Vector2f(), damage);
        if (!handled) ship.hitpoints -= damage;
        return handled;
    }

    @Test
    public void damageCapCutsHullDamageWithinOneSecond() {
        // The sound player's list is shared, so it is emptied before counting.
        List<String> sounds = Global.getSoundPlayer().played;
        sounds.clear();
        ShipAPI ship = new ShipAPI("s", FRIGATE, null, 1000);
        install(1, "damage_cap").applyEffectsAfterShipCreation(ship, "id");
        AdvanceableListener clock = (AdvanceableListener) ship.listeners.get(0);
        // frigate at level 1: at most 1000 / 1.4 hull damage a second
        assertFalse(hit(ship, 300));
        assertFalse(hit(ship, 300));
        // Two hits of 300 fit under the 714.3 cap. The third is cut to 114.3 and handled, leaving
        // 400 − 114.3 = 285.7 hull.
        assertTrue(hit(ship, 300));
        float left = 400 - (1000 / 1.4f - 600);
        assertEquals(left, ship.hitpoints, 1e-2);
        // The first block plays one sound, fades the ship to alpha 0.3 and spawns one particle.
        assertEquals(List.of("beltelin_damage_cap"), sounds);
        assertEquals(0.3f, ship.extraAlphaMult2, 0);
        assertEquals(1, engine.particles);

        clock.advance(0.25f);
        // With the window still full, a 100 hit is blocked completely. It plays a second sound but
        // spawns no new particle.
        assertTrue(hit(ship, 100));
        assertEquals(left, ship.hitpoints, 1e-2);
        assertEquals(2, sounds.size());
        assertEquals(1, engine.particles);
        clock.advance(0.25f);
        // The fade holds at 0.5 s and is back to full alpha by 0.75 s.
        assertEquals(0.3f, ship.extraAlphaMult2, 0);
        clock.advance(0.25f);
        assertEquals(1f, ship.extraAlphaMult2, 0);

        // 1 s after the first hits the window is clear again
        clock.advance(0.25f);
        assertFalse(hit(ship, 200));
        // capped to 514, that still destroys the ship: not blocked
        assertFalse(hit(ship, 800));
        assertEquals(2, sounds.size());

        // level 60 (×3): at most 1000 / 2.2
        ShipAPI strong = new ShipAPI("t", FRIGATE, null, 1000);
        install(60, "damage_cap").applyEffectsAfterShipCreation(strong, "id");
        // 1 + 0.4 × 3 = 2.2, so a 500 hit is cut to 454.5.
        assertTrue(hit(strong, 500));
        assertEquals(1000 - 1000 / 2.2f, strong.hitpoints, 1e-2);
    }

    /**
     * Advances combat in one-second frames.
     */
    private static void run(HullModEffect mod, ShipAPI ship, int seconds) {
        for (int i = 0; i < seconds; i++) mod.advanceInCombat(ship, 1);
    }

    @Test
    public void missileReloadRefillsAmmoEveryHundredSecondsOverLevel() {
        HullModEffect mod = install(1, "missile_reload");
        ShipAPI ship = new ShipAPI("s", CRUISER, null, 1000);
        WeaponAPI big = new WeaponAPI(MISSILE, true, 0, 10), small = new WeaponAPI(MISSILE, true, 0, 2),
                full = new WeaponAPI(MISSILE, true, 9, 10), gun = new WeaponAPI(BALLISTIC, true, 0, 10);
        ship.weapons.addAll(List.of(big, small, full, gun));
        run(mod, ship, 99);
        assertEquals(0, big.getAmmo());
        run(mod, ship, 1);
        // At 100 s, the 10-round launcher gets 3, the 2-round one gets 1, the 9 of 10 fills to 10,
        // and the ballistic gun is untouched.
        assertEquals(3, big.getAmmo());
        assertEquals(1, small.getAmmo());
        assertEquals(10, full.getAmmo());
        assertEquals(0, gun.getAmmo());

        im().setInstructionLevel("missile_reload", 3); // ×2: every 50 s
        run(mod, ship, 49);
        assertEquals(3, big.getAmmo());
        run(mod, ship, 1);
        assertEquals(6, big.getAmmo());

        // A dead ship gets no refills however long combat runs.
        ship.alive = false;
        run(mod, ship, 100);
        assertEquals(6, big.getAmmo());
    }

    @Test
    public void regenRestoresArmorAndHullUnlessPhasedHulkOrDead() {
        HullModEffect mod = install(1, "regen");
        ShipAPI ship = new ShipAPI("s", FRIGATE, null, 1000);
        float[][] grid = ship.armorGrid.getGrid();
        ship.hitpoints = 500;
        ship.armorGrid.setArmorValue(0, 0, 50);
        mod.advanceInCombat(ship, 10); // frigate: 1% a second
        // One cell goes 50 → 60 while a full cell stays at 100; hull goes 500 → 600, and the armor
        // grid is synced.
        assertEquals(60, grid[0][0], 1e-3);
        assertEquals(100, grid[1][1], 0);
        assertEquals(600, ship.hitpoints, 1e-2);
        assertTrue(ship.syncedArmor);

        im().setInstructionLevel("regen", 3); // ×2
        // Doubled rate: +20 armor and +200 hull in 10 s.
        mod.advanceInCombat(ship, 10);
        assertEquals(80, grid[0][0], 1e-3);
        assertEquals(800, ship.hitpoints, 1e-2);

        // Phased, hulk and dead are tried one at a time, and each alone stops any healing.
        for (int i = 0; i < 3; i++) {
            ship.phased = i == 0;
            ship.hulk = i == 1;
            ship.alive = i != 2;
            mod.advanceInCombat(ship, 10);
            assertEquals(80, grid[0][0], 1e-3);
            assertEquals(800, ship.hitpoints, 1e-2);
        }
        ship.alive = true;
        // A long frame fills armor and hull only up to their maxima.
        mod.advanceInCombat(ship, 1000);
        assertEquals(100, grid[0][0], 0);
        assertEquals(1000, ship.hitpoints, 0);
    }

    private static float time(ShipAPI ship) {
        return ship.getMutableStats().getTimeMult().getModifiedValue();
    }

    @Test
    public void timeFlowSpeedsTheShipAndSlowsEngineTimeForThePlayerShip() {
        HullModEffect mod = install(1, "time_flow");
        ShipAPI ship = new ShipAPI("s", FRIGATE, null, 1000), other = new ShipAPI("o", FRIGATE, null, 1000);
        ship.getMutableStats().getTimeMult().setBaseValue(1);
        other.getMutableStats().getTimeMult().setBaseValue(1);
        engine.playerShip = ship;

        other.hitpoints = 500; // 0.1 + 0.3 × 0.5²
        mod.advanceInCombat(other, 0.1f);
        // 1 + 0.1 + 0.3 × 0.5² = 1.175 for a ship that is not the player's, with engine time left
        // at 1.
        assertEquals(1.175f, time(other), 1e-4);
        assertEquals(1f, engine.getTimeMult().getModifiedValue(), 0);
        assertFalse(other.jitter.isEmpty());

        mod.advanceInCombat(ship, 0.1f);
        // At full hull the player ship gets 1.1, and engine time is divided by the same amount.
        assertEquals(1.1f, time(ship), 1e-4);
        assertEquals(1 / 1.1f, engine.getTimeMult().getModifiedValue(), 1e-4);
        assertTrue(ship.jitter.isEmpty()); // full hull: no jitter
        mod.advanceInCombat(other, 0.1f); // another ship's frame keeps the player's slowdown
        assertEquals(1 / 1.1f, engine.getTimeMult().getModifiedValue(), 1e-4);

        // While paused nothing updates, even though the hull has dropped.
        engine.paused = true;
        ship.hitpoints = 500;
        mod.advanceInCombat(ship, 0.1f);
        assertEquals(1.1f, time(ship), 1e-4);
        engine.paused = false;
        im().setInstructionLevel("time_flow", 3); // ×2
        mod.advanceInCombat(ship, 0.1f);
        // 1 + (0.1 + 0.3 × 0.25) × 2 = 1.35, and engine time follows at 1 / 1.35.
        assertEquals(1.35f, time(ship), 1e-4);
        assertEquals(1 / 1.35f, engine.getTimeMult().getModifiedValue(), 1e-4);
        ship.alive = false; // destroyed: the battle runs at full speed again
        mod.advanceInCombat(ship, 0.1f);
        assertEquals(1f, engine.getTimeMult().getModifiedValue(), 0);
    }
}
