package org.bukkit.event.player;

import org.bukkit.entity.Player;

/** Stand-in for the Minecraft 1.8 server. */
public class PlayerJoinEvent extends PlayerEvent {
    public PlayerJoinEvent(final Player player) {
        super(player);
    }
}
