// Stand-in for the host game's API: plain, just enough for the mod to run here.
package com.fs.starfarer.api.ui;

import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.campaign.comm.IntelInfoPlugin;

import java.util.ArrayList;
import java.util.List;

/** The intel screen: records refreshes and the dialogs asked for. */
public class IntelUIAPI {
    public final List<IntelInfoPlugin> refreshed = new ArrayList<>();
    public final List<String> dialogs = new ArrayList<>();

    public void updateUIForItem(IntelInfoPlugin plugin) {
        refreshed.add(plugin);
    }

    public void showDialog(SectorEntityToken target, String trigger) {
        dialogs.add(trigger);
    }
}
