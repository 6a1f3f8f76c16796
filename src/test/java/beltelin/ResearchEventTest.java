package beltelin;

import static org.junit.Assert.*;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.comm.IntelInfoPlugin.ListInfoMode;
import com.fs.starfarer.api.campaign.econ.MonthlyReport;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import com.fs.starfarer.api.impl.campaign.shared.SharedData;
import com.fs.starfarer.api.ui.TooltipMakerAPI;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import beltelin.instructions.InstructionsMonthlyCost;
import beltelin.intel.LiminalityIntel;
import beltelin.rules.Beltelin_EnableHullmods;

import org.junit.Before;
import org.junit.Test;

public class ResearchEventTest extends NewGameTest {
    static final String T1 = "beltelin_instructions_1";
    LiminalityIntel intel;
    InstructionsMonthlyCost upkeep;

    @Before
    public void grant() {
        new Beltelin_EnableHullmods().execute(null, null, List.of(), Map.of());
        intel = LiminalityIntel.getIntel();
        // Depends on the upkeep listener being the first one in the sector's listener list once
        // the rule has run.
        upkeep = (InstructionsMonthlyCost) sector.getListenerManager().listeners.get(0);
    }

    private MonthlyReport.FDNode node() {
        // Returns null when nothing was added to the current report under the liminality key,
        // which nothingOwedMakesNoNode relies on.
        return SharedData.getData().getCurrentReport().nodes.get(InstructionsMonthlyCost.LIMINALITY_NODE);
    }

    /** Puts heavy armor on template I, fitted to the frigate and the destroyer: 125 * 1.3^5 = 464/month. */
    private void useTemplate() {
        im().setInstructionLevel("heavy_armor", 1);
        im().getLoadout(T1).instructions.add("heavy_armor");
        member(HullSize.FRIGATE).getVariant().addMod(T1);
        member(HullSize.DESTROYER).getVariant().addMod(T1);
    }

    private void finishCycle() {
        // One month at the base 1,000 investment adds 10, so 490 reaches 500 and completes the
        // cycle.
        intel.setProgress(490);
        intel.advanceMonth();
    }

    @Test
    public void monthlyProgressFollowsInvestmentAndStagesAwardRP() {
        // The starting investment of 1,000 per month gives +10 progress per month.
        intel.advanceMonth();
        assertEquals(10, intel.getProgress());
        im().setResearchInvestmentPerMonth(1400);
        intel.advanceMonth();
        // At 1,400 the month adds 15, so 10 + 15 = 25, which matches the "+15" shown on the
        // screen.
        assertEquals(25, intel.getProgress());
        assertTrue(screen(intel).toText().contains("科研投资 1,400/月. +15"));
        for (int i = 0; i < 4; i++) intel.advanceMonth();
        // Four more months reach 25 + 4 * 15 = 85, still short of the first stage, so no RP yet.
        assertEquals(0, im().getResearchPoints());
        intel.advanceMonth();
        assertEquals(100, intel.getProgress());
        // The fifth month reaches 100, the first stage, which awards 4 RP, and the lifetime total
        // counts it too.
        assertEquals(4, im().getResearchPoints());
        assertEquals(4, im().getTotalRPGained());
        im().setResearchInvestmentPerMonth(0);
        intel.advanceMonth();
        assertEquals(100, intel.getProgress());
    }

    @Test
    public void finalStageResetsAndDoublesTheMinimumUpToTheCap() {
        // Jumping from 490 to 500 crosses only the final stage, so this cycle pays just 4 RP.
        finishCycle();
        assertEquals(0, intel.getProgress());
        assertEquals(4, im().getResearchPoints());
        // Finishing the cycle doubles the minimum from 1,000 to 2,000 and raises the investment to
        // the new minimum.
        assertEquals(2000, im().getMinimumResearchInvestmentPerMonth());
        assertEquals(2000, im().getResearchInvestmentPerMonth());

        im().setResearchInvestmentPerMonth(5000);
        finishCycle();
        assertEquals(4000, im().getMinimumResearchInvestmentPerMonth());
        // An investment already above the new minimum of 4,000 is left at 5,000.
        assertEquals(5000, im().getResearchInvestmentPerMonth());

        im().setMinimumResearchInvestmentPerMonth(150000);
        im().setResearchInvestmentPerMonth(150000);
        finishCycle();
        // Doubling 150,000 would give 300,000, but the minimum stops at the 200,000 cap and the
        // investment is raised to it.
        assertEquals(200000, im().getMinimumResearchInvestmentPerMonth());
        assertEquals(200000, im().getResearchInvestmentPerMonth());
        finishCycle();
        assertEquals(200000, im().getMinimumResearchInvestmentPerMonth());
        // At the cap the minimum stays put, and the four finished cycles have paid 4 * 4 = 16 RP.
        assertEquals(16, im().getResearchPoints());
    }

