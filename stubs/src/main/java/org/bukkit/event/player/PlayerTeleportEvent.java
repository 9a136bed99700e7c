package org.bukkit.event.player;

import org.bukkit.Location;
import org.bukkit.entity.Player;

/** Stand-in for the Minecraft 1.8 server. */
public class PlayerTeleportEvent extends PlayerMoveEvent {
    /**
     * This stub keeps no teleport cause, while Bukkit's three-argument constructor sets the cause
     * to UNKNOWN.
     */
    public PlayerTeleportEvent(final Player player, final Location from, final Location to) {
        super(player, from, to);
    }
}
