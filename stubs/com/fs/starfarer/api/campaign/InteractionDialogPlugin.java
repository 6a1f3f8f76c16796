// Stand-in for the host game's API: plain, just enough for the mod to run here.
package com.fs.starfarer.api.campaign;

import com.fs.starfarer.api.combat.EngagementResultAPI;

/** Drives an interaction dialog. */
public interface InteractionDialogPlugin {
    void init(InteractionDialogAPI dialog);

    void optionSelected(String optionText, Object optionData);

    void backFromEngagement(EngagementResultAPI battleResult);
}
