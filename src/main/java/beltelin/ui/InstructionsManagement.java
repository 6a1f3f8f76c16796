/*
 * Builds a scrollable panel with one row per instruction, grouped by instruction group; each row
 * holds an illustration, a title and text block, a cost column and exactly one action button. When
 * hullModId is null the panel is in research mode and offers unlock or level buttons; otherwise it
 * edits that hullmod's loadout with add or remove buttons. Every button id is a prefixed string,
 * and the static helpers let a click handler recognize and decode it. The vertical scroll offset
 * lives in a static array: saveScrollState records it, and the end of createPanel restores it, so
 * a rebuilt panel keeps its position.
 */
package beltelin.ui;

import com.fs.starfarer.api.ui.Alignment;
import com.fs.starfarer.api.ui.ButtonAPI;
import com.fs.starfarer.api.ui.CustomPanelAPI;
import com.fs.starfarer.api.ui.CutStyle;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

import beltelin.LGlobals;
import beltelin.instructions.Instruction;
import beltelin.instructions.Instructions;
import beltelin.instructions.InstructionsManager;

/**
 * User interface panel showing all possible instructions and the status of what instructions are loaded on what hullmods. 
 */
public class InstructionsManagement extends TabbedPanelsInterface.Panel
{
    /**
     * Unlock buttons use this prefix followed by the instruction name as their id, so the name can
     * be read back with getUnlockName.
     */
    public static String UNLOCK_PREFIX = "unlock_";
    /**
     * Only String ids can match; any other object, including null, fails the instanceof check and
     * yields false.
     */
    public static boolean isUnlockButton(Object buttonId)
    {
        if (buttonId instanceof String && ((String)buttonId).startsWith(UNLOCK_PREFIX))
        {
            return true;
        }
        return false;
    }
    /**
     * Precondition: the id already passed isUnlockButton; a non-String id throws
     * ClassCastException, and a String shorter than the prefix makes substring throw.
     */
    public static String getUnlockName(Object buttonId)
    {
        return ((String)buttonId).substring(UNLOCK_PREFIX.length());
    }

    /**
     * Level buttons are shown for unlocked instructions in research mode; the id is this prefix
     * plus the instruction name.
     */
    public static String LEVEL_PREFIX = "level_";
    public static boolean isLevelButton(Object buttonId)
    {
        if (buttonId instanceof String && ((String)buttonId).startsWith(LEVEL_PREFIX))
        {
            return true;
        }
        return false;
    }
    public static String getLevelName(Object buttonId)
    {
        return ((String)buttonId).substring(LEVEL_PREFIX.length());
    }

    /**
     * Add buttons carry both the hullmod and the instruction in the form prefix + hullModId + "*"
     * + instruction name.
     */
    public static String ENABLE_PREFIX = "enable_";
    public static boolean isEnableButton(Object buttonId)
    {
        if (buttonId instanceof String && ((String)buttonId).startsWith(ENABLE_PREFIX))
        {
            return true;
        }
        return false;
    }

    /**
     * Remove buttons use the same layout as enable ids, with this prefix instead.
     */
    public static String DISABLE_PREFIX = "disable_";
    public static boolean isDisableButton(Object buttonId)
    {
        if (buttonId instanceof String && ((String)buttonId).startsWith(DISABLE_PREFIX))
        {
            return true;
        }
        return false;
    }
    /**
     * Precondition: the id is an enable or disable button, since any id not starting with the
     * enable prefix is stripped by the length of the disable prefix. For example "enable_hm*foo"
     * gives ["hm", "foo"], and "disable_hm*a*b" gives ["hm", "a*b"]; an id without '*' yields a
     * one-element array.
     */
    public static String[] getEnableDisableInfo(Object buttonId)
    {
        String prefix = isEnableButton(buttonId) ? ENABLE_PREFIX : DISABLE_PREFIX;
        String withoutPrefix = ((String)buttonId).substring(prefix.length());
        return withoutPrefix.split("\\*", 2); // splits on the first *
    }

    /**
     * Null in research mode; this is what selects between the research and loadout layouts in
     * createPanel.
     */
    private InstructionsManager.HullmodLoadout loadout;
    private InstructionsManager instructionsManager;
    private String hullModId;
    /**
     * Kept from the last createPanel call so saveScrollState can read that build's external
     * scroller.
     */
    private TooltipMakerAPI instructionsHolder;

