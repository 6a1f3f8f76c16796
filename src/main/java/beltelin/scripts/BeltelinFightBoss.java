/*
 * Console command that ignores its arguments, opens the FightBoss interaction dialog with no
 * target entity and always reports success.
 */
package beltelin.scripts;

import com.fs.starfarer.api.Global;

import beltelin.ui.FightBoss;

import org.jetbrains.annotations.NotNull;
import org.lazywizard.console.BaseCommand;

public class BeltelinFightBoss implements BaseCommand {
    @Override
    public CommandResult runCommand(@NotNull String s, @NotNull CommandContext commandContext) {
        Global.getSector().getCampaignUI().showInteractionDialog(new FightBoss(),null);
        return CommandResult.SUCCESS;
    }
}
