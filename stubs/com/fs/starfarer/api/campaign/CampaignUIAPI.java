// Stand-in for the host game's API: plain, just enough for the mod to run here.
package com.fs.starfarer.api.campaign;

import com.fs.starfarer.api.combat.BattleCreationContext;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

/**
 * Records messages (with their highlights filled in) and the battle last started; opens dialogs by
 * calling the plugin's init.
 */
public class CampaignUIAPI {
    public enum CoreUITradeMode { NONE }

    public final List<String> messages = new ArrayList<>();
    public InteractionDialogAPI currentDialog;
    public BattleCreationContext battle;

    public InteractionDialogAPI getCurrentInteractionDialog() {
        return currentDialog;
    }

    public void showInteractionDialog(InteractionDialogPlugin plugin, SectorEntityToken target) {
        currentDialog = new InteractionDialogAPI(plugin, target);
        plugin.init(currentDialog);
    }

    public void addMessage(String fmt, Color text, String h1, String h2, Color hl1, Color hl2) {
        messages.add(String.format(fmt, h1, h2));
    }

    /** Keeps the context; the host's part then calls the dialog plugin's backFromEngagement. */
    public void startBattle(BattleCreationContext context) {
        battle = context;
    }
}
