package org.bukkit.event.player;

import org.bukkit.entity.Player;

/** Stand-in for the Minecraft 1.8 server. */
public class PlayerRespawnEvent extends PlayerEvent {
    public PlayerRespawnEvent(final Player player) {
        super(player);
    }
}
