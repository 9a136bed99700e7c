package org.bukkit.event;

/** Stand-in for the Minecraft 1.8 server: PluginManager finds handlers by event class, not by HandlerList. */
public abstract class Event {
    public HandlerList getHandlers() {
        return null;
    }
}
