/*
 * Drives the research intel's screen through its buttons: a test draws the current tab into a
 * panel, finds a button by id, passes that button's data to buttonPressConfirmed with a recording
 * UI, then checks the instruction manager, the drawn text, and each button's enablement and
 * tooltip. The tests cover the upkeep, research and template tabs; research unlocks and upgrades,
 * which need RP, a level below the cap and docking; template adds, which need OP, an unlocked
 * instruction, room in the group, compatibility and docking; unlocking a template; the typed
 * investment amount; the toggles; and the research-team dialog. The UI's refreshed and dialogs
 * lists record which presses asked for a redraw or opened a dialog.
 */
package beltelin;

import static org.junit.Assert.*;

import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.ui.CustomPanelAPI;
import com.fs.starfarer.api.ui.IntelUIAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import beltelin.instructions.Instruction;
import beltelin.instructions.Instructions;
import beltelin.intel.LiminalityIntel;
import beltelin.rules.Beltelin_EnableHullmods;
import beltelin.ui.LiminalityUpkeep;

import example.HostGame;

import org.junit.Before;
import org.junit.Test;

public class ResearchIntelTest extends NewGameTest {
    /**
     * T is the button id prefix for unlocking a template; the template's number is appended to it.
     */
    static final String T1 = "beltelin_instructions_1", T = "template_unlock_beltelin_instructions_";
    LiminalityIntel intel;
    /**
     * This UI records the intels it was asked to refresh and the dialogs it was asked to show, and
     * the tests count those records.
     */
    IntelUIAPI ui = new IntelUIAPI();

    @Before
    public void grant() {
        new Beltelin_EnableHullmods().execute(null, null, List.of(), Map.of());
        intel = LiminalityIntel.getIntel();
    }

    /** Presses the button with that id as found on the current screen. */
    private void press(String id) {
        // Only buttons drawn on the active tab can be found, so tests press a tab button before
        // pressing that tab's buttons.
        intel.buttonPressConfirmed(screen(intel).findButton(id).data, ui);
    }

    private static String tip(CustomPanelAPI p, String id) {
        return p.tooltipOf(p.findButton(id)).toText();
    }

    private static void has(String text, String... parts) {
        for (String s : parts) assertTrue(s, text.contains(s));
    }

    @Test
    public void screenHasUpkeepResearchAndTemplateTabs() {
        String up = screen(intel).toText();
        // The Upkeep tab is active at the start, so its own tab button is drawn disabled and the
        // research investment shows its 1,000 base with +10.
        has(up, "[Upkeep] <tab_Upkeep> (disabled)", "<tab_Research>\n", "<tab_临界体模板 I>\n", "阶段 RP5: 500",
                "科研投资 1,000/月. +10", "最低投资额: 1,000", "[text field: 1000]", "[保存] <save_upkeep> (disabled)",
                "<talk_to_research_team_button>", "[禁用 研究投资] <research_investment_button>\n",
                "[禁用 临界体模板 I] <loadout_button_" + T1 + ">\n", "每月总维护费用: 1,000");
        // Splitting on the locked-tab marker gives one more piece than there are matches while
        // text follows the last one, so this counts three locked template tabs.
        assertEquals(3, up.split("<tab_<Locked>> \\(disabled\\)").length - 1);

        press("tab_Research");
        CustomPanelAPI p = screen(intel);
        // Undocked and with 0 RP, the Research tab shows the docking notice and a disabled unlock
        // button for heavy armor.
        has(p.toText(), "[Research] <tab_Research> (disabled)", "总研究点数 (RP): 0", "需停靠友方空间站才能进行改装操作.",
                "标准 指令", "负面 指令", "高级后勤 指令", "独特 指令", "== 重型装甲 ==", "提高舰船的装甲值.",
                "需要进行更多研究.", "RP: 12", "[解锁] <unlock_heavy_armor> (disabled)", "<unlock_rugged_construction>");
        // The unlock button for template II is absent here, while the next test finds it once the
        // fleet is docked and holds 10 RP.
        assertNull(p.findButton(T + 2));

        press("tab_临界体模板 I");
        has(screen(intel).toText(), "== 临界体模板 I ==", "维护: 0/月", "基础成本: 0", "当前 OP: 0/10",
                "[锁定] <enable_" + T1 + "*heavy_armor> (disabled)");
    }

