/*
 * Charges the instruction system's upkeep through the monthly economy report. On each economy tick
 * it takes the manager's monthly total, adds a per-tick share to a custom report node, and records
 * the same share in the manager's lifetime totals. If the player's credits cannot cover the upkeep
 * accumulated on that node, research investment is set to 0 and every loadout is disabled, which
 * drops their costs to 0 on later ticks.
 */
package beltelin.instructions;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.econ.MonthlyReport;
import com.fs.starfarer.api.campaign.listeners.EconomyTickListener;
import com.fs.starfarer.api.impl.campaign.shared.SharedData;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;
import com.fs.starfarer.api.util.MutableValue;

import beltelin.LGlobals;

public class InstructionsMonthlyCost implements EconomyTickListener {

    public static final String LIMINALITY_NODE = "node_id_liminality";

    @Override
    public void reportEconomyTick(int iterIndex) {
        InstructionsManager manager = InstructionsManager.getInstance();
        int totalUpkeep = manager.getTotalMonthlyCreditCost();
        // Nothing owed: the report node, lifetime totals and credit check are all skipped.
        if (totalUpkeep <= 0) {
            return;
        }

        MonthlyReport report = SharedData.getData().getCurrentReport();
        MonthlyReport.FDNode baseNode = report.getNode(LIMINALITY_NODE);
        baseNode.name = "Liminality";
        baseNode.custom = LIMINALITY_NODE;
        baseNode.tooltipCreator = new LGlobals.InfoTooltip() {
            @Override
            public void createTooltip(TooltipMakerAPI tooltip, boolean expanded, Object tooltipParam) {
                tooltip.addTitle("维护", LGlobals.liminalityColor);

                tooltip.setParaFontColor(Misc.getTextColor());
                tooltip.addPara("(若本月存在变更，计算结果将出现差异)", 5f, Misc.getTextColor());
                manager.addLiminalityUpkeepTooltip(tooltip, 5f);
            }
        };

        // Integer division splits the month into ticks: 1000 upkeep over 3 ticks adds 333 per
        // tick.
        int numIter = (int) Global.getSettings().getFloat("economyIterPerMonth");
        baseNode.upkeep += (totalUpkeep / numIter);
        manager.addTotalEverCreditCost(1f / numIter);
        manager.addTotalEverResearchInvestment(1f / numIter);

        baseNode.icon = Global.getSettings().getSpriteName("icons", "beltelin_intel_research");

        MutableValue credits = Global.getSector().getPlayerFleet().getCargo().getCredits();
        int amount = (int) credits.get();

        // Compares credits against the node's upkeep accumulated so far this month, not just this
        // tick's share.
        if (amount < baseNode.upkeep) {
            manager.setResearchInvestmentPerMonth(0);
            for (String loadoutId : manager.getLoadoutIds()) {
                manager.getLoadout(loadoutId).isEnabled = false;
            }

            Global.getSector().getCampaignUI().addMessage(
                    "星币不足，无法维持 %s 的运作。 %s 。请在维护界面重新激活.",
                    Misc.getTextColor(),
                    "临界体",
                    "研究已经停止，船体改装功能已被禁用",
                    LGlobals.liminalityColor,
                    Misc.getNegativeHighlightColor());
        }
    }

    @Override
    public void reportEconomyMonthEnd() {

    }
}
