// Stand-in for the host game's API: plain, just enough for the mod to run here.
package com.fs.starfarer.api.campaign;

import com.fs.starfarer.api.campaign.comm.IntelManagerAPI;
import com.fs.starfarer.api.campaign.listeners.ListenerManagerAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.characters.ImportantPeopleAPI;

import java.util.HashMap;
import java.util.Map;

/** One campaign: a new instance is a new game. The host's part sets the player fleet. */
public class SectorAPI {
    public CampaignUIAPI campaignUI = new CampaignUIAPI();
    public CampaignFleetAPI playerFleet = new CampaignFleetAPI("player", "Player Fleet");
    private final CharacterDataAPI characterData = new CharacterDataAPI();
    private final IntelManagerAPI intelManager = new IntelManagerAPI();
    private final ListenerManagerAPI listenerManager = new ListenerManagerAPI();
    private final MemoryAPI memory = new MemoryAPI();
    /**
     * A plain map held by this instance only; the game keeps this data in save files, which
     * nothing here does.
     */
    private final Map<String, Object> persistentData = new HashMap<>();
    private final ImportantPeopleAPI importantPeople = new ImportantPeopleAPI();

    public CampaignUIAPI getCampaignUI() {
        return campaignUI;
    }

    public CharacterDataAPI getCharacterData() {
        return characterData;
    }

    public IntelManagerAPI getIntelManager() {
        return intelManager;
    }

    public ListenerManagerAPI getListenerManager() {
        return listenerManager;
    }

    public MemoryAPI getMemoryWithoutUpdate() {
        return memory;
    }

    public Map<String, Object> getPersistentData() {
        return persistentData;
    }

    public ImportantPeopleAPI getImportantPeople() {
        return importantPeople;
    }

    public CampaignFleetAPI getPlayerFleet() {
        return playerFleet;
    }
}
