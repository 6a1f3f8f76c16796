/*
 * Tests the template hull mods: the console command that toggles the lifting of OP and group
 * limits, which add buttons a template tab enables under those limits, how a template's monthly
 * cost grows with the ships that carry it, and that a new game's data resolves to names, OP
 * budgets, image files and hull mod effects. The template helper grants access, docks, teaches the
 * template and sets instruction levels so that add buttons depend only on the limits under test.
 * The tab helper switches to a template's tab through its tab button before drawing it.
 */
package beltelin;

import static com.fs.starfarer.api.combat.ShipAPI.HullSize.*;
import static org.junit.Assert.*;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.ui.ButtonAPI;
import com.fs.starfarer.api.ui.CustomPanelAPI;
import com.fs.starfarer.api.ui.IntelUIAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import beltelin.faction.LUtils;
import beltelin.hullmods.MultipliedInstructionsHullmod;
import beltelin.instructions.Instruction;
import beltelin.instructions.Instructions;
import beltelin.intel.LiminalityIntel;
import beltelin.rules.Beltelin_EnableHullmods;

import example.HostGame;

import org.junit.Test;
import org.lazywizard.console.BaseCommand;
import org.lazywizard.console.BaseCommand.CommandContext;
import org.lazywizard.console.BaseCommand.CommandResult;

public class TemplatesTest extends NewGameTest {
    /** Access granted, docked, the template known holding the installed instructions; all these unlocked. */
    private void template(String id, String unlocked, String... installed) {
        new Beltelin_EnableHullmods().execute("r", null, List.of(), Map.of());
        HostGame.dock(sector);
        sector.getCharacterData().addHullMod(id);
        // The unlocked names are split on single spaces and each is set to level 1; installed
        // names are also set to level 1 before being added.
        for (String name : unlocked.split(" ")) im().setInstructionLevel(name, 1);
        for (String name : installed) {
            im().setInstructionLevel(name, 1);
            im().getLoadout(id).instructions.add(name);
        }
    }

    /** The template's tab, opened by its tab button unless it is the current tab. */
    private CustomPanelAPI tab(String id) {
        LiminalityIntel intel = LiminalityIntel.getIntel();
        ButtonAPI tab = screen(intel).findButton("tab_" + im().getHullmodName(id));
        // The active tab's button is disabled, so it is pressed only when another tab is showing.
        if (tab.enabled) intel.buttonPressConfirmed(tab.data, new IntelUIAPI());
        return screen(intel);
    }

    private static ButtonAPI add(CustomPanelAPI tab, String id, String name) {
        return tab.findButton("enable_" + id + "*" + name);
    }

    @Test
    public void overrideRestrictionsTogglesAndLiftsOpLimit() throws Exception {
        String id = "beltelin_instructions_1";
        template(id, "heavy_armor", "weapon_range", "ship_drive", "maneuverability");
        BaseCommand override = command("BeltelinOverrideRestrictions");
        assertFalse(add(tab(id), id, "heavy_armor").enabled);
        assertEquals(CommandResult.SUCCESS, override.runCommand("", CommandContext.CAMPAIGN_MAP));
        assertTrue(LGlobals.ignoreRestrictions);
        // While the flag is set, current OP and the standard group count both read 0, so neither
        // limit blocks an add.
        assertEquals(0, im().getCurrentOPForLoadout(id));
        assertEquals(0, im().getLoadout(id).getNumberOfInstructionsInGroupSelected(Instruction.Group.STANDARD));
        assertTrue(add(tab(id), id, "heavy_armor").enabled);
        // Running the same command again turns the flag back off, and the three instructions count
        // 10 OP again.
        assertEquals(CommandResult.SUCCESS, override.runCommand("", CommandContext.CAMPAIGN_MAP));
        assertFalse(LGlobals.ignoreRestrictions);
        assertEquals(10, im().getCurrentOPForLoadout(id));
        // The command's status lines go to System.out, which the base class captures.
        assertTrue(consoleText().contains("忽略当前OP及类别限制: enabled.\n"));
        assertTrue(consoleText().contains("忽略当前OP及类别限制: disabled.\n"));
    }

    @Test
    public void templateTabAppliesOpAndGroupLimits() {
        String id = "beltelin_instructions_3";
        // OP 12+7+4+5+2-2-2-1-1 = 24 of 30; negative (4) and logistic (1) groups full
        template(id, "weapon_damage flux_shunt high_maintenance cargo_expansion", "time_flow", "burn_drive", "ship_drive", "heavy_armor", "maneuverability",
                "bad_flux", "bad_turrets", "bad_missile", "bad_energy");
        CustomPanelAPI tab = tab(id);
        assertTrue("exact fit", add(tab, id, "weapon_damage").enabled);
        ButtonAPI overOp = add(tab, id, "flux_shunt");
        // Six OP remain, and flux_shunt needs more than that.
        assertFalse(overOp.enabled);
        for (String groupFull : new String[]{"high_maintenance", "cargo_expansion"}) {
            assertFalse(groupFull, add(tab, id, groupFull).enabled);
        }
        assertTrue(tab.toText().contains("当前 OP: 24/30"));
        // Setting the flag directly has the same effect as the console command.
        LGlobals.ignoreRestrictions = true;
        tab = tab(id);
        for (String lifted : new String[]{"flux_shunt", "high_maintenance", "cargo_expansion"}) {
            assertTrue(lifted, add(tab, id, lifted).enabled);
        }
        // The flag lifts OP and group limits but not the unlock requirement, so efficiency, which
        // was never unlocked, stays locked.
        assertFalse("still locked", tab.findButton("enable_" + id + "*efficiency").enabled);
        assertTrue(tab.toText().contains("当前 OP: 0/30"));
        LGlobals.ignoreRestrictions = false;
    }

