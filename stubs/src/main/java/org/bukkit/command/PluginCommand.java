package org.bukkit.command;

import lombok.Getter;
import lombok.Setter;

/** Stand-in for the Minecraft 1.8 server: a plugin.yml command and its executor. */
public class PluginCommand extends Command {
    @Getter @Setter private CommandExecutor executor;

    public PluginCommand(final String name) {
        super(name);
    }
}
