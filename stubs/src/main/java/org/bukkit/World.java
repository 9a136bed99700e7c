package org.bukkit;

/** Stand-in for the Minecraft 1.8 server. */
public interface World {
    String getName();
}
