/*
 * Runs a research event whose progress bar fills each month from research investment, and uses its
 * large description as a tabbed screen for spending the research points it awards. The
 * OngoingResearch factor supplies monthly progress. Stages sit every 100 points, and
 * notifyStageReached credits points to the shared InstructionsManager. At 500 the bar resets and
 * the minimum investment doubles. Buttons on the tab panels arrive at buttonPressConfirmed, which
 * changes InstructionsManager or player state and then redraws through updateUI. The instance is
 * stored in sector memory under MEMORY_KEY, and shouldRemoveIntel keeps it from being removed.
 */
package beltelin.intel;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.comm.IntelInfoPlugin;
import com.fs.starfarer.api.impl.campaign.intel.events.BaseEventIntel;
import com.fs.starfarer.api.ui.CustomPanelAPI;
import com.fs.starfarer.api.ui.IntelUIAPI;
import com.fs.starfarer.api.ui.SectorMapAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import beltelin.LGlobals;
import beltelin.instructions.InstructionsManager;
import beltelin.ui.InstructionTopPanel;
import beltelin.ui.InstructionsManagement;
import beltelin.ui.LiminalityUpkeep;
import beltelin.ui.TabbedPanelsInterface;

import lunalib.lunaSettings.LunaSettings;

public class LiminalityIntel extends BaseEventIntel implements TabbedPanelsInterface {

	/**
	 * Stage ids compared by identity in notifyStageReached and getStageIconImpl; RP1 to RP5 each
	 * award points, and RP5 also resets the cycle.
	 */
	private static enum Stage {
		BEGINNING,
		RP1,
		RP2,
		RP3,
		RP4,
		RP5,
	}

	/**
	 * Returns the first registered instance, because the loop returns on its first element; it
	 * returns null when none is registered.
	 */
	public static LiminalityIntel getIntel() {
		Collection<IntelInfoPlugin> intel = Global.getSector().getIntelManager().getIntel(LiminalityIntel.class);
		for	(IntelInfoPlugin i : intel){
			return (LiminalityIntel)i;
		}
		return null;
	}

	public static String MEMORY_KEY = "$liminality_research";

	OngoingResearch ongoingResearch;

	public LiminalityIntel() {
		// With LunaLib enabled, the configured per-stage reward replaces the default of 4. It is
		// read again on each stage notification and each stage description, so later changes to
		// the setting are picked up there too.
		if (Global.getSettings().getModManager().isModEnabled("lunalib")){
			RP_PER_EVENT = LunaSettings.getInt("beltelin", "beltelin_rpmult");
		}
		Global.getSector().getMemoryWithoutUpdate().set(MEMORY_KEY, this);

		// Five stage thresholds spaced 100 apart end exactly at this maximum, so reaching RP5
		// means a full bar.
		setMaxProgress(500);

		ongoingResearch = new OngoingResearch();
		addFactor(ongoingResearch);
	
		addStage(Stage.BEGINNING, 0);
		addStage(Stage.RP1, 100);
		addStage(Stage.RP2, 200);
		addStage(Stage.RP3, 300);
		addStage(Stage.RP4, 400);
		addStage(Stage.RP5, 500);
	}

	public void createIntelInfo(TooltipMakerAPI info, ListInfoMode mode) {
		info.addPara(getName(), getTitleColor(mode), 0f);

		if (mode == ListInfoMode.MESSAGES) {
			// The message text depends on current progress: a full bar reports the reward plus the
			// doubled minimum, zero points to the event details, and any other value reports the
			// reward only.
			if (getProgress() == getMaxProgress()) {
				info.addPara("获得了 %s 临界性研究点数.", 5f, getStageColor(null), RP_PER_EVENT + "");
				info.addPara("最低研究投资翻倍.", 5f, getStageColor(null));
				
			} else if(getProgress() == 0) {
				info.addPara("查看重大事件以获取更多详情.", 5f, getStageColor(null));
			}else {
				info.addPara("获得了 %s 临界体研究点数.", 5f, getStageColor(null), RP_PER_EVENT + "");
			}

		}

		addBulletPoints(info, mode);
	}

	public Color getTitleColor(ListInfoMode mode) {
		return LGlobals.liminalityColor;
	}

	public Color getStageColor(Object stageId) {
		return LGlobals.liminalityHighlightColor;
	}