    /**
     * Static, so the offset outlives each panel instance; an empty array means nothing has been
     * saved and createPanel skips the restore.
     */
    private static float[] scrollState = {};

    /**
     * The loadout is fetched only when a hullmod id is given; with a null id both loadout and
     * hullModId stay null, which createPanel treats as research mode.
     */
    public InstructionsManagement(String hullModId, InstructionsManager instructionsManager)
    {
        // hullModId is nullable
        super(0.8f);
        this.hullModId = hullModId;
        if (hullModId != null)
            this.loadout = instructionsManager.getLoadout(hullModId);
        this.instructionsManager = instructionsManager;
    }

    /**
     * Returns without touching the saved value if no panel has been built yet or the holder has no
     * external scroller, so an earlier offset survives.
     */
    @Override
    public void saveScrollState()
    {
        if (instructionsHolder == null || instructionsHolder.getExternalScroller() == null)
            return;

        scrollState = new float[] {
                instructionsHolder.getExternalScroller().getYOffset(),
        };
    }        

    /** Adds one row per instruction, grouped by instruction group, with its illustration, description, cost and action button.
     */
    @Override
    public void createPanel(final CustomPanelAPI panel, float panelW, float panelH)
    {
        // Fixed row layout: illustration on the left, text in the middle, then the cost and button
        // columns, both BUTTON_WIDTH wide.
        final float ROW_HEIGHT = 100;
        final float PADDING = 10;
        final float ILLUSTRATION_WIDTH = 160;
        // The text column gets whatever width remains: with panelW 1000 it is 1000 - 160 - 170 -
        // 40 = 630.
        final float BUTTON_WIDTH = 160 + PADDING;

        // The final true asks for a scrolling element; its external scroller is what
        // saveScrollState reads and the end of this method restores.
        instructionsHolder = panel.createUIElement(panelW, panelH, true);

        // Each group header is written into the holder before that group's rows, so rows appear
        // beneath their group in the order Instructions returns.
        for (final Instruction.Group group : Instructions.getGroups())
        {
            Instructions.showGroup(instructionsHolder, group);
            for (final Instruction instruction : Instructions.getInstructions(group))
            {
                // Row width leaves PADDING on each side of the panel.
                CustomPanelAPI row = panel.createCustomPanel(panelW - 2*PADDING, ROW_HEIGHT, null);


                // Draw the base picture
                TooltipMakerAPI illustrationHolder = row.createUIElement(ILLUSTRATION_WIDTH, ROW_HEIGHT, false);
                illustrationHolder.addImage(instruction.illustrationName(),
                                         ILLUSTRATION_WIDTH,
                                         ROW_HEIGHT,
                                         0);
                row.addUIElement(illustrationHolder).inTL(0, 0);

                // Draw the instruction name, description, and active effects.
                float textHolderWidth = panelW - ILLUSTRATION_WIDTH - BUTTON_WIDTH - 4*PADDING;
                TooltipMakerAPI textHolder = row.createUIElement(textHolderWidth, ROW_HEIGHT, false);
                // The title colour is set to the group colour before addTitle and reset
                // afterwards, so only this title is tinted.
                textHolder.setTitleFontColor(Instructions.getGroupColor(group));
                // A locked instruction shows only its display name; an unlocked one appends "Mk."
                // and its current level passed through LGlobals.toRoman.
                if (!instructionsManager.isInstructionUnlocked(instruction.getName()))
                {
                    textHolder.addTitle(instruction.getDisplayName());
                }
                else
                {
                    textHolder.addTitle(instruction.getDisplayName() + " Mk. " + LGlobals.toRoman(instructionsManager.getInstructionLevel(instruction.getName())));
                }
                // This tooltip on the title is attached whether or not the instruction is
                // unlocked, and lists max level, max effect and cost multipliers, OP cost and
                // monthly credit cost.
                textHolder.addTooltipToPrevious(new LGlobals.InfoTooltip()
                {
                    public void createTooltip(TooltipMakerAPI tooltip, boolean expanded, Object tooltipParam)
                    {
                        tooltip.addPara("最高等级: %s (在最高等级时最大效果为 %s 消耗为 %s \nOP Cost: %s\nBase Cost: %s/月",
                            0,
                            Misc.getHighlightColor(),
                            new String[] {
                                instruction.getMaxLevel() + "",
                                instruction.getMaxLevelMultiplier() + "x",
                                instruction.getMaxCreditsCostMultiplier() + "x",
                                instruction.getOpCost() + "",
                                Misc.getDGSCredits(instruction.getCreditsCost()) + "",
                            });
                    }
                }, TooltipMakerAPI.TooltipLocation.BELOW);
                textHolder.setTitleFontColor(Misc.getBasePlayerColor());
                // Only locked SPECIAL instructions hide their description behind a grey
                // placeholder; locked instructions in other groups still show their description.
                if (instruction.getGroup() == Instruction.Group.SPECIAL && !instructionsManager.isInstructionUnlocked(instruction.getName()))
                {
                    textHolder.addPara("需要进行更多研究.", Misc.getGrayColor(), PADDING);
                }
                else
                {
                    textHolder.addPara(instruction.getDescription(), PADDING);
                }
                // Effect text is generated at the player's current level and only for unlocked
                // instructions; locked ones get a grey placeholder instead.
                if (instructionsManager.isInstructionUnlocked(instruction.getName()))
                {
                    textHolder.setParaFontColor(LGlobals.liminalityTextColor);
                    instruction.getEffectDescription(textHolder, PADDING, instructionsManager.getInstructionLevel(instruction.getName()));
                    // This tooltip explains the two notations used in effect text: "x" multiplies
                    // on top of everything, while "%" sums with like effects against the base
                    // value.
                    textHolder.addTooltipToPrevious(new LGlobals.InfoTooltip()
                    {
                        public void createTooltip(TooltipMakerAPI tooltip, boolean expanded, Object tooltipParam)
                        {
                            tooltip.addPara("%s: 乘算，在所有效果之上生效. %s: 与同类百分比效果相加后，作用于舰船基础值 (不包含固定值修正).",
                                0,
                                Misc.getHighlightColor(),
                                new String[] {
                                    "x",
                                    "%",
                                });
                        }
                    }, TooltipMakerAPI.TooltipLocation.BELOW);
                }
                else
                {
                    textHolder.addPara("未知效果.", Misc.getGrayColor(), PADDING);
                }
                // Restores the normal paragraph colour after the effect block switched it.
                textHolder.setParaFontColor(Misc.getTextColor());
                row.addUIElement(textHolder).rightOfTop(illustrationHolder, PADDING);

                // Draw the cost
                TooltipMakerAPI costHolder = row.createUIElement(BUTTON_WIDTH, ROW_HEIGHT, false);
                costHolder.setParaFontColor(Misc.getBasePlayerColor());

                // The level comparison is global to the player, not tied to a hullmod; it feeds
                // the research-mode button label and enable rule.
                final boolean maxed = instructionsManager.getInstructionLevel(instruction.getName()) >= instruction.getMaxLevel();

                // Research mode always shows the research point cost and adds the monthly base
                // cost once the instruction is unlocked. In loadout mode, locked instructions
                // leave the cost column empty.
                if (loadout == null)
                {
                    // If a ship is not being inspected (general purpose instruction load out)
                    // then display the research point cost

                    costHolder.addPara("RP: %s",
                                                          PADDING,
                                                          Misc.getHighlightColor(),
                                                          new String[] {
                                                                          instructionsManager.getResearchCost(instruction.getName()) +"",
                                                                       });
                    if (instructionsManager.isInstructionUnlocked(instruction.getName()))
                        costHolder.addPara("基础成本: %s/月",
                                                              PADDING,
                                                              Misc.getHighlightColor(),
                                                              new String[] {
                                                                              Misc.getDGSCredits(instruction.getCreditsCost()),
                                                                           });

                }
                else if (instructionsManager.isInstructionUnlocked(instruction.getName()))
                {
                    // Loadout mode shows the OP this instruction would take on the hullmod
                    // alongside its monthly cost.
                    costHolder.addPara("OP: %s", PADDING, Misc.getHighlightColor(), new String[] {instruction.getOpCost()+""});
                    costHolder.addPara("基础成本: %s/月", PADDING, Misc.getHighlightColor(), new String[] {Misc.getDGSCredits(instruction.getCreditsCost())});
                }
                row.addUIElement(costHolder).rightOfTop(textHolder, PADDING);

                // Draw the button (only one button will ever be visible). 

                TooltipMakerAPI buttonHolder = row.createUIElement(BUTTON_WIDTH, ROW_HEIGHT, false);
                // Buttons are a third of the row tall, about 33.3 with ROW_HEIGHT 100.
                final float buttonHeight = ROW_HEIGHT/3;

                // Docked status is read once per row and captured by the tooltip closures below.
                final boolean docked = LGlobals.playerIsDocked(); 

                if (loadout == null)
                {

                    // If the instruction is not already unlocked, unlock would be shown.
                    // else if the instruction is maxed, maxed would be shown and actionButton will be disabled.
                    // otherwise, "升级" would be shown
                    ButtonAPI actionButton;
                    final boolean enoughPoints;
                    final boolean condition;
                    // Locked instructions get an unlock button, unlocked ones a level button
                    // labelled by the maxed state; both then share the same enable rule.
                    if (!instructionsManager.isInstructionUnlocked(instruction.getName())) {
                        actionButton = buttonHolder.addButton("解锁",
                                                                                    UNLOCK_PREFIX + instruction.getName(),
                                                                                    Misc.getTextColor(),
                                                                                    LGlobals.liminalityDarkColor,
                                                                                    Alignment.MID,
                                                                                    CutStyle.NONE,
                                                                                    BUTTON_WIDTH,
                                                                                    buttonHeight,
                                                                                    0);
                    }
                    else {
                        actionButton = buttonHolder.addButton(maxed ? "Maxed" : "升级",
                                                                         LEVEL_PREFIX + instruction.getName(), 
                                                                         Misc.getTextColor(),
                                                                         LGlobals.liminalityDarkGreenColor,
                                                                         Alignment.MID,
                                                                         CutStyle.NONE,
                                                                         BUTTON_WIDTH,
                                                                         buttonHeight, 
                                                                         0); 
                    }

                    // The same research cost is compared for unlocking and for levelling.
                    enoughPoints = instructionsManager.getResearchPoints() >= instructionsManager.getResearchCost(instruction.getName());
                    // All three must hold: enough points, not maxed and docked.
                    condition = enoughPoints && !maxed && docked;

                    actionButton.setEnabled(condition);
                    // A tooltip is attached only to a disabled button, and lists every failing
                    // reason rather than just the first.
                    if (!condition){

                        buttonHolder.addTooltipToPrevious(new LGlobals.InfoTooltip()
                        {   
                            @Override
                            public void createTooltip(TooltipMakerAPI tooltip, boolean expanded, Object tooltipParam)
                            {   
                                if (!enoughPoints)  
                                    tooltip.addPara("研究点数不足.", Misc.getNegativeHighlightColor(), 0); 
                                if (maxed)  
                                    tooltip.addPara("已经达到最高级别.", Misc.getNegativeHighlightColor(), 0);   
                                if (!docked)    
                                    tooltip.addPara("必须停靠以进行升级.", Misc.getNegativeHighlightColor(), 0); 
                            }   
                        }, TooltipMakerAPI.TooltipLocation.BELOW);
                    }
                }

                else
                {
                    // Loadout mode splits on whether this instruction is already on the inspected
                    // hullmod.
                    if (loadout.instructions.contains(instruction.getName()))
                    {
                        // Allow the player to remove the instruction when docked, unless removing it would exceed the OP limit.
                        ButtonAPI actionButton = buttonHolder.addButton("移除",
                                                                        DISABLE_PREFIX + hullModId + "*" + instruction.getName(),
                                                                        Misc.getTextColor(),
                                                                        LGlobals.liminalityDarkGreenColor,
                                                                        Alignment.MID,
                                                                        CutStyle.NONE,
                                                                        BUTTON_WIDTH,
                                                                        buttonHeight, 
                                                                        0); 

                        // Removal is blocked only when the instruction has a negative OP cost,
                        // since removing it raises the total. Example: current 10, max 12, cost -4
                        // gives 14 > 12, so the button is disabled; a positive cost never blocks
                        // removal.
                        final int opCostAfterRemoval = instructionsManager.getCurrentOPForLoadout(hullModId) - instruction.getOpCost();
                        final boolean exceedsMaxOP = opCostAfterRemoval > instructionsManager.getMaxOPForLoadout(hullModId) && instruction.getOpCost() < 0;
                        final boolean condition = docked && !exceedsMaxOP;

                        actionButton.setEnabled(condition);
                        if (!condition){

                            buttonHolder.addTooltipToPrevious(new LGlobals.InfoTooltip()
                            {   
                                @Override
                                public void createTooltip(TooltipMakerAPI tooltip, boolean expanded, Object tooltipParam)
                                {   
                                    if (!docked)  
                                        tooltip.addPara("必须停靠才能移除.", Misc.getNegativeHighlightColor(), 0); 
                                    if (exceedsMaxOP)  
                                        tooltip.addPara("移除会超过最大OP限制.", Misc.getNegativeHighlightColor(), 0);   
                                }   
                            }, TooltipMakerAPI.TooltipLocation.BELOW);
                        }
                    }
                    else
                    {
                        // This instruction is not yet on this hullmod, so it is disabled if:
                        // the OP would be exceeded, it is locked, its group is full,
                        // it is incompatible with loaded instructions, or the player is not docked.
                        final boolean groupFull = loadout.getNumberOfInstructionsInGroupSelected(group) >= Instructions.getMaxInstructionsInGroup(instruction.getGroup());
                        final boolean incompatible = instructionsManager.isIncompatible(loadout, instruction);
                        // The label prefers the incompatible state over locked or unlocked, so a
                        // locked incompatible instruction reads as incompatible.
                        String buttonLabel = incompatible ? "不兼容" : instructionsManager.isInstructionUnlocked(instruction.getName()) ? "添加" : "锁定";
                        ButtonAPI actionButton = buttonHolder.addButton(buttonLabel,
                                                                        ENABLE_PREFIX + hullModId + "*" + instruction.getName(),
                                                                        Misc.getTextColor(),
                                                                        LGlobals.liminalityDarkColor,
                                                                        Alignment.MID,
                                                                        CutStyle.NONE,
                                                                        BUTTON_WIDTH,
                                                                        buttonHeight, 
                                                                        0); 

                        // execute validation
                        int costWithInstruction = instructionsManager.getCurrentOPForLoadout(hullModId);
                        // A negative OP cost lowers the projected total. The check is inclusive:
                        // current 8 plus cost 4 against max 12 fits.
                        costWithInstruction += instruction.getOpCost();
                        final boolean opFits = costWithInstruction <= instructionsManager.getMaxOPForLoadout(hullModId);

                        // Adding needs every check to pass: OP fits, unlocked, group not full,
                        // docked and compatible.
                        final boolean condition = opFits && instructionsManager.isInstructionUnlocked(instruction.getName()) && !groupFull && docked && !incompatible;

                        actionButton.setEnabled(condition);
                        if (!condition){

                            buttonHolder.addTooltipToPrevious(new LGlobals.InfoTooltip()
                            {   
                                @Override
                                public void createTooltip(TooltipMakerAPI tooltip, boolean expanded, Object tooltipParam)
                                {
                                    if (!opFits)    
                                        tooltip.addPara("OP不足.", Misc.getNegativeHighlightColor(), 0);
                                    // Unlock status is queried from the manager again when the
                                    // tooltip is built, rather than captured like the other flags.
                                    if (!instructionsManager.isInstructionUnlocked(instruction.getName()))    
                                        tooltip.addPara("指令已锁定.", Misc.getNegativeHighlightColor(), 0);
                                    if (groupFull)   
                                        tooltip.addPara("指令过多.", Misc.getNegativeHighlightColor(), 0);
                                    if (incompatible)    
                                        tooltip.addPara("与其他指令不兼容.", Misc.getNegativeHighlightColor(), 0);
                                    if (!docked)    
                                        tooltip.addPara("必须停靠才能添加.", Misc.getNegativeHighlightColor(), 0);
                                }   
                            }, TooltipMakerAPI.TooltipLocation.BELOW);
                        }
                    }
                }

                // The button column is pinned to the row's top right, offset 50 - 16.67 + 25 ≈
                // 58.3 down with the default sizes.
                row.addUIElement(buttonHolder).inTR(0, ROW_HEIGHT/2 - buttonHeight/2 + PADDING*2.5f); 

                // Each finished row is appended to the scrolling holder with PADDING above it.
                instructionsHolder.addCustom(row, PADDING);
            }
        }

        // The holder is added to the panel before the scroll restore, and the restore checks the
        // scroller for null before using it.
        panel.addUIElement(instructionsHolder).inTL(0, 0);
        // Only the first saved value is used, as the vertical offset.
        if (scrollState.length > 0 && instructionsHolder.getExternalScroller() != null) {
            instructionsHolder.getExternalScroller().setYOffset(scrollState[0]);
        }
    }
}
