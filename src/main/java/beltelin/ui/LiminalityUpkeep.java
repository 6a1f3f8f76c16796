/*
 * Builds the liminality upkeep panel as three columns, each a third of the panel width. The first
 * column shows the monthly research investment amount in a text field, with save and talk buttons
 * and lifetime totals. The second column holds maintenance details written by the
 * InstructionsManager. The third column holds enable/disable buttons for research investment and
 * for each known loadout. Button IDs are plain strings, so a handler can decode them with
 * isLoadoutButton and getLoadoutId, and the text field stays reachable through the static tf after
 * the panel is built.
 */
package beltelin.ui;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.ui.Alignment;
import com.fs.starfarer.api.ui.ButtonAPI;
import com.fs.starfarer.api.ui.CustomPanelAPI;
import com.fs.starfarer.api.ui.CutStyle;
import com.fs.starfarer.api.ui.Fonts;
import com.fs.starfarer.api.ui.TextFieldAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

import java.util.Iterator;

import beltelin.LGlobals;
import beltelin.instructions.InstructionsManager;

/**
 * Upkeep tooltip and panels for liminality system
 */
public class LiminalityUpkeep extends TabbedPanelsInterface.Panel {
    /**
     * Static and replaced on every createPanel call, so it always points at the most recently
     * built field and is null before the first build.
     */
    public static TextFieldAPI tf;
    public static final String SAVE_BUTTON_ID = "save_upkeep";
    public static final String RESEARCH_INVESTMENT_BUTTON_ID = "research_investment_button";
    public static final String LOADOUT_BUTTON_PREFIX = "loadout_button_";
    public static final String TALK_TO_RESEARCH_TEAM_BUTTON_ID = "talk_to_research_team_button";


    /**
     * A null or non-String ID fails the instanceof check and yields false.
     */
    public static boolean isLoadoutButton(Object buttonId) {
        if (!(buttonId instanceof String)) return false;
        return ((String) buttonId).startsWith(LOADOUT_BUTTON_PREFIX);
    }

    /**
     * Callers must check isLoadoutButton first: a non-String ID throws ClassCastException, and any
     * String is cut by the prefix length regardless of content, e.g. "loadout_button_abc" gives
     * "abc".
     */
    public static String getLoadoutId(Object buttonId) {
        return ((String) buttonId).substring(LOADOUT_BUTTON_PREFIX.length());
    }
    public LiminalityUpkeep() {
        // Asks for 0.33 of the height left below the tab buttons when TabbedPanelsUtils stacks the
        // panels.
        super(0.33f);
    }

