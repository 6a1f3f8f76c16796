/*
 * Exercises the template hull mods, the connection hull mods and the boss module hull mod.
 * Templates apply the instructions in their loadout at each instruction's current level.
 * Connections apply instructions at max level, scaled by the percentage their description reports.
 * Stats start at base 100 on a frigate, so modified values read as percentages. Installs add up in
 * T1's loadout within a test.
 */
package beltelin;

import static com.fs.starfarer.api.combat.ShipAPI.HullSize.CAPITAL_SHIP;
import static com.fs.starfarer.api.combat.ShipAPI.HullSize.CRUISER;
import static com.fs.starfarer.api.combat.ShipAPI.HullSize.FRIGATE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.HullModEffect;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.MutableStat;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipHullSpecAPI;
import com.fs.starfarer.api.combat.ShipVariantAPI;
import com.fs.starfarer.api.combat.listeners.HullDamageAboutToBeTakenListener;
import com.fs.starfarer.api.ui.TooltipMakerAPI;

import org.junit.Test;

public class HullmodsTest extends NewGameTest {
    private static final String T1 = "beltelin_instructions_1";

    /**
     * Sets each instruction's level and appends it to T1's loadout, without clearing earlier
     * installs.
     */
    private static void install(int level, String... names) {
        for (String n : names) {
            im().setInstructionLevel(n, level);
            im().getLoadout(T1).instructions.add(n);
        }
    }

    /**
     * A frigate with hull 1000 whose variant carries the given hull mods.
     */
    private static ShipAPI ship(String... mods) {
        ShipVariantAPI variant = new ShipVariantAPI("v", new ShipHullSpecAPI("h", FRIGATE));
        for (String m : mods) variant.addMod(m);
        return new ShipAPI("s", FRIGATE, variant, 1000);
    }

    /** Frigate stats (armor and flux dissipation at base 100) after the hull mod's stat hook. */
    private static MutableShipStatsAPI stats(HullModEffect mod) {
        MutableShipStatsAPI s = new MutableShipStatsAPI();
        s.getArmorBonus().setBaseValue(100);
        s.getFluxDissipation().setBaseValue(100);
        mod.applyEffectsBeforeShipCreation(FRIGATE, s, "id");
        return s;
    }

    private static float armor(HullModEffect mod) {
        return stats(mod).getArmorBonus().getModifiedValue();
    }

    /**
     * A null size asks for the tooltip covering every hull size.
     */
    private static String tooltip(HullModEffect mod, ShipAPI.HullSize size) {
        TooltipMakerAPI tooltip = new TooltipMakerAPI(false);
        mod.addPostDescriptionSection(tooltip, size, null, 300, false);
        return tooltip.toText();
    }

    private static float hullTaken(ShipAPI ship) {
        return ship.getMutableStats().getHullDamageTakenMult().getModifiedValue();
    }

    @Test
    public void templateAppliesInstalledInstructionsAtTheirLevels() {
        install(1, "heavy_armor", "damage_cap", "fighter_defense", "regen");
        HullModEffect mod = hullmod(T1);
        // heavy_armor at level 1 gives 100 × 1.1 = 110. The second template has nothing installed,
        // so it leaves 100.
        assertEquals(110, armor(mod), 1e-3);
        assertEquals(100, armor(hullmod("beltelin_instructions_2")), 1e-3);

        ShipAPI ship = ship(T1), fighter = ship();
        mod.applyEffectsAfterShipCreation(ship, "id");
        // Only damage_cap adds a ship listener, the hull-damage one.
        assertEquals(1, ship.listeners.size());
        assertTrue(ship.listeners.get(0) instanceof HullDamageAboutToBeTakenListener);
        fighter.getMutableStats().getHullDamageTakenMult().setBaseValue(1);
        mod.applyEffectsToFighterSpawnedByShip(fighter, ship, "id");
        // fighter_defense at level 1 gives 1 − 0.2 = 0.8 on the fighter, not on the carrier.
        assertEquals(0.8f, hullTaken(fighter), 1e-4);
        ship.hitpoints = 500;
        mod.advanceInCombat(ship, 10);
        // regen on a frigate heals 1% a second: 10 s adds 100 of the 1000 hull.
        assertEquals(600, ship.hitpoints, 1e-2);

        // the level is read on each call: STANDARD multiplier 3 at level 60
        im().setInstructionLevel("fighter_defense", 60);
        mod.applyEffectsToFighterSpawnedByShip(fighter, ship, "id");
        // 1 − 0.2 × 3 = 0.4.
        assertEquals(0.4f, hullTaken(fighter), 1e-4);
    }

    @Test
    public void disabledTemplateHasNoEffect() {
        install(1, "heavy_armor", "damage_cap", "fighter_defense", "regen", "weapon_op_reduction");
        HullModEffect mod = hullmod(T1);
        // With the loadout disabled, every hook below must leave the ship untouched, even with
        // weapon_op_reduction installed.
        im().getLoadout(T1).isEnabled = false;

        assertEquals(100, armor(mod), 1e-3);
        ShipAPI ship = ship(T1), fighter = ship();
        ship.hitpoints = 500;
        fighter.getMutableStats().getHullDamageTakenMult().setBaseValue(1);
        mod.applyEffectsAfterShipCreation(ship, "id");
        mod.applyEffectsToFighterSpawnedByShip(fighter, ship, "id");
        mod.advanceInCombat(ship, 10);
        assertTrue(ship.listeners.isEmpty());
        assertEquals(1, hullTaken(fighter), 0);
        assertEquals(500, ship.hitpoints, 0);
        assertFalse(mod.affectsOPCosts());
        assertTrue(tooltip(mod, FRIGATE).contains("已禁用"));
    }