	public void notifyStageReached(EventStageData stage) {
		if (Global.getSettings().getModManager().isModEnabled("lunalib")){
			RP_PER_EVENT = LunaSettings.getInt("beltelin", "beltelin_rpmult");
		}
		InstructionsManager im = InstructionsManager.getInstance();
		// Every stage except BEGINNING awards RP_PER_EVENT, so with the default of 4 one full
		// cycle yields 20 points.
		if(stage.id == Stage.RP1 || stage.id == Stage.RP2 || stage.id == Stage.RP3 || stage.id == Stage.RP4 || stage.id == Stage.RP5) {
			im.addResearchPoints(RP_PER_EVENT);
		}
		// After the last stage, progress returns to 0 and the minimum doubles. Current investment
		// is raised if it now falls below the minimum: with a minimum of 10000 and 15000 invested,
		// both end at 20000.
		if(stage.id == Stage.RP5) {
			setProgress(0);
			im.setMinimumResearchInvestmentPerMonth(im.getMinimumResearchInvestmentPerMonth() * 2);
			if(im.getResearchInvestmentPerMonth() < im.getMinimumResearchInvestmentPerMonth()){
				im.setResearchInvestmentPerMonth(im.getMinimumResearchInvestmentPerMonth());
			}
		}

	}

	/**
	 * Static, so a value read from LunaLib by any instance applies to every instance.
	 */
	private static int RP_PER_EVENT = 4;

	public void addStageDescriptionText(TooltipMakerAPI info, float width, Object stageId) {
		// Logs whether LunaLib is enabled and the current reward each time a stage description is
		// drawn.
		Global.getLogger(this.getClass()).info("Stage: "+Global.getSettings().getModManager().isModEnabled("lunalib")+ " "+ RP_PER_EVENT);
		if (Global.getSettings().getModManager().isModEnabled("lunalib")){
			RP_PER_EVENT = LunaSettings.getInt("beltelin", "beltelin_rpmult");
		}
		
		// Only the RP5 stage gets description text; the other stages show none.
		if (stageId == Stage.RP5) {
			info.addPara("完成事件获得 %s 点临界体研究点数 (RP)，每 %s 点进度推进一个阶段. 在达到第五阶段后，进度重置，最低投资额翻倍 (最高 of %s/月).", 5f, getStageColor(stageId), RP_PER_EVENT + "", "100", Misc.getDGSCredits(200000));
			info.addPara("在后续页面中投入RP以解锁 %s 和 %s.", 5f, LGlobals.instructionColor, "指令", "联动装置");
	
		}
		
	}

	@Override
	public List<String> getTabNames() {
		// Tab order is Upkeep, Research, then one tab per loadout. A loadout whose hullmod the
		// player does not know shows as LOCKED_TAB, so its panels (keyed by hullmod name) have no
		// matching tab until it is unlocked.
		List<String> tabs = new ArrayList<>();
		tabs.add("Upkeep");
		tabs.add("Research");
		InstructionsManager im = InstructionsManager.getInstance();
		for (String loadoutId : im.getLoadoutIds()) {
			if (Global.getSector().getCharacterData().knowsHullMod(loadoutId)) {
				tabs.add(im.getHullmodName(loadoutId));
			}else{
				tabs.add(LOCKED_TAB);
			}
		}
		return tabs;
	}

	@Override
	public Map<String, List<Panel>> getPanelsForTabs() {
		HashMap<String, List<Panel>> panels = new HashMap<>();

		// The Upkeep tab pairs the base event description, drawn through createUpkeepPanel with
		// 0.67 passed to Panel, with the LiminalityUpkeep controls.
		panels.put("Upkeep", Arrays.asList(new Panel(0.67f) {
			@Override
			public void createPanel(CustomPanelAPI panel, float width, float height) {
				createUpkeepPanel(panel, width, height);
			}
		}, new LiminalityUpkeep()));

		// Every research panel is collected here and registered as the current panels, so that
		// updateUI can save their scroll states before a redraw.
		ArrayList<Panel> researchPanels = new ArrayList<>();
		// Add the research panel
		InstructionsManager instructionsManager = InstructionsManager.getInstance();
		// A null loadout id gives the general research panel rather than one tied to a hullmod.
		Panel researchPanel = new InstructionsManagement(null, instructionsManager);
		researchPanels.add(researchPanel);

		panels.put("Research", Arrays.asList(new InstructionTopPanel(null, instructionsManager), researchPanel));

		for (String loadoutId : instructionsManager.getLoadoutIds()) {
			// Add one panel per loadout
			researchPanel = new InstructionsManagement(loadoutId, instructionsManager);
			researchPanels.add(researchPanel);

			// Keyed by hullmod name, which is the same string getTabNames uses for an unlocked
			// loadout tab.
			panels.put(instructionsManager.getHullmodName(loadoutId), Arrays.asList(
			new InstructionTopPanel(loadoutId, instructionsManager)
			, researchPanel));
		}

		// Register all research panels as the current panels
		TabbedPanelsInterface.Panel.setCurrentPanels(researchPanels.toArray(new TabbedPanelsInterface.Panel[0]));
		return panels;
	}

