package org.bukkit.event;

/** Stand-in for the Minecraft 1.8 server. */
public class HandlerList {
}
