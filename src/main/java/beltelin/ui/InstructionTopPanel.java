/*
 * Builds the top strip of an instructions screen in one of two modes. The mode is fixed when the
 * object is constructed: a research overview while the loadout is null, or a view of one hull
 * mod's template otherwise. createPanel places four areas on the given panel: the title text on
 * the left half, error lines starting at mid-width, a status block at the bottom right, and then
 * either unlock buttons or the hull mod icon. Unlock button ids are the prefix followed by a hull
 * mod id, and the two static helpers let a click handler recognise and decode them. All figures
 * are read from InstructionsManager each time the panel is built.
 */
package beltelin.ui;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.HullModEffect;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.loading.HullModSpecAPI;
import com.fs.starfarer.api.ui.Alignment;
import com.fs.starfarer.api.ui.ButtonAPI;
import com.fs.starfarer.api.ui.CustomPanelAPI;
import com.fs.starfarer.api.ui.CutStyle;
import com.fs.starfarer.api.ui.LabelAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

import java.util.ArrayList;
import java.util.List;

import beltelin.LGlobals;
import beltelin.hullmods.InstructionsHullmod;
import beltelin.instructions.InstructionsManager;

public class InstructionTopPanel extends TabbedPanelsInterface.Panel {

	public static String UNLOCK_TEMPLATE_PREFIX = "template_unlock_";
	/**
	 * Returns false for any id that is not a String, including null, because instanceof is false
	 * for null.
	 */
	public static boolean isUnlockTemplateButton(Object buttonId)
	{
		if(buttonId instanceof String && ((String)buttonId).startsWith(UNLOCK_TEMPLATE_PREFIX))
			return true;

		return false;
	}
	/**
	 * Call only after isUnlockTemplateButton returned true, since the cast and substring assume
	 * the prefix is present; for example, "template_unlock_foo" yields "foo".
	 */
	public static String getUnlockTemplateName(Object buttonId)
	{
		return ((String)buttonId).substring(UNLOCK_TEMPLATE_PREFIX.length());
	}
	
	// null loadout if we're showing the research overview
	private InstructionsManager.HullmodLoadout loadout;
	private InstructionsManager instructionsManager;
	private String hullModId;

	public InstructionTopPanel(String hullModId, InstructionsManager instructionsManager)
	{
		super(0.2f);
		this.hullModId = hullModId;

		// With a null id the loadout stays null, which puts every branch of createPanel into
		// research-overview mode.
		if(hullModId != null)
		{
			this.loadout = instructionsManager.getLoadout(hullModId);
		}

		this.instructionsManager = instructionsManager;
	}

