/*
 * Console command that flips the global ignoreRestrictions flag on each run and prints its new
 * state. Per the message, the flag lifts the current OP and category limits when instructions are
 * added to a template.
 */
package beltelin.scripts;

import beltelin.LGlobals;

import org.lazywizard.console.BaseCommand;
import org.lazywizard.console.Console;

@SuppressWarnings("unused")
public class BeltelinOverrideRestrictions implements BaseCommand {
    @Override
    public CommandResult runCommand(String args, CommandContext context) {
        LGlobals.ignoreRestrictions = !LGlobals.ignoreRestrictions;
        Console.showMessage("向模板添加指令时，忽略当前OP及类别限制: " + (LGlobals.ignoreRestrictions ? "enabled." : "disabled."));
        return CommandResult.SUCCESS;
    }
}
