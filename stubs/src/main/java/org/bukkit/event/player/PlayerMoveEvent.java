package org.bukkit.event.player;

import lombok.Getter;

import org.bukkit.Location;
import org.bukkit.entity.Player;

/** Stand-in for the Minecraft 1.8 server: fired before the player's location changes. */
@Getter
public class PlayerMoveEvent extends PlayerEvent {
    private final Location from;
    private final Location to;

    public PlayerMoveEvent(final Player player, final Location from, final Location to) {
        super(player);
        this.from = from;
        this.to = to;
    }
}
