package org.bukkit.event.player;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

/** Stand-in for the Minecraft 1.8 server. */
@RequiredArgsConstructor
public abstract class PlayerEvent extends Event {
    @Getter private final Player player;
}