    @Test
    public void upkeepCostGrowsWithShipSizesUsingTemplate() {
        String id = "beltelin_instructions_2";
        template(id, "negative_cost", "heavy_armor", "weapon_range");
        // Heavy armor and weapon_range give a base cost of 225 once negative_cost is unlocked.
        assertEquals(225, im().getBaseCostForLoadout(id));
        // With no ship carrying the template its cost is 0, whatever the base cost.
        assertEquals("unused", 0, im().getCreditCostForLoadout(id));
        for (var size : List.of(FRIGATE, DESTROYER, CRUISER, CAPITAL_SHIP)) member(size).getVariant().addMod(id);
        // A mothballed ship counts as 0 in the exponent, so the destroyer's 3.0 weight drops out,
        // as the tooltip shows.
        member(DESTROYER).mothballed = true;
        member(FRIGATE).getVariant().addMod("beltelin_instructions_1");
        assertEquals(4032, im().getCreditCostForLoadout(id)); // 225 * 1.3^(2 + 4 + 5)
        TooltipMakerAPI tooltip = new TooltipMakerAPI(false);
        im().addCreditCostForLoadoutTooltip(tooltip, id);
        assertEquals("成本: 4,032 = 基础成本 [225] * 1.3^(2.0 * 护卫舰数量 [1] + 3.0 * 驱逐舰数量 [0] + "
                + "4.0 * 巡洋舰数量 [1] + 5.0 * 主力舰数量 [1]) * 设置的成本系数 [1.0]\n 若未启用模板或无舰船使用则成本为0.\n", tooltip.toText());
        Global.getSettings().getModManager().enabled.add("lunalib");
        // Enabling lunalib leaves the cost at 4,032, matching the cost multiplier of 1.0 shown in
        // the tooltip.
        assertEquals(4032, im().getCreditCostForLoadout(id));
        im().getLoadout(id).isEnabled = false;
        // Disabling the template drops its cost to 0 even though ships still carry it.
        assertEquals("disabled", 0, im().getCreditCostForLoadout(id));
        im().getLoadout(id).isEnabled = true;
        im().getLoadout(id).instructions.set(0, "negative_cost"); // 100 - 200 < 0
        assertEquals("base floored at 0", 0, im().getCreditCostForLoadout(id));
    }

    @Test
    public void newGameDataResolves() throws Exception {
        List<Integer> budgets = new ArrayList<>();
        for (String id : im().getLoadoutIds()) {
            assertFalse(im().getHullmodName(id).isEmpty());
            budgets.add(im().getMaxOPForLoadout(id));
        }
        // Loadouts come in template order with budgets of 10, 20, 30 and 40 OP.
        assertEquals(List.of(10, 20, 30, 40), budgets);
        List<Instruction> all = Instructions.getInstructions();
        List<String> sprites = new ArrayList<>();
        for (Instruction i : all) {
            assertFalse(i.getName(), i.getDisplayName().isEmpty() || i.getDescription().isEmpty());
            sprites.add(i.illustrationName());
        }
        for (String icon : "line intel_research intel_research1 intel_research2 intel_research3 intel_research4".split(" "))
            sprites.add(Global.getSettings().getSpriteName("icons", "beltelin_" + icon));
        for (String c : new String[]{"elna", "jarn"}) sprites.add(Global.getSettings().getSpriteName("characters", "beltelin_" + c));
        for (String d : ("hello_are_you back_again ah_back_again arent_you_getting no_not_you not_yet_our_time like_a_game "
                + "so_do_you_want well_i_suppose youve_won").split(" "))
            sprites.add(Global.getSettings().getSpriteName("对话", "beltelin_" + d));
        // Each sprite path, taken relative to the working directory, must name an existing regular
        // file.
        for (String sprite : sprites) assertTrue(sprite, Files.isRegularFile(Paths.get(sprite)));
        TreeSet<String> connections = new TreeSet<>();
        for (LUtils.Difficulty d : LUtils.Difficulty.values())
            for (int m = -3; m <= 5; m++) connections.add(LUtils.getHullmodForDifficulty(d, m));
        // Every difficulty with every offset from -3 to 5 maps to only 8 distinct hull mods, and
        // each of them must build a MultipliedInstructionsHullmod effect.
        assertEquals(8, connections.size());
        for (String c : connections) assertTrue(c, hullmod(c) instanceof MultipliedInstructionsHullmod);
        Global.getSettings().getModManager().enabled.add("lunalib");
        // With lunalib enabled, the boss compute factor reads 0.4, and both the boss and crisis
        // difficulties read STANDARD.
        assertEquals(0.4f, LUtils.getBossCompute(), 0);
        assertEquals(LUtils.Difficulty.STANDARD, LUtils.getBossDifficulty());
        assertEquals(LUtils.Difficulty.STANDARD, LUtils.getCrisisDifficulty());
    }
}