	/**
	 * Calls the superclass method directly, because this class overrides createLargeDescription to
	 * draw tabs, and calling that override here would recurse.
	 */
	public void createUpkeepPanel(CustomPanelAPI panel, float width, float height) {
		super.createLargeDescription(panel, width, height);
	}

	@Override
	public void createLargeDescription(CustomPanelAPI panel, float width, float height) {
		// Replaces the standard event description with the tab layout; the standard view survives
		// only inside the Upkeep tab.
		TabbedPanelsUtils.createTopLevelPanels(panel, width, height, this);
	}

	private String activeTab;
	@Override
	public String activeTab() {
		// Defaults lazily to Upkeep, because the constructor never sets the field.
		if (activeTab == null) {
			activeTab = "Upkeep";
		}
		return activeTab;
	}

	public void buttonPressConfirmed(Object buttonId, IntelUIAPI ui) {

		InstructionsManager im = InstructionsManager.getInstance();
	
		// Each branch handles one kind of button. A branch that rejects the press returns early,
		// which also skips the redraw at the end.
		if (TabbedPanelsUtils.isTabButton(buttonId)) {
			
			activeTab = TabbedPanelsUtils.getTabName(buttonId);
		}
	
		
		else if (InstructionsManagement.isUnlockButton(buttonId)) {
			String instructionName = InstructionsManagement.getUnlockName(buttonId);
			// Unlocking means setting the level to 1, so a level above zero is what the level
			// branch below treats as owned.
			if (im.isInstructionUnlocked(instructionName)){
				// We already own this instruction
				// Why did we press the button?
				return;
			}
			int cost = im.getResearchCost(instructionName);
			// The point balance is checked before anything is deducted, so these paths never spend
			// more points than the player holds.
			if (im.getResearchPoints() < cost) {
				// We don't have enough RP to research the instruction
				return;
			}
			im.addResearchPoints(-cost);
			im.setInstructionLevel(instructionName, 1);
		}else if (InstructionsManagement.isLevelButton(buttonId)) {
			String instructionName = InstructionsManagement.getLevelName(buttonId);
			if (!im.isInstructionUnlocked(instructionName)) {
				// We don't have this instruction
				// Why did we press the button?
				return;
			}
			// Each level-up charges the manager's current cost for that instruction again.
			int cost = im.getResearchCost(instructionName);
			if (im.getResearchPoints() < cost) {
				// We don't have enough RP to research the instruction
				return;
			}
			im.addResearchPoints(-cost);
			im.setInstructionLevel(instructionName, im.getInstructionLevel(instructionName) + 1);
		} else if (InstructionsManagement.isEnableButton(buttonId)) {
			String[] info = InstructionsManagement.getEnableDisableInfo(buttonId);
			String hullModId = info[0];
			String instructionName = info[1];
			if (!im.isInstructionUnlocked(instructionName)) {
				// We don't have this instruction
				// Why did we press the button?
				return;
			}
			InstructionsManager.HullmodLoadout loadout = im.getLoadout(hullModId);
			// Skips adding an instruction the loadout already holds, so the list gets no duplicate
			// entries.
			if (loadout.instructions.contains(instructionName)) {
				return;
			}
			loadout.instructions.add(instructionName);
		} else if (InstructionsManagement.isDisableButton(buttonId)) {
			String[] info = InstructionsManagement.getEnableDisableInfo(buttonId);
			String hullModId = info[0];
			String instructionName = info[1];
			if (!im.isInstructionUnlocked(instructionName)) {
				// We don't have this instruction
				// Why did we press the button?
				return;
			}
			InstructionsManager.HullmodLoadout loadout = im.getLoadout(hullModId);
			loadout.instructions.remove(instructionName);
		} else if (InstructionTopPanel.isUnlockTemplateButton(buttonId)) {
			String hullModId = InstructionTopPanel.getUnlockTemplateName(buttonId);
			// Unlocking a template teaches the player the hullmod, which is the check getTabNames
			// uses to show the loadout tab.
			if (Global.getSector().getCharacterData().knowsHullMod(hullModId)) {
				// We already have this loadout
				return;
			}
			int cost = im.getCostForLoadout(hullModId);
			if (im.getResearchPoints() < cost) {
				// We don't have enough RP to unlock the loadout
				return;
			}
			im.addResearchPoints(-cost);
			Global.getSector().getCharacterData().addHullMod(hullModId);
		} else if (LiminalityUpkeep.SAVE_BUTTON_ID.equals(buttonId)) {
			String upkeepString = LiminalityUpkeep.tf.getText();
			// Commas are stripped so that "1,000,000" parses. Text that is not a number, or that
			// overflows int, plays the disabled sound and leaves the investment unchanged.
			upkeepString = upkeepString.replace(",", "");
			try {
				int upkeep = Integer.parseInt(upkeepString);
				im.setResearchInvestmentPerMonth(upkeep);
			} catch (NumberFormatException e) {
				Global.getSoundPlayer().playUISound("ui_button_disabled_pressed", 1f, 1f);
			}
			
		} else if (LiminalityUpkeep.RESEARCH_INVESTMENT_BUTTON_ID.equals(buttonId)) {
			
			// Acts as a toggle: any positive investment drops to 0, and zero jumps to the current
			// minimum.
			im.setResearchInvestmentPerMonth(im.getResearchInvestmentPerMonth() > 0 ? 0 : im.getMinimumResearchInvestmentPerMonth());

		} else if (LiminalityUpkeep.isLoadoutButton(buttonId)) {
			String loadoutId = LiminalityUpkeep.getLoadoutId(buttonId);
			// Flips the loadout's enabled flag on each press.
			im.getLoadout(loadoutId).isEnabled = !im.getLoadout(loadoutId).isEnabled;
		} else if (LiminalityUpkeep.TALK_TO_RESEARCH_TEAM_BUTTON_ID.equals(buttonId)) {
			// Copies the manager's value into sector memory under "$beltelin_increases" before the
			// research team dialog is shown.
			Global.getSector().getMemoryWithoutUpdate().set("$beltelin_increases", im.getBeltelinIncreases());
			ui.showDialog(null, LGlobals.researchTeamDialog);
		}

		updateUI(ui);
	}