    @Test
    public void tooltipListsEffectsOrTheInactiveLine() {
        HullModEffect mod = hullmod(T1);
        String empty = tooltip(mod, FRIGATE);
        assertTrue(empty, empty.contains("指令 未激活"));
        assertFalse(empty.contains("已禁用"));

        install(1, "damage_cap", "heavy_armor");
        String frigate = tooltip(mod, FRIGATE), anySize = tooltip(mod, null);
        assertFalse(frigate.contains("未激活"));
        // At level 1 the frigate cap is 1 / 1.4, shown as 71%. The any-size tooltip lists the cap
        // for each of the four sizes.
        assertTrue(frigate, frigate.contains("每秒承受的船体损伤不超过 71% .") && frigate.contains("增加装甲至 1.1x ."));
        assertTrue(anySize, anySize.contains("不超过 71%/63%/56%/48% ."));
    }

    @Test
    public void templateNotApplicableBesideAnotherTemplate() {
        HullModEffect mod = hullmod(T1);
        // A template is blocked only by a different template; a connection mod beside it is
        // allowed.
        assertTrue(mod.isApplicableToShip(ship()));
        assertTrue(mod.isApplicableToShip(ship(T1, "beltelin_connection_100")));
        assertFalse(mod.isApplicableToShip(ship(T1, "beltelin_instructions_2")));
        assertFalse(hullmod("beltelin_instructions_4").isApplicableToShip(ship(T1)));
    }

    @Test
    public void templateAffectsOPCostsOnlyWithAnOPReducingInstruction() {
        // Only weapon_op_reduction turns OP costs on, and only for the template whose loadout
        // holds it.
        HullModEffect mod = hullmod(T1);
        assertFalse(mod.affectsOPCosts());
        install(1, "heavy_armor");
        assertFalse(mod.affectsOPCosts());
        install(1, "weapon_op_reduction");
        assertTrue(mod.affectsOPCosts());
        assertFalse(hullmod("beltelin_instructions_2").affectsOPCosts());
    }

    @Test
    public void connectionAppliesNonNegativeInstructionsAtMaxLevelTimesItsFactor() {
        // nothing unlocked or installed: the connection does not look at levels or templates
        MutableShipStatsAPI quarter = stats(hullmod("beltelin_connection_25"));
        MutableShipStatsAPI twice = stats(hullmod("beltelin_connection_200"));
        // heavy_armor: 1 + 0.1 × 3 × factor
        assertEquals(107.5f, quarter.getArmorBonus().getModifiedValue(), 1e-3);
        assertEquals(160, twice.getArmorBonus().getModifiedValue(), 1e-3);
        // rugged_construction (LOGISTIC max 2): -20% × 2 × factor
        assertEquals(0.9f, quarter.getDynamic().getStat("dmod_effect_mult").getModifiedValue(), 1e-4);
        assertEquals(0.2f, twice.getDynamic().getStat("dmod_effect_mult").getModifiedValue(), 1e-4);
        // bad_flux is NEGATIVE: skipped
        assertEquals(100, twice.getFluxDissipation().getModifiedValue(), 0);

        HullModEffect mod = hullmod("beltelin_connection_150");
        ShipAPI ship = ship();
        mod.advanceInCombat(ship, 0.1f);
        ship.jitter.clear();
        ship.jitterUnder.clear();
        // Clearing the jitter maps between two frames shows they are set on every frame, keyed by
        // the hull mod: 15 and 45 at factor 150.
        mod.advanceInCombat(ship, 0.1f);
        assertEquals(15f, ship.jitter.get(mod), 0);
        assertEquals(45f, ship.jitterUnder.get(mod), 0);
        // Parameter 0 is "all" and parameter 1 the factor as a percentage, whatever the size.
        // Higher indexes give null.
        assertEquals("all", mod.getDescriptionParam(0, FRIGATE));
        assertEquals("150%", mod.getDescriptionParam(1, FRIGATE));
        assertEquals("25%", hullmod("beltelin_connection_25").getDescriptionParam(1, CAPITAL_SHIP));
        assertNull(mod.getDescriptionParam(2, FRIGATE));
    }

    @Test
    public void bossModuleBoostsFromTheBossCompute() {
        // The same boosts are expected with and without lunalib enabled. It is added to the
        // enabled list only on the second pass.
        for (boolean luna : new boolean[]{false, true}) {
            if (luna) Global.getSettings().getModManager().enabled.add("lunalib");
            MutableShipStatsAPI s = new MutableShipStatsAPI();
            MutableStat[] all = {s.getBallisticWeaponDamageMult(), s.getEnergyWeaponDamageMult(),
                    s.getMissileWeaponDamageMult(), s.getHullBonus(), s.getArmorBonus(), s.getPeakCRDuration()};
            for (MutableStat stat : all) stat.setBaseValue(100);
            hullmod("beltelin_boss_module_hullmod").applyEffectsBeforeShipCreation(CRUISER, s, "boss");
            // compute 0.4 → boost 150%: damage +90%, hull +30%, armor +7.5%, peak CR +10000%
            float[] expected = {190, 190, 190, 130, 107.5f, 10100};
            for (int i = 0; i < all.length; i++) assertEquals("lunalib " + luna, expected[i], all[i].getModifiedValue(), 1e-2);
        }
    }
}
