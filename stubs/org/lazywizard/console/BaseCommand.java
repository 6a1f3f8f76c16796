// Small working replacement of the console library: a console command and its result.
package org.lazywizard.console;

public interface BaseCommand {
    enum CommandResult { SUCCESS, BAD_SYNTAX }

    enum CommandContext { CAMPAIGN_MAP }

    CommandResult runCommand(String args, CommandContext context);
}
