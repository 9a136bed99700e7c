package org.bukkit.command;

/** Stand-in for the Minecraft 1.8 server. */
public interface CommandSender {
    void sendMessage(String message);

    boolean hasPermission(String permission);
}