    @Test
    public void researchButtonsNeedRPNotMaxedAndDocked() {
        im().setInstructionLevel("heavy_armor", 2);
        // Levels are set directly, without spending RP; bad_flux at level 1 is already at its
        // maximum.
        im().setInstructionLevel("bad_flux", 1);
        im().addResearchPoints(10);
        press("tab_Research");
        // Before docking, the upgrade tooltip gives only the docking reason.
        assertEquals("必须停靠以进行升级.\n", tip(screen(intel), "level_heavy_armor"));

        HostGame.dock(sector);
        CustomPanelAPI p = screen(intel);
        has(p.toText(), "当前研究点数 (RP): 10", "== 重型装甲 Mk. II ==", "[升级] <level_heavy_armor>\n",
                "[Maxed] <level_bad_flux> (disabled)", "RP: 8\n");
        assertEquals("已经达到最高级别.\n", tip(p, "level_bad_flux"));
        assertTrue(p.findButton("unlock_insulated_engines").enabled);
        assertEquals("研究点数不足.\n", tip(p, "unlock_fighter_bay"));
        assertTrue(p.findButton(T + 2).enabled);
        assertFalse(p.findButton(T + 3).enabled);
        assertNull(p.findButton(T + 1));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void templateAddButtonsCheckOPLockGroupCompatibilityAndDock() throws Exception {
        String add = "enable_" + T1 + "*";
        press("tab_临界体模板 I");
        // Undocked and with weapon_op_reduction still at level 0, one tooltip lists all three
        // reasons, one per line.
        assertEquals("OP不足.\n指令已锁定.\n必须停靠才能添加.\n", tip(screen(intel), add + "weapon_op_reduction"));

        HostGame.dock(sector);
        List<String> bad = List.of("bad_missile", "bad_energy", "bad_ballistic", "bad_flux");
        for (String n : List.of("bad_missile", "bad_energy", "bad_ballistic", "bad_flux", "bad_turrets", "heavy_armor", "fighter_bay"))
            im().setInstructionLevel(n, 1);
        // Fighter bay is unlocked and the fleet is docked, so only the OP budget of 10 blocks it.
        assertEquals("OP不足.\n", tip(screen(intel), add + "fighter_bay"));
        im().getLoadout(T1).instructions.addAll(bad);
        CustomPanelAPI p = screen(intel);
        // The four negative instructions bring current OP to -5 against the budget of 10 and raise
        // the base cost to 200.
        has(p.toText(), "当前 OP: -5/10", "基础成本: 200", "[移除] <disable_" + T1 + "*bad_flux>\n");
        assertTrue(p.findButton(add + "heavy_armor").enabled);
        // A fifth negative instruction is refused for the group count, while heavy armor from
        // another group can still be added.
        assertEquals("指令过多.\n", tip(p, add + "bad_turrets"));

        // No shipped instruction clashes with another, so one that clashes with all is added here.
        Field f = Instructions.class.getDeclaredField("INSTRUCTION_MAP");
        f.setAccessible(true);
        // The instruction registry is a static map, so an entry put here is seen by loadouts and
        // screens until it is removed.
        Map<String, Instruction> all = (Map<String, Instruction>) f.get(null);
        all.put("clash", new Instruction("weapon_range", 0, 0, 1, Instruction.Group.NEGATIVE) {
            public void applyEffectsBeforeShipCreation(ShipAPI.HullSize s, MutableShipStatsAPI st, String id, float l) {
            }

            public void getEffectDescription(TooltipMakerAPI t, float pad, float mult) {
            }

            // Reporting every instruction as incompatible makes any add button on a template
            // holding this entry refuse.
            public boolean isIncompatible(Instruction i) {
                return true;
            }
        });
        try {
            // Replaces bad_missile at index 0 with the clashing entry, keeping the other three
            // negatives in place.
            im().getLoadout(T1).instructions.set(0, "clash");
            p = screen(intel);
            assertEquals("不兼容", p.findButton(add + "heavy_armor").text);
            assertFalse(p.findButton(add + "heavy_armor").enabled);
            assertEquals("与其他指令不兼容.\n", tip(p, add + "heavy_armor"));
        } finally {
            // Removed in finally because the static map outlives this test.
            all.remove("clash");
        }
    }

    @Test
    public void buttonsUnlockUpgradeAddAndRemoveInstructions() {
        HostGame.dock(sector);
        im().addResearchPoints(5);
        press("tab_Research");
        assertEquals("Research", intel.activeTab());
        press("unlock_heavy_armor");
        assertEquals(1, im().getInstructionLevel("heavy_armor"));
        // Unlocking heavy armor costs 1 RP here (5 to 4), and level 2 costs another 1 (4 to 3).
        assertEquals(4, im().getResearchPoints());
        press("level_heavy_armor");
        assertEquals(2, im().getInstructionLevel("heavy_armor"));
        assertEquals(3, im().getResearchPoints());

        press("tab_临界体模板 I");
        String add = "enable_" + T1 + "*heavy_armor";
        press(add);
        // Adding the same instruction a second time, straight by id, leaves only one copy in the
        // loadout.
        intel.buttonPressConfirmed(add, ui);
        assertEquals(List.of("heavy_armor"), im().getLoadout(T1).instructions);
        press("disable_" + T1 + "*heavy_armor");
        // weapon_range was never unlocked, so adding it does nothing and the loadout stays empty
        // after the removal.
        intel.buttonPressConfirmed("enable_" + T1 + "*weapon_range", ui);
        assertEquals(List.of(), im().getLoadout(T1).instructions);
        // Eight presses give six refreshes, so not every press asks the UI to redraw.
        assertEquals(Collections.nCopies(6, intel), ui.refreshed);
    }

    @Test
    public void researchCostGrowsWithLevelAndLevelsAreCapped() {
        HostGame.dock(sector);
        im().addResearchPoints(71);
        press("tab_Research");
        // From 71 RP, unlocking fighter bay costs 12, level 2 costs 22 and level 3 costs 29,
        // leaving 59, 37 and 8.
        int[] left = {59, 37, 8};
        for (int i = 0; i < 3; i++) {
            press(i == 0 ? "unlock_fighter_bay" : "level_fighter_bay");
            assertEquals(left[i], im().getResearchPoints());
            assertEquals(i + 1, im().getInstructionLevel("fighter_bay"));
        }
        press("unlock_bad_flux");
        im().setInstructionLevel("heavy_armor", 60);
        has(screen(intel).toText(), "[Maxed] <level_fighter_bay> (disabled)",
                "重型装甲 Mk. LX", "[Maxed] <level_heavy_armor> (disabled)");
        for (String n : List.of("fighter_bay", "bad_flux", "heavy_armor")) intel.buttonPressConfirmed("level_" + n, ui);
        assertEquals(3, im().getInstructionLevel("fighter_bay"));
        assertEquals(1, im().getInstructionLevel("bad_flux"));
        // Pressing level on an instruction already at its cap changes neither its level nor RP.
        assertEquals(60, im().getInstructionLevel("heavy_armor"));

        // Tops RP up to exactly 9, whatever the earlier purchases left.
        im().addResearchPoints(9 - im().getResearchPoints());
        intel.buttonPressConfirmed("unlock_time_flow", ui);
        intel.buttonPressConfirmed("level_weapon_range", ui);
        // With 9 RP, neither the time_flow unlock nor the upgrade of a never-unlocked weapon_range
        // takes effect.
        assertEquals(0, im().getInstructionLevel("time_flow") + im().getInstructionLevel("weapon_range"));
        assertEquals(9, im().getResearchPoints());
    }

    @Test
    public void unlockTemplatePaysItsCostOnce() {
        HostGame.dock(sector);
        im().addResearchPoints(20);
        press("tab_Research");
        press(T + 2);
        assertEquals(12, im().getResearchPoints());
        assertTrue(sector.getCharacterData().knowsHullMod("beltelin_instructions_2"));
        assertEquals("临界体模板 II", intel.getTabNames().get(3));
        assertNull(screen(intel).findButton(T + 2));
        for (int i = 1; i <= 4; i++) intel.buttonPressConfirmed(T + i, ui);
        // Pressing all four unlock ids directly afterwards spends nothing more and does not teach
        // template IV.
        assertEquals(12, im().getResearchPoints());
        assertFalse(sector.getCharacterData().knowsHullMod("beltelin_instructions_4"));
    }

    @Test
    public void saveInvestmentParsesTheTypedAmount() {
        HostGame.dock(sector);
        String[] typed = {"12,000", "abc", "500", "0"};
        // "12,000" is read with its separator; "abc" leaves the 12,000 unchanged; "500" is below
        // the 1,000 minimum and becomes 1,000; "0" switches research investment off.
        int[] expected = {12000, 12000, 1000, 0};
        for (int i = 0; i < typed.length; i++) {
            CustomPanelAPI p = screen(intel);
            // The text field is static and belongs to the last panel drawn, so it is filled after
            // drawing and before the press reads it.
            LiminalityUpkeep.tf.setText(typed[i]);
            intel.buttonPressConfirmed(p.findButton("save_upkeep").data, ui);
            assertEquals(typed[i], expected[i], im().getResearchInvestmentPerMonth());
        }
        // Just one of the four saves plays the disabled-press sound, yet all four ask for a
        // redraw.
        assertEquals(List.of("ui_button_disabled_pressed"), com.fs.starfarer.api.Global.getSoundPlayer().played);
        assertEquals(4, ui.refreshed.size());
    }

    @Test
    public void togglesAndResearchTeamDialog() {
        HostGame.dock(sector);
        im().setMinimumResearchInvestmentPerMonth(2000);
        im().setResearchInvestmentPerMonth(12000);
        press("research_investment_button");
        // Switching off stores 0 and changes the button's label to the enable text.
        assertEquals(0, im().getResearchInvestmentPerMonth());
        assertTrue(screen(intel).toText().contains("[启用 研究投资] <research_investment_button>\n"));
        press("research_investment_button");
        // Switching back on restores the 2,000 minimum, not the 12,000 held before.
        assertEquals(2000, im().getResearchInvestmentPerMonth());

        press("loadout_button_" + T1);
        assertFalse(im().getLoadout(T1).isEnabled);
        press("loadout_button_" + T1);
        assertTrue(im().getLoadout(T1).isEnabled);

        press("talk_to_research_team_button");
        // The research-team button adds one to a sector memory counter and opens the team dialog.
        assertEquals(1, sector.getMemoryWithoutUpdate().get("$beltelin_increases"));
        assertEquals(List.of("LiminalityResearchTeamDialog"), ui.dialogs);
        assertEquals(Collections.nCopies(5, intel), ui.refreshed);
    }
}