	@Override
	public void createPanel(CustomPanelAPI panel, float width, float height) {
		// Main text tooltip
		TooltipMakerAPI tooltip = panel.createUIElement(width/2, height, true);
        
		tooltip.setTitleOrbitronVeryLarge();
    // The spec is used only by the OP tooltip below, which is built only when a loadout exists.
    HullModSpecAPI hullModSpec = Global.getSettings().getHullModSpec(hullModId);

		if(loadout == null)
		{
			tooltip.addTitle("研究", Misc.getBasePlayerColor());
			tooltip.addPara("专注研究与实验可解锁全新能力. 通过科研攻关，您将能解锁新型 %s 或强化现有体系, 突破可能性的边界.", 5, LGlobals.instructionColor, "指令");
			tooltip.addPara(" %s 强化的效果会逐渐减弱.", 5, LGlobals.instructionColor, "指令");
		}
		else
		{
			// Name
			tooltip.addTitle(instructionsManager.getHullmodName(hullModId), Misc.getBasePlayerColor());
			tooltip.addPara("每个模板都是精心设计的指令集，用于指导临界体扭曲现实法则。请选择需要编入模板的指令，随后将该船体插件装配至您的舰船.", 5, LGlobals.instructionColor);
			tooltip.addPara(" %s 基础消耗将随使用该模板的舰船数量及规模呈指数级增长.", 5, LGlobals.instructionColor, "指令");
		}

		panel.addUIElement(tooltip).inTL(0, 0);

		// Errors tooltip
		TooltipMakerAPI errorsTooltip = panel.createUIElement(width * 0.4f, height * 0.2f, false);
		boolean docked = LGlobals.playerIsDocked();
		if(!docked)
		{
			errorsTooltip.addPara("需停靠友方空间站才能进行改装操作.", Misc.getNegativeHighlightColor(), 5);
		}
		// The enabled flag comes from a new getLoadout lookup rather than the stored field.
		if(loadout != null && !instructionsManager.getLoadout(hullModId).isEnabled)
		{
			errorsTooltip.addPara("已禁用。请在临界体维护界面中重新启用.", Misc.getNegativeHighlightColor(), 5);
		}
		// The error column starts at half width, just right of the main text.
		panel.addUIElement(errorsTooltip).inTL(width / 2, 0);

		// Bottom status tooltip
		TooltipMakerAPI statusTooltip = panel.createUIElement(width * 0.3f, height * 0.1f, false);
		statusTooltip.setParaFontColor(Misc.getBasePlayerColor());

		if(loadout != null)
		{
			// The %s placeholder is filled with the formatted credits in the highlight colour, and
			// the hover breakdown attaches to this paragraph.
			var label = statusTooltip.addPara("维护: %s/月", 5, Misc.getHighlightColor(), Misc.getDGSCredits(instructionsManager.getCreditCostForLoadout(hullModId)));
			statusTooltip.addTooltipToPrevious(new LGlobals.InfoTooltip(){@Override
				public void createTooltip(TooltipMakerAPI tooltip, boolean expanded, Object tooltipParam){
					instructionsManager.addCreditCostForLoadoutTooltip(tooltip, hullModId);	
				}}, TooltipMakerAPI.TooltipLocation.BELOW);
			label.setAlignment(Alignment.BR);
			// Base cost attaches the same breakdown tooltip as the maintenance line.
			label = statusTooltip.addPara("基础成本: %s", 5, Misc.getHighlightColor(), Misc.getDGSCredits(instructionsManager.getBaseCostForLoadout(hullModId)));
			statusTooltip.addTooltipToPrevious(new LGlobals.InfoTooltip(){@Override
				public void createTooltip(TooltipMakerAPI tooltip, boolean expanded, Object tooltipParam){
					instructionsManager.addCreditCostForLoadoutTooltip(tooltip, hullModId);	
				}}, TooltipMakerAPI.TooltipLocation.BELOW);
			label.setAlignment(Alignment.BR);
			// Shows the OP currently used against the loadout's maxOP cap.
			label = statusTooltip.addPara("当前 OP: %s/%s", 5, Misc.getHighlightColor(),
				"" + instructionsManager.getCurrentOPForLoadout(hullModId),
				"" + loadout.maxOP);
			statusTooltip.addTooltipToPrevious(new LGlobals.InfoTooltip(){@Override
				public void createTooltip(TooltipMakerAPI tooltip, boolean expanded, Object tooltipParam){
					// Lists the hull mod's OP cost for each hull size, in order from frigate to
					// capital ship.
					tooltip.addPara("基于护卫舰的OP成本，不同级别船体的船插OP成本为下 %s/%s/%s/%s", 0f, Misc.getHighlightColor(),
						"" + hullModSpec.getCostFor(ShipAPI.HullSize.FRIGATE),
						"" + hullModSpec.getCostFor(ShipAPI.HullSize.DESTROYER),
						"" + hullModSpec.getCostFor(ShipAPI.HullSize.CRUISER),
						"" + hullModSpec.getCostFor(ShipAPI.HullSize.CAPITAL_SHIP));
						
				}}, TooltipMakerAPI.TooltipLocation.BELOW);
			label.setAlignment(Alignment.BR);
		}
		else {
			var label = statusTooltip.addPara("总研究点数 (RP): %s", 5, Misc.getHighlightColor(), "" + instructionsManager.getTotalRPGained());
			label.setAlignment(Alignment.BR);
			label = statusTooltip.addPara("当前研究点数 (RP): %s", 5, Misc.getHighlightColor(), "" + instructionsManager.getResearchPoints());
			label.setAlignment(Alignment.BR);
			// This tooltip attaches to the current-RP paragraph, the one added last.
			statusTooltip.addTooltipToPrevious(new LGlobals.InfoTooltip(){@Override
				public void createTooltip(TooltipMakerAPI tooltip, boolean expanded, Object tooltipParam){
					tooltip.addPara("主要从 %s 获取研究点数(RP)，次要来源为一次性事件.", 0f, Misc.getHighlightColor(),
						"事件进展");
				}}, TooltipMakerAPI.TooltipLocation.BELOW);
		}
		panel.addUIElement(statusTooltip).inBR(0, 0);

		// Unlock buttons are only offered while docked
		if(loadout == null && docked)
		{
			// The width is split into six equal columns, and the unlock buttons fill columns 3 to
			// 5.
			float colWidth = width / 6;
			// Create a list of templates
			List<String> templates = new ArrayList<>(instructionsManager.getLoadoutIds());
			// i runs from 2 to 4, so list indexes 1 to 3 are read and index 0 never gets a button;
			// the list needs at least four ids. With width 1200, colWidth is 200 and the x
			// positions are 598, 798 and 998.
			for(int i = 2; i <= 4; i++)
			{
				String hullmodId = templates.get(i - 1);
				// A template the player already knows is skipped, and its column stays empty.
				if(!Global.getSector().getCharacterData().knowsHullMod(hullmodId))
				{
					TooltipMakerAPI unlockTooltip = panel.createUIElement(colWidth, height * 0.4f, false);
					unlockTooltip.setParaFontColor(Misc.getBasePlayerColor());
					int rpCost = instructionsManager.getCostForLoadout(hullmodId);
					unlockTooltip.addPara("RP: %s", 5, Misc.getHighlightColor(), "" + rpCost);
					// The button id is the prefix plus the hull mod id, which
					// getUnlockTemplateName later strips back off.
					var button =  unlockTooltip.addButton("解锁模板", UNLOCK_TEMPLATE_PREFIX + hullmodId, Misc.getTextColor(), LGlobals.liminalityDarkColor, Alignment.MID, CutStyle.ALL, colWidth - 4, height * 0.2f, 5);
					// The button is enabled only when the available RP reach the cost; for
					// example, with a cost of 50, holding 49 RP leaves it disabled.
					button.setEnabled(instructionsManager.getResearchPoints() >= rpCost);
					panel.addUIElement(unlockTooltip).inTL((i + 1) * colWidth - 4 + 2, 0);
				}
			}
		}
		else if(loadout != null) {
			// Square icon area whose side is 40% of the panel height.
			TooltipMakerAPI hullmodTooltip = panel.createUIElement(height * 0.4f, height * 0.4f, false);
			hullmodTooltip.addImage(loadout.iconName, height * 0.4f, height * 0.4f, 5);
			HullModSpecAPI spec = Global.getSettings().getHullModSpec(hullModId);
			HullModEffect effect = spec.getEffect();
			// On hover, shows the spec's name, manufacturer and description, then the effect's
			// extra section. The cast requires the effect to be an InstructionsHullmod.
			hullmodTooltip.addTooltipToPrevious(new LGlobals.InfoTooltip(){
				public void createTooltip(TooltipMakerAPI tooltip, boolean expanded, Object tooltipParam)
				{
					tooltip.addTitle(spec.getDisplayName());
					tooltip.setParaFontColor(Misc.getGrayColor());
					tooltip.addPara("设计类型: %s", 10, LGlobals.liminalityColor, spec.getManufacturer());
					tooltip.setParaFontColor(Misc.getTextColor());
					tooltip.addPara(spec.getDescriptionFormat(), 10, Misc.getHighlightColor());
					((InstructionsHullmod)effect).addPostDescriptionSection(tooltip, null, null, getTooltipWidth(tooltipParam), true);
				}
			}, TooltipMakerAPI.TooltipLocation.BELOW);
			// Anchored to the top-right corner with an 8-pixel inset.
			panel.addUIElement(hullmodTooltip).inTR(8, 0);
		}
	}
}
