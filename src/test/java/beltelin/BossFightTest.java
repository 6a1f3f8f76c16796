/*
 * Drives the BeltelinFightBoss console command's dialog end to end. @BeforeClass puts host hulls
 * and weapons into the shared settings once. @Before rebuilds the boss variant with 120 station
 * modules. Each test then opens the dialog, picks options by their text and checks the text, the
 * options, the battle handed to the campaign UI, and the stats kept in the common file "beltelin".
 * The tests read that file as "attempts,wins": starting the fight raises the first number and a
 * won engagement raises the second, while a loss or declining leaves both unchanged.
 */
package beltelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.SettingsAPI;
import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.combat.BattleCreationContext;
import com.fs.starfarer.api.combat.EngagementResultAPI;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import com.fs.starfarer.api.combat.ShipHullSpecAPI;
import com.fs.starfarer.api.combat.ShipHullSpecAPI.ShipTypeHints;
import com.fs.starfarer.api.combat.ShipVariantAPI;
import com.fs.starfarer.api.combat.WeaponAPI.AIHints;
import com.fs.starfarer.api.combat.WeaponAPI.WeaponSize;
import com.fs.starfarer.api.combat.WeaponAPI.WeaponType;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.loading.ProjectileWeaponSpecAPI;
import com.fs.starfarer.api.loading.WeaponSpecAPI;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.lazywizard.console.BaseCommand;

public class BossFightTest extends NewGameTest {
    private static final String ERROR = "<ERROR> <ERROR> <ERROR> <ERROR> <ERROR> <ERROR>";
    private static final SettingsAPI S = Global.getSettings();

    /** The host's hulls and weapons, once: Autofit caches its candidates for the whole run. */
    @BeforeClass
    public static void hostContent() {
        // Registered as a hull only, with no variant. After a win, every boss module is expected
        // on this hull with variant id "atlas_Hull".
        S.hulls.put("atlas", new ShipHullSpecAPI("atlas", HullSize.CRUISER));
        // Of these variants, the loss test expects only cruiser_ok and capital_ok on kept modules.
        // The others differ by free slots (cruiser_few keeps 4 of 6 after its 2 built-ins), an
        // UNBOARDABLE hint, a no_drop tag, or being atlas_Standard.
        hull("cruiser_ok", HullSize.CRUISER, 5, 0);
        hull("capital_ok", HullSize.CAPITAL_SHIP, 7, 2);
        hull("cruiser_few", HullSize.CRUISER, 6, 2);
        hull("atlas_Standard", HullSize.CRUISER, 5, 0);
        hull("capital_hinted", HullSize.CAPITAL_SHIP, 5, 0).hints.add(ShipTypeHints.UNBOARDABLE);
        hull("cruiser_tagged", HullSize.CRUISER, 5, 0).tags.add("no_drop");
        // Only gun, beam, rocket and hybrid are expected on modules. Burst, flak with its ANTI_FTR
        // hint, secret with its restricted tag, and the SMALL missile are not.
        weapon("gun", WeaponSize.LARGE, WeaponType.BALLISTIC);
        S.weapons.add(new ProjectileWeaponSpecAPI("beam", WeaponSize.LARGE, WeaponType.ENERGY, 2));
        weapon("rocket", WeaponSize.LARGE, WeaponType.MISSILE);
        weapon("hybrid", WeaponSize.LARGE, WeaponType.HYBRID);
        S.weapons.add(new ProjectileWeaponSpecAPI("burst", WeaponSize.LARGE, WeaponType.BALLISTIC, 3));
        weapon("flak", WeaponSize.LARGE, WeaponType.BALLISTIC).aiHints.add(AIHints.ANTI_FTR);
        weapon("secret", WeaponSize.LARGE, WeaponType.ENERGY).tags.add("restricted");
        weapon("small", WeaponSize.SMALL, WeaponType.MISSILE);
    }