    @Override
    public void createPanel(CustomPanelAPI panel, float width, float height) {
        final float PADDING = 5.0f;
        InstructionsManager manager = InstructionsManager.getInstance();
        boolean isDocked = LGlobals.playerIsDocked();

        // Upkeep area tooltip
        TooltipMakerAPI tooltip = panel.createUIElement(width / 3f, height, true);
        tooltip.addTitle("每月研究投资", LGlobals.liminalityColor);
        tooltip.addTooltipToPrevious(new LGlobals.InfoTooltip() {@Override
        public void createTooltip(TooltipMakerAPI tooltip, boolean expanded, Object tooltipParam) {
            tooltip.addPara("额外投资的回报递减.", 0);
        }}, TooltipMakerAPI.TooltipLocation.BELOW);
        tooltip.addPara("最低投资额: %s", PADDING, Misc.getHighlightColor(), Misc.getDGSCredits(manager.getMinimumResearchInvestmentPerMonth()) + "");
        tooltip.addTooltipToPrevious(new LGlobals.InfoTooltip() {@Override
        public void createTooltip(TooltipMakerAPI tooltip, boolean expanded, Object tooltipParam) {
            tooltip.addPara("额外投资的回报递减.", 0);
        }}, TooltipMakerAPI.TooltipLocation.BELOW);
        float elementWidth = width / 10f;
        float elementHeight = 18f;
        // Seeded with the current monthly investment as text, so an unsaved edit is lost when the
        // panel is rebuilt.
        tf = tooltip.addTextField(elementWidth, elementHeight, Fonts.DEFAULT_SMALL, PADDING * 2);
        tf.setText(manager.getResearchInvestmentPerMonth() + "");
        tf.setLimitByStringWidth(true);
        tf.setColor(Misc.getTextColor());

        ButtonAPI button = tooltip.addButton("保存", SAVE_BUTTON_ID, Misc.getTextColor(), LGlobals.liminalityDarkGreenColor, Alignment.MID, CutStyle.NONE, width / 20f, elementHeight, 0f);
        // Saving works only while docked, and the explanatory hint is attached only when the
        // button is disabled.
        button.setEnabled(isDocked);
        if (!isDocked) {
            tooltip.addTooltipToPrevious(new LGlobals.InfoTooltip() {@Override
            public void createTooltip(TooltipMakerAPI tooltip, boolean expanded, Object tooltipParam) {
                tooltip.addPara("必须停靠才能保存.", Misc.getNegativeHighlightColor(), 0);
            }}, TooltipMakerAPI.TooltipLocation.BELOW);
        }
        // The button would otherwise be placed below the text field; shifting it right by the
        // field width plus padding and up by one element height puts it on the same row.
        button.getPosition().setXAlignOffset(elementWidth + PADDING);
        button.getPosition().setYAlignOffset(elementHeight);

        button = tooltip.addButton("与研究团队交谈", TALK_TO_RESEARCH_TEAM_BUTTON_ID, Misc.getTextColor(), LGlobals.liminalityDarkGreenColor, Alignment.MID, CutStyle.NONE, width / 4f, elementHeight * 2f, PADDING * 2f);
        // Undoes the save button's horizontal shift so this button lines up with the left edge
        // again.
        button.getPosition().setXAlignOffset(-elementWidth - PADDING);
        // Draws attention to the talk button only while the manager reports unseen dialogue.
        if (manager.hasNewDialogue()) {
            button.flash(false, 0.5f, 0.5f);
            button.highlight();
        }

        tooltip.addPara("总维护费用: %s", PADDING * 2f,  Misc.getHighlightColor(), Misc.getDGSCredits(manager.getTotalEverCreditCost()) + "");
        tooltip.addPara("总研究投资: %s", PADDING,  Misc.getHighlightColor(), Misc.getDGSCredits(manager.getTotalEverResearchInvestment()) + "");
        panel.addUIElement(tooltip).inTL(0, 0);

        // Maintenance area tooltip
        tooltip = panel.createUIElement(width / 3f, height, true);
        tooltip.addTitle("维护", LGlobals.liminalityColor);
        manager.addLiminalityUpkeepTooltip(tooltip, PADDING);

        panel.addUIElement(tooltip).inTL(width / 3f, 0);

        // Toggle buttons area tooltip
        tooltip = panel.createUIElement(width / 3f, height, true);
        tooltip.addTitle("启用 (在港口) / 禁用 (任何地方)", LGlobals.liminalityColor);

        // Investment counts as enabled whenever the monthly amount is positive, so an amount of
        // zero shows an "enable" label.
        boolean enabled = manager.getResearchInvestmentPerMonth() > 0;
        button = tooltip.addButton((enabled ? "禁用" : "启用") + " 研究投资", RESEARCH_INVESTMENT_BUTTON_ID, Misc.getTextColor(),
                enabled ? LGlobals.liminalityDarkGreenColor : LGlobals.liminalityDarkColor, Alignment.MID, CutStyle.NONE, width / 4f, elementHeight, PADDING * 2f);
        // A toggle can always be switched off, but switching it on needs docking: the button is
        // disabled only when undocked and currently off.
        button.setEnabled(isDocked || enabled);
        if (!isDocked && !enabled) {
            tooltip.addTooltipToPrevious(new LGlobals.InfoTooltip() {@Override
            public void createTooltip(TooltipMakerAPI tooltip, boolean expanded, Object tooltipParam) {
                tooltip.addPara("必须停靠才能进行投资.", Misc.getNegativeHighlightColor(), 0);
            }}, TooltipMakerAPI.TooltipLocation.BELOW);
        }
        for (String id : manager.getLoadoutIds()) {
            // Loadouts whose hull mod the player has not learned get no button at all.
            if (!Global.getSector().getCharacterData().knowsHullMod(id)) continue;
            enabled = manager.getLoadout(id).isEnabled;
            // The ID is the prefix plus the hull mod ID, which getLoadoutId strips off again when
            // the button is pressed.
            button = tooltip.addButton((enabled ? "禁用" : "启用") + " " + manager.getHullmodName(id), LOADOUT_BUTTON_PREFIX + id, Misc.getTextColor(),
                    enabled ? LGlobals.liminalityDarkGreenColor : LGlobals.liminalityDarkColor, Alignment.MID, CutStyle.NONE, width / 4f, elementHeight, PADDING * 2f);
            button.setEnabled(isDocked || enabled);
            if (!isDocked && !enabled) {
                tooltip.addTooltipToPrevious(new LGlobals.InfoTooltip() {@Override
                public void createTooltip(TooltipMakerAPI tooltip, boolean expanded, Object tooltipParam) {
                    tooltip.addPara("必须停靠至港口才能启用装备配置系统.", Misc.getNegativeHighlightColor(), 0);
                }}, TooltipMakerAPI.TooltipLocation.BELOW);
            }
        }

        // Places the toggle column at two thirds of the width, after the investment and
        // maintenance columns.
        panel.addUIElement(tooltip).inTL(width * 2f / 3f, 0);
    }
}
