package org.bukkit.craftbukkit.v1_8_R3.entity;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

import net.minecraft.server.v1_8_R3.EntityPlayer;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.inventory.PlayerInventory;

/** Stand-in for the Minecraft 1.8 server: chat goes down the player's connection as text. */
@Getter
@RequiredArgsConstructor
public class CraftPlayer implements Player {
    private final EntityPlayer handle;
    private final PlayerInventory inventory = new PlayerInventory();
    private final Set<String> permissions = ConcurrentHashMap.newKeySet();

    @Override
    public UUID getUniqueId() {
        return handle.getUniqueID();
    }

    @Override
    public Location getLocation() {
        return new Location(handle.world.getWorld(), handle.locX, handle.locY, handle.locZ, handle.yaw, handle.pitch);
    }

    @Override
    public boolean hasPermission(final String permission) {
        return permissions.contains(permission);
    }

    @Override
    public void sendMessage(final String message) {
        // Writes the raw string; CraftBukkit sends chat packets instead.
        handle.playerConnection.networkManager.channel.writeAndFlush(message);
    }

    /**
     * Does nothing, unlike CraftBukkit, which resends the inventory to the client.
     */
    @Override
    public void updateInventory() {
    }
}