	private void updateUI(IntelUIAPI ui) {
		
		// Tell all the panels to save their scroll states
		for (TabbedPanelsInterface.Panel panel : TabbedPanelsInterface.Panel.getCurrentPanels()) {
			panel.saveScrollState();
		}
		ui.updateUIForItem(this);
	}

	protected String getStageIconImpl(Object stageId) {
        // RP1 to RP4 get numbered icons; RP5, BEGINNING and any other id fall through to the
        // default icon.
        if (stageId == Stage.RP1) {
			return Global.getSettings().getSpriteName("icons", "beltelin_intel_research1");
		}
		if (stageId == Stage.RP2) {
			return Global.getSettings().getSpriteName("icons", "beltelin_intel_research2");
		}
		if (stageId == Stage.RP3) {
			return Global.getSettings().getSpriteName("icons", "beltelin_intel_research3");
		}
		if (stageId == Stage.RP4) {
			return Global.getSettings().getSpriteName("icons", "beltelin_intel_research4");
		}
		return Global.getSettings().getSpriteName("icons", "beltelin_intel_research");
    }

	public String getName() {
		return "临界体";
	}

	public String getSmallDescriptionTitle() {
		return getName();
	}

	public String getIcon() {
		return Global.getSettings().getSpriteName("icons", "beltelin_intel_research");
	}

	@Override
	public Set<String> getIntelTags(SectorMapAPI map) {
		Set<String> tags = super.getIntelTags(map);
		// Adds "Major events" to the tags the base class supplies.
		tags.add("Major events");
		return tags;
	}

	public String getSortString() {
		return "Research";
	}

	@Override
	public boolean shouldRemoveIntel() {
		return false;
	}

}
