/*
 * Gives each test a newly started game sector and combat engine, turns off every enabled mod,
 * resets the static restrictions flag and removes a saved-data path, then sends standard output
 * into a buffer so that text printed by console commands can be checked. newGame runs before each
 * test and restoreOut after it, which puts the real output stream back. The helpers look up the
 * instruction manager, a player fleet member by hull size, a console command built from the class
 * named in the commands spreadsheet, a hull mod's effect, and the research intel drawn into a
 * panel.
 */
package beltelin;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.SectorAPI;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.HullModEffect;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.ui.CustomPanelAPI;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import beltelin.instructions.InstructionsManager;
import beltelin.intel.LiminalityIntel;

import example.HostGame;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.lazywizard.console.BaseCommand;

/** Base of the tests: a fresh stand-in game each test, as the example starts it. */
public abstract class NewGameTest {
    protected SectorAPI sector;
    protected CombatEngineAPI engine;
    /**
     * JUnit 4 makes a new test instance for each test method, so this buffer starts empty in every
     * test.
     */
    protected final ByteArrayOutputStream console = new ByteArrayOutputStream();
    private PrintStream out;

    @Before
    public void newGame() throws Exception {
        sector = HostGame.newGame();
        // A new engine is registered globally so that code reading the combat engine through
        // Global gets this test's engine and not one left by an earlier test.
        engine = new CombatEngineAPI();
        Global.setCombatEngine(engine);
        // With no mods enabled, optional-library branches such as lunalib stay off unless a test
        // adds the mod id itself.
        Global.getSettings().getModManager().enabled.clear();
        // The flag is static and outlives a test, so an override left on would otherwise lift OP
        // and group limits in the next test.
        LGlobals.ignoreRestrictions = false;
        Files.deleteIfExists(Paths.get("target/common/beltelin"));
        // The real stream must be saved before the swap so that restoreOut can put it back.
        out = System.out;
        // Autoflush is on, so printed lines reach the buffer at once and consoleText sees them
        // without a flush.
        System.setOut(new PrintStream(console, true, "UTF-8"));
    }

    @After
    public void restoreOut() {
        System.setOut(out);
    }

    protected String consoleText() throws Exception {
        // Decodes with the same UTF-8 charset the capturing PrintStream encodes with, so non-ASCII
        // console text comes back intact.
        return console.toString("UTF-8");
    }

    protected static InstructionsManager im() {
        return InstructionsManager.getInstance();
    }

    /** The player's ship of that size. */
    protected FleetMemberAPI member(ShipAPI.HullSize size) {
        // Uses the enum ordinal as a list index, so the player fleet's member list must hold its
        // ships at the positions of their HullSize ordinals.
        return sector.getPlayerFleet().getFleetData().members.get(size.ordinal());
    }

    /** A console command by name, as the console library finds it in commands.csv. */
    protected static BaseCommand command(String name) throws Exception {
        // Reads the merged rows of the mod's commands.csv, where the "command" column holds the
        // name and the "class" column holds the implementing class.
        JSONArray rows = Global.getSettings().getMergedSpreadsheetDataForMod("command", "data/console/commands.csv", "beltelin");
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            if (row.getString("command").equals(name)) {
                // Builds the command by reflection through its no-argument constructor; a missing
                // class or constructor throws, and the test fails with that exception.
                return (BaseCommand) Class.forName(row.getString("class")).getDeclaredConstructor().newInstance();
            }
        }
        // Reached only when no row's name matches, which fails the calling test.
        throw new AssertionError("no command " + name);
    }

    /** A hull mod's effect, as the host makes it from hull_mods.csv. */
    protected static HullModEffect hullmod(String id) {
        return Global.getSettings().getHullModSpec(id).getEffect();
    }

    /** The research intel's screen on its current tab. */
    protected static CustomPanelAPI screen(LiminalityIntel intel) {
        CustomPanelAPI panel = new CustomPanelAPI(1200, 800);
        // The intel draws whichever tab is active, so tests switch tabs by pressing a tab button
        // before calling this.
        intel.createLargeDescription(panel, 1200, 800);
        return panel;
    }
}
