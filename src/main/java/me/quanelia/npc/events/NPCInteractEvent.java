/*
 * A synchronous Bukkit event naming the player, the NPC and the kind of click. The single static
 * handler list serves both getHandlers and the static getHandlerList that Bukkit looks up when it
 * registers listeners.
 */
package me.quanelia.npc.events;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

import me.quanelia.npc.npcs.NPC;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Fired when a player clicks an NPC.
 */
@Getter
@RequiredArgsConstructor
public class NPCInteractEvent extends Event {

    @Getter private static final HandlerList handlerList = new HandlerList();

    private final Player player;
    private final NPC npc;
    private final Action action;

    @Override
    public HandlerList getHandlers() {
        return handlerList;
    }

    public enum Action {
        LEFT_CLICK, RIGHT_CLICK
    }
}
