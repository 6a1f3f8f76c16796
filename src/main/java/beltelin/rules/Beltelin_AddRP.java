/*
 * Rule command that adds the integer in its first parameter to the research points held by
 * InstructionsManager, then reports the gain in the dialog's text panel with the number
 * highlighted.
 */
package beltelin.rules;

import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.TextPanelAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.impl.campaign.rulecmd.BaseCommandPlugin;
import com.fs.starfarer.api.util.Misc;

import java.util.List;
import java.util.Map;

import beltelin.LGlobals;
import beltelin.instructions.InstructionsManager;

public class Beltelin_AddRP extends BaseCommandPlugin {
    public boolean execute(String ruleId, InteractionDialogAPI dialog, List<Misc.Token> params, Map<String, MemoryAPI> memoryMap) {
        // Returns false without adding any points when no dialog exists, since the result is shown
        // in its text panel.
        if (dialog == null) return false;

        InstructionsManager instructionsManager = InstructionsManager.getInstance();
        // The token is resolved against memoryMap, so it may be a literal or a memory variable;
        // with no parameters, get(0) throws.
        int rp = params.get(0).getInt(memoryMap);
        instructionsManager.addResearchPoints(rp);
        TextPanelAPI text = dialog.getTextPanel();
        // The small font is used for this one paragraph, and the normal insignia font is restored
        // below.
        text.setFontSmallInsignia();
        String rpString = "" + rp;
        text.addParagraph("获得 "+rpString+" 研究点数", Misc.getPositiveHighlightColor());
        text.highlightInLastPara(
                LGlobals.liminalityColor,
                new String[]{rpString});
        text.setFontInsignia();
        return true;
    }


}
