/*
 * Console command that parses exactly one integer argument, adds it to the research points in
 * InstructionsManager and confirms; on bad input it prints the usage line and returns BAD_SYNTAX.
 */
package beltelin.scripts;

import beltelin.instructions.InstructionsManager;

import org.lazywizard.console.BaseCommand;
import org.lazywizard.console.Console;

public class BeltelinAddRP implements BaseCommand {

    public CommandResult runCommand(String args, CommandContext context) {
        // An empty args string still splits into one empty part, which then fails parseInt and
        // lands in badSyntax.
        String[] parts = args.split("\\s+");
        if (parts.length != 1) return badSyntax();

        try {
            // Negative values also parse and are passed on unchanged.
            int rp = Integer.parseInt(parts[0]);
            InstructionsManager instructionsManager = InstructionsManager.getInstance();
            instructionsManager.addResearchPoints(rp);
            Console.showMessage("添加 "+rp+" 研究点数");
        } catch (NumberFormatException e) {
            return badSyntax();
        }

        return CommandResult.SUCCESS;
    }

    public CommandResult badSyntax() {
        Console.showMessage("AddResearchPoints amount");
        return CommandResult.BAD_SYNTAX;
    }
}
