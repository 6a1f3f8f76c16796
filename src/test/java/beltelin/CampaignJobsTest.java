/*
 * Checks the campaign-side jobs against the game set up by NewGameTest. These are the plugin named
 * in mod_info.json logging on a new game, the grant-access, add-RP and person-creation rule
 * commands, and LGlobals.playerIsDocked stepping through each docking condition.
 */
package beltelin;

import static org.junit.Assert.*;

import com.fs.starfarer.api.BaseModPlugin;
import com.fs.starfarer.api.campaign.CampaignUIAPI;
import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.campaign.econ.Industry;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.loading.IndustrySpecAPI;
import com.fs.starfarer.api.util.Misc;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import beltelin.instructions.InstructionsMonthlyCost;
import beltelin.intel.LiminalityIntel;
import beltelin.rules.Beltelin_AddRP;
import beltelin.rules.Beltelin_EnableHullmods;
import beltelin.rules.Beltelin_ShowAndCreatePerson;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.json.JSONObject;
import org.junit.Test;

public class CampaignJobsTest extends NewGameTest {
    @Test
    public void pluginFromModInfoLogsOnNewGame() throws Exception {
        List<String> log = new ArrayList<>();
        // Records logger name plus rendered message for every event reaching the root logger. It
        // is removed in the finally block so later tests do not feed the list.
        AppenderSkeleton appender = new AppenderSkeleton() {
            protected void append(LoggingEvent e) {
                log.add(e.getLoggerName() + ": " + e.getRenderedMessage());
            }
            public void close() {}
            public boolean requiresLayout() { return false; }
        };
        Logger.getRootLogger().addAppender(appender);
        try {
            // The plugin is found as the host finds it: class name from mod_info.json, built
            // through its no-argument constructor.
            String plugin = new JSONObject(Files.readString(Paths.get("mod_info.json"))).getString("modPlugin");
            ((BaseModPlugin) Class.forName(plugin).getDeclaredConstructor().newInstance()).onNewGame();
        } finally {
            Logger.getRootLogger().removeAppender(appender);
        }
        assertTrue(log.toString(), log.contains("beltelin.plugins.BeltelinPlugin: 加载临界体!"));
    }

    @Test
    public void enableHullmodsGrantsAccessAndRegistersUpkeepOnce() {
        // Running the command twice must still succeed, grant only the first template, and leave
        // exactly one InstructionsMonthlyCost listener.
        for (int run = 0; run < 2; run++) {
            assertTrue(new Beltelin_EnableHullmods().execute("beltelin_access", null, List.of(), Map.of()));
        }
        assertTrue(sector.getCharacterData().knowsHullMod("beltelin_instructions_1"));
        assertFalse(sector.getCharacterData().knowsHullMod("beltelin_instructions_2"));
        assertTrue(LiminalityIntel.getIntel().isImportant());
        assertEquals("获得 临界体 访问权限. 查看重大事件以获取更多详情. ", sector.getCampaignUI().messages.get(0));
        assertEquals(1, sector.getListenerManager().listeners.stream().filter(l -> l instanceof InstructionsMonthlyCost).count());
    }

    @Test
    public void addRPFromLiteralOrMemoryOnlyWithDialog() {
        InteractionDialogAPI dialog = new InteractionDialogAPI(null, null);
        MemoryAPI memory = new MemoryAPI();
        memory.set("$reward", 7);
        // Without a dialog the command returns false and no points are added.
        assertFalse(new Beltelin_AddRP().execute("r", null, List.of(new Misc.Token("5")), Map.of()));
        assertEquals(0, im().getTotalRPGained());
        assertTrue(new Beltelin_AddRP().execute("r", dialog, List.of(new Misc.Token("5")), Map.of()));
        // The "$reward" token is resolved from the "local" memory, adding 7. Together with the
        // literal 5, both the current and the total points reach 12.
        assertTrue(new Beltelin_AddRP().execute("r", dialog, List.of(new Misc.Token("$reward")), Map.of("local", memory)));
        assertEquals(12, im().getResearchPoints());
        assertEquals(12, im().getTotalRPGained());
        // Each grant prints one normal-size line with the amount highlighted.
        assertEquals(List.of("获得 5 研究点数", "获得 7 研究点数"), dialog.getTextPanel().lines);
        assertEquals(List.of("5", "7"), dialog.getTextPanel().highlights);
        assertFalse(dialog.getTextPanel().smallFont);
    }

    @Test
    public void showAndCreatePersonBuildsEachPersonOnce() {
        InteractionDialogAPI dialog = new InteractionDialogAPI(null, null);
        for (String id : new String[]{"beltelin_elna", "beltelin_jarn"}) {
            new Beltelin_ShowAndCreatePerson().execute("r", dialog, List.of(new Misc.Token(id)), Map.of());
            PersonAPI person = dialog.getVisualPanel().shownPerson;
            assertEquals(id, person.id);
            // Both ids start with the 9-character "beltelin_", so the lower-cased first name must
            // be "elna" or "jarn".
            assertEquals(id.substring(9), person.getName().first.toLowerCase());
            assertEquals("Rousseau", person.getName().last);
            assertEquals("citizen|scientist|scientist|graphics/beltelin_placeholder.png",
                    String.join("|", person.rankId, person.postId, person.voice, person.portraitSprite));
            assertSame(person, sector.getImportantPeople().getPerson(id));
            // A second call for the same id shows the stored person again rather than building a
            // new one.
            new Beltelin_ShowAndCreatePerson().execute("r", dialog, List.of(new Misc.Token(id)), Map.of());
            assertSame(person, dialog.getVisualPanel().shownPerson);
        }
        assertThrows(RuntimeException.class, () -> new Beltelin_ShowAndCreatePerson()
                .execute("r", dialog, List.of(new Misc.Token("beltelin_nobody")), Map.of()));
    }

    @Test
    public void dockedOnlyAtOpenMarketWithStationOrSpaceport() {
        // Each step adds one condition. The order is dialog, target, market with a port industry,
        // and an open trade mode; only when all hold is the player docked.
        assertFalse("no dialog", LGlobals.playerIsDocked());
        CampaignUIAPI ui = sector.getCampaignUI();
        ui.currentDialog = new InteractionDialogAPI(null, null);
        assertFalse("no target", LGlobals.playerIsDocked());
        SectorEntityToken target = new SectorEntityToken();
        ui.currentDialog = new InteractionDialogAPI(null, target);
        assertFalse("no market", LGlobals.playerIsDocked());
        target.market = new MarketAPI();
        target.market.getIndustries().add(new Industry(new IndustrySpecAPI("spaceport")));
        assertFalse("no trade mode", LGlobals.playerIsDocked());
        // A closed trade mode counts whether stored as the enum constant or as its name.
        for (Object closed : new Object[]{CampaignUIAPI.CoreUITradeMode.NONE, "NONE"}) {
            target.getMemory().set("$tradeMode", closed);
            assertFalse("closed " + closed, LGlobals.playerIsDocked());
        }
        target.getMemory().set("$tradeMode", "OPEN");
        assertTrue(LGlobals.playerIsDocked());
        // Replacing the only spaceport with farming undocks, and adding a station docks again.
        target.market.getIndustries().set(0, new Industry(new IndustrySpecAPI("farming")));
        assertFalse("no port", LGlobals.playerIsDocked());
        target.market.getIndustries().add(new Industry(new IndustrySpecAPI("station")));
        assertTrue(LGlobals.playerIsDocked());
    }
}
