// Stand-in for the host game's API: plain, just enough for the mod to run here.
package com.fs.starfarer.api;

import com.fs.starfarer.api.campaign.SectorAPI;
import com.fs.starfarer.api.combat.CombatEngineAPI;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Logger;

/**
 * Static accessors. The host's part starts a new game with setSector, and combat with
 * setCombatEngine.
 */
public class Global {
    private static SectorAPI sector;
    private static SettingsAPI settings;
    private static CombatEngineAPI combatEngine;
    private static SoundPlayerAPI soundPlayer = new SoundPlayerAPI();
    private static final FactoryAPI factory = new FactoryAPI();
    private static boolean loggingSet;

    public static void setSector(SectorAPI newSector) {
        sector = newSector;
        soundPlayer = new SoundPlayerAPI();
    }

    public static void setCombatEngine(CombatEngineAPI engine) {
        combatEngine = engine;
    }

    public static SectorAPI getSector() {
        return sector;
    }

    public static SettingsAPI getSettings() {
        if (settings == null) settings = new SettingsAPI();
        return settings;
    }

    public static FactoryAPI getFactory() {
        return factory;
    }

    public static SoundPlayerAPI getSoundPlayer() {
        return soundPlayer;
    }

    public static CombatEngineAPI getCombatEngine() {
        return combatEngine;
    }

    public static synchronized Logger getLogger(Class<?> c) {
        if (!loggingSet) {
            BasicConfigurator.configure();
            loggingSet = true;
        }
        return Logger.getLogger(c);
    }
}