    /**
     * Slots WS1 to WSslots take sizes from WeaponSize.values() at index i % 3, so five slots use
     * indices 1, 2, 0, 1, 2. The first builtIn slots also get a built-in weapon. The variant is
     * stored under its id, replacing any earlier entry.
     */
    private static ShipVariantAPI hull(String id, HullSize size, int slots, int builtIn) {
        ShipHullSpecAPI spec = new ShipHullSpecAPI(id, size);
        for (int i = 1; i <= slots; i++) {
            spec.slots.put("WS" + i, WeaponSize.values()[i % 3]);
            if (i <= builtIn) spec.builtInWeapons.put("WS" + i, "builtin");
        }
        ShipVariantAPI variant = new ShipVariantAPI(id, spec);
        S.variants.put(id, variant);
        return variant;
    }

    private static WeaponSpecAPI weapon(String id, WeaponSize size, WeaponType type) {
        WeaponSpecAPI spec = new WeaponSpecAPI(id, size, type);
        S.weapons.add(spec);
        return spec;
    }

    /** A fresh boss each test: its 120 station modules are changed in place. */
    @Before
    public void boss() {
        // Replaces the previous test's boss, because the command rewrites this object's module
        // variants in place.
        ShipVariantAPI boss = hull("beltelin_boss", HullSize.CAPITAL_SHIP, 5, 0);
        boss.hints.add(ShipTypeHints.STATION);
        boss.hints.add(ShipTypeHints.SHIP_WITH_MODULES);
        // Slot keys are zero padded, "WS 001" to "WS 120". Each module is its own cruiser variant
        // with a wing at index 0, which both tests expect to be gone afterwards.
        for (int i = 1; i <= 120; i++) {
            String slot = String.format("WS %03d", i);
            ShipVariantAPI module = new ShipVariantAPI("module", new ShipHullSpecAPI("module", HullSize.CRUISER));
            module.setWingId(0, "wing");
            boss.stationModules.put(slot, "module");
            boss.moduleVariants.put(slot, module);
        }
    }

    /**
     * A non-null stats string is written to the common file first, as if earlier fights had
     * happened; null skips the write. The command must report SUCCESS, and the dialog it left
     * current is returned.
     */
    private InteractionDialogAPI open(String stats) throws Exception {
        if (stats != null) S.writeTextFileToCommon("beltelin", stats);
        assertEquals(BaseCommand.CommandResult.SUCCESS,
                command("BeltelinFightBoss").runCommand("", BaseCommand.CommandContext.CAMPAIGN_MAP));
        return sector.getCampaignUI().currentDialog;
    }

    /**
     * Texts are chosen in turn, so each must exist in the option list the previous choice
     * produced. A missing text fails with the current options in the message.
     */
    private static void choose(InteractionDialogAPI dialog, String... texts) {
        for (String text : texts) {
            Object data = dialog.getOptionPanel().options.get(text);
            assertNotNull(text + " in " + dialog.getOptionPanel().options, data);
            dialog.plugin.optionSelected(text, data);
        }
    }

    private static String stats() throws Exception {
        return S.readTextFileFromCommon("beltelin");
    }

    private static List<String> options(InteractionDialogAPI dialog) {
        return List.copyOf(dialog.getOptionPanel().options.keySet());
    }

    @Test
    public void fightBossCommandStartsTheBattleAndCountsAWin() throws Exception {
        // Base 5 plus 2.7 flat makes 7.7, and the battle is expected to carry 7 command points, so
        // the fraction is dropped.
        sector.getPlayerFleet().getCommanderStats().getCommandPoints().setBaseValue(5);
        sector.getPlayerFleet().getCommanderStats().getCommandPoints().modifyFlat("skill", 2.7f);
        InteractionDialogAPI dialog = open(null);
        assertEquals(List.of(ERROR, ERROR, ERROR), dialog.getTextPanel().lines);
        assertEquals(List.of("....."), options(dialog));

        choose(dialog, ".....", "\"你好?\"", "\"什么?\"", "\"畸变体?\"", "...", "\"是.\"");
        BattleCreationContext battle = sector.getCampaignUI().battle;
        assertSame(sector.getPlayerFleet(), battle.playerFleet);
        assertEquals(7, battle.playerCommandPoints);
        FleetMemberAPI boss = battle.otherFleet.getFleetData().members.get(0);
        assertEquals("????????", boss.getShipName());
        // STANDARD (2) + 1 indexes the fourth connection hull mod
        assertTrue(boss.getVariant().getHullMods().contains("beltelin_connection_100"));
        // The attempt is counted as soon as the battle starts, before any result arrives.
        assertEquals("1,0", stats());

        // A win adds to the second number and strips every remaining module to a bare atlas hull
        // with no hull mods, weapons or wings.
        dialog.plugin.backFromEngagement(new EngagementResultAPI(true));
        assertEquals("1,1", stats());
        assertFalse(boss.getVariant().stationModules.isEmpty());
        for (String slot : boss.getVariant().stationModules.keySet()) {
            ShipVariantAPI module = boss.getVariant().getModuleVariant(slot);
            assertEquals("atlas", module.getHullSpec().hullId);
            assertEquals("atlas_Hull", module.getHullVariantId());
            assertTrue(module.getHullMods().isEmpty() && module.weapons.isEmpty() && module.getWings().isEmpty());
        }
        assertEquals(List.of("<ERROR>"), options(dialog));
        choose(dialog, "<ERROR>");
        assertTrue(dialog.dismissed);
    }

