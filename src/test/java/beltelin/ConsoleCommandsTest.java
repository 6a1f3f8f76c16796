/*
 * Runs the AddResearchPoints console command. One integer adds to both the current and total
 * research points. An empty, non-numeric or two-word argument returns BAD_SYNTAX, adds nothing and
 * prints the usage.
 */
package beltelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.lazywizard.console.BaseCommand;
import org.lazywizard.console.BaseCommand.CommandResult;

public class ConsoleCommandsTest extends NewGameTest {
    @Test
    public void addResearchPointsAddsTheAmount() throws Exception {
        BaseCommand addRP = command("AddResearchPoints");
        assertEquals(CommandResult.SUCCESS, addRP.runCommand("7", BaseCommand.CommandContext.CAMPAIGN_MAP));
        assertEquals(7, im().getResearchPoints());
        assertEquals(7, im().getTotalRPGained());
        assertTrue(consoleText().contains("添加 7 研究点数"));
    }

    @Test
    public void addResearchPointsRejectsBadSyntax() throws Exception {
        BaseCommand addRP = command("AddResearchPoints");
        for (String args : new String[]{"", "x", "1 2"}) {
            assertEquals(args, CommandResult.BAD_SYNTAX, addRP.runCommand(args, BaseCommand.CommandContext.CAMPAIGN_MAP));
        }
        assertEquals(0, im().getResearchPoints());
        assertTrue(consoleText().contains("AddResearchPoints amount"));
    }
}
