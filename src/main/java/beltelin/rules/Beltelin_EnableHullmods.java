/*
 * Rule command that grants the player the first hullmod id from InstructionsManager's loadout ids,
 * posts a new LiminalityIntel marked important, shows a campaign message, and registers the
 * monthly cost listener once.
 */
package beltelin.rules;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.impl.campaign.rulecmd.BaseCommandPlugin;
import com.fs.starfarer.api.util.Misc;

import java.util.List;
import java.util.Map;

import beltelin.LGlobals;
import beltelin.instructions.InstructionsManager;
import beltelin.instructions.InstructionsMonthlyCost;
import beltelin.intel.LiminalityIntel;

public class Beltelin_EnableHullmods extends BaseCommandPlugin {
    public boolean execute(String ruleId, InteractionDialogAPI dialog, List<Misc.Token> params, Map<String, MemoryAPI> memoryMap) {
        LiminalityIntel intel =new LiminalityIntel();
        InstructionsManager manager = InstructionsManager.getInstance();
        // Only the first id the iterator yields is granted; an empty collection makes next() throw
        // NoSuchElementException.
        String hullmodId = manager.getLoadoutIds().iterator().next();
        Global.getSector().getCharacterData().addHullMod(hullmodId);
        Global.getSector().getIntelManager().addIntel(intel,true);
        intel.setImportant(true);
        // The two %s slots take the name and the follow-up hint, highlighted in the liminality
        // color and the positive color in that order.
        Global.getSector().getCampaignUI().addMessage("获得 %s 访问权限. %s ", Misc.getTextColor(), "临界体", "查看重大事件以获取更多详情.", LGlobals.liminalityColor, Misc.getPositiveHighlightColor());
        // The class check keeps repeated runs of this command from registering a second
        // InstructionsMonthlyCost listener.
        if (!Global.getSector().getListenerManager().hasListenerOfClass(InstructionsMonthlyCost.class)) {
            Global.getSector().getListenerManager().addListener(new InstructionsMonthlyCost());
        }
        return true;
    }
}