    @Test
    public void bossModulesGetOnlyAllowedHullsAndWeaponsAndALossCountsNoWin() throws Exception {
        InteractionDialogAPI dialog = open("1,1");
        choose(dialog, ".....", "...", "\"是.\"");
        assertEquals("2,1", stats());
        ShipVariantAPI boss = S.getVariant("beltelin_boss");
        Set<String> hulls = new HashSet<>(), weapons = new HashSet<>();
        int kept = 0;
        // A slot missing from stationModules was dropped and must still hold the untouched
        // "module" variant. Every kept slot is counted, and its hull and weapons are collected.
        for (int i = 1; i <= 120; i++) {
            String slot = String.format("WS %03d", i);
            ShipVariantAPI module = boss.getModuleVariant(slot);
            if (!boss.stationModules.containsKey(slot)) {
                assertEquals("module", module.getHullVariantId());
                continue;
            }
            kept++;
            hulls.add(module.getHullVariantId());
            weapons.addAll(module.weapons.values());
            // Weapons may sit only in slots that are not built in, and each kept module carries
            // the boss module hull mod and the 75 connection mod.
            assertTrue(module.getNonBuiltInWeaponSlots().containsAll(module.weapons.keySet()));
            assertTrue(module.getHullMods().containsAll(List.of("beltelin_boss_module_hullmod", "beltelin_connection_75")));
            assertTrue(module.getWings().isEmpty());
        }
        // compute 0.4 drops about 37% of the modules
        assertTrue(kept + " kept", kept > 40 && kept < 110);
        assertEquals(Set.of("cruiser_ok", "capital_ok"), hulls);
        assertEquals(Set.of("gun", "beam", "rocket", "hybrid"), weapons);

        // A lost engagement leaves the stats at "2,1", ends the text with LOSER and offers one
        // closing option.
        dialog.plugin.backFromEngagement(new EngagementResultAPI(false));
        assertEquals("2,1", stats());
        assertEquals("LOSER", dialog.getTextPanel().lines.get(dialog.getTextPanel().lines.size() - 1));
        assertEquals(List.of("<ERROR>"), options(dialog));
    }

    @Test
    public void firstReplyBranchesOnStoredAttemptsAndWinsAndNoLeavesUncounted() throws Exception {
        // Each row pairs the stored stats with the single option expected after the first choice.
        // Null and "0,1" give the same reply, and without a win the reply differs between 2 and 3
        // attempts.
        String[][] cases = {{null, "\"你好?\""}, {"0,1", "\"你好?\""}, {"5,1", "..."},
                {"2,0", "\"等等，你还记得发生了什么吗？?\""}, {"3,0", "\"去你的.\""}};
        InteractionDialogAPI dialog = null;
        for (String[] c : cases) {
            dialog = open(c[0]);
            choose(dialog, ".....");
            assertEquals(c[0], List.of(c[1]), options(dialog));
        }
        // Declining the fight dismisses the dialog with the stats unchanged and no battle handed
        // to the campaign UI.
        choose(dialog, "\"去你的.\"");
        assertEquals(List.of("\"是.\"", "\"不.\""), options(dialog));
        choose(dialog, "\"不.\"");
        assertTrue(dialog.dismissed);
        assertEquals("3,0", stats());
        assertNull(sector.getCampaignUI().battle);
    }
}
