package org.bukkit.plugin;

/** Stand-in for the Minecraft 1.8 server. */
public interface Plugin {
}
