/*
 * Supplies the research event's monthly progress from InstructionsManager's research progress, is
 * always shown, and describes the current monthly investment.
 */
package beltelin.intel;

import com.fs.starfarer.api.impl.campaign.intel.events.BaseEventFactor;
import com.fs.starfarer.api.impl.campaign.intel.events.BaseEventIntel;
import com.fs.starfarer.api.util.Misc;

import beltelin.instructions.InstructionsManager;

class OngoingResearch extends BaseEventFactor {
	public OngoingResearch() {
	}

	@Override
	public int getProgress(BaseEventIntel intel) {
		// The cast truncates fractional progress, so 12.9 per month counts as 12.
		return (int) InstructionsManager.getInstance().getResearchProgressPerMonth();
	}

	@Override
	public boolean shouldShow(BaseEventIntel intel) {
		return true;
	}

	@Override
	public String getDesc(BaseEventIntel intel) {
		return "科研投资 " + Misc.getDGSCredits(InstructionsManager.getInstance().getResearchInvestmentPerMonth()) + "/月.";
	}

}
