package org.bukkit.command;

/** Stand-in for the Minecraft 1.8 server. */
public interface CommandExecutor {
    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