    @Test
    public void stageAwardComesFromLunaLibWhenEnabled() throws Exception {
        Field award = LiminalityIntel.class.getDeclaredField("RP_PER_EVENT");
        award.setAccessible(true);
        // The static award is set to 9 by reflection; with lunalib enabled the stage still pays 4,
        // so the award is not read from this field.
        award.setInt(null, 9);
        try {
            Global.getSettings().getModManager().enabled.add("lunalib");
            // 95 plus one month's 10 crosses the stage at 100.
            intel.setProgress(95);
            intel.advanceMonth();
            assertEquals(4, im().getResearchPoints());
        } finally {
            // Restores the static field in finally so that later tests see 4 even if an assertion
            // fails.
            award.setInt(null, 4);
        }
    }

    @Test
    public void messageTextFollowsProgress() {
        String[] said = new String[3];
        // 500 is a finished cycle, 0 is a fresh start, and 100 is the first stage, and each gives
        // a different message.
        int[] progress = {500, 0, 100};
        for (int i = 0; i < 3; i++) {
            intel.setProgress(progress[i]);
            TooltipMakerAPI t = new TooltipMakerAPI(false);
            intel.createIntelInfo(t, ListInfoMode.MESSAGES);
            said[i] = t.toText();
        }
        assertTrue(said[0], said[0].contains("获得了 4 ") && said[0].contains("最低研究投资翻倍."));
        assertEquals("临界体\n查看重大事件以获取更多详情.\n进度: 0/500\n", said[1]);
        assertEquals("临界体\n获得了 4 临界体研究点数.\n进度: 100/500\n", said[2]);
        TooltipMakerAPI t = new TooltipMakerAPI(false);
        intel.createIntelInfo(t, ListInfoMode.INTEL);
        // In intel-list mode only the title and progress show, with no award line.
        assertEquals("临界体\n进度: 100/500\n", t.toText());
    }

    @Test
    public void economyTickChargesUpkeepIntoTheReportNode() {
        useTemplate();
        // The totals below fit three ticks that each charge a truncated third of the month: 333 *
        // 3 = 999 of investment and 154 * 3 = 462 of upkeep, while the node carries the full 1,000
        // + 464 = 1,464.
        for (int i = 0; i < 3; i++) upkeep.reportEconomyTick(i);
        MonthlyReport.FDNode node = node();
        assertEquals(1464, node.upkeep, 0);
        assertEquals("Liminality", node.name);
        assertEquals(Global.getSettings().getSpriteName("icons", "beltelin_intel_research"), node.icon);
        TooltipMakerAPI t = new TooltipMakerAPI(false);
        node.tooltipCreator.createTooltip(t, false, null);
        String text = t.toText();
        for (String s : new String[]{"== 维护 ==", "研究投资: 1,000", "维护 临界体模板 I: 464", "每月总维护费用: 1,464"})
            assertTrue(s, text.contains(s));
        assertEquals(999, im().getTotalEverResearchInvestment());
        assertEquals(462, im().getTotalEverCreditCost());
        // Paying every tick leaves no shortage message in the campaign UI.
        assertTrue(sector.getCampaignUI().messages.stream().noneMatch(m -> m.contains("星币不足")));
    }

    @Test
    public void shortCreditsStopResearchAndDisableTemplates() {
        useTemplate();
        // 488 credits cover one tick's 333 + 154 = 487 with 1 left over, so the second tick falls
        // short.
        sector.getPlayerFleet().getCargo().getCredits().value = 488;
        upkeep.reportEconomyTick(0);
        assertEquals(1000, im().getResearchInvestmentPerMonth());
        upkeep.reportEconomyTick(1);
        // A failed charge sets the investment to 0 rather than to the minimum, disables every
        // loadout and posts the shortage message.
        assertEquals(0, im().getResearchInvestmentPerMonth());
        for (String id : im().getLoadoutIds()) assertFalse(id, im().getLoadout(id).isEnabled);
        assertTrue(sector.getCampaignUI().messages.contains("星币不足，无法维持 临界体 的运作。 研究已经停止，船体改装功能已被禁用 。请在维护界面重新激活."));
        upkeep.reportEconomyTick(2);
        assertEquals(976, node().upkeep, 0);
    }

    @Test
    public void nothingOwedMakesNoNode() {
        useTemplate();
        im().setResearchInvestmentPerMonth(0);
        im().getLoadout(T1).isEnabled = false;
        // Zero investment and a disabled template owe nothing on this tick.
        upkeep.reportEconomyTick(0);
        im().getLoadout(T1).isEnabled = true;
        member(HullSize.FRIGATE).getVariant().getHullMods().clear();
        member(HullSize.DESTROYER).getVariant().getHullMods().clear();
        // The template is enabled again but no ship carries it, so this tick owes nothing either,
        // and no node is created.
        upkeep.reportEconomyTick(1);
        assertNull(node());
        assertEquals(0, im().getTotalEverResearchInvestment());
    }
}
