/*
 * Only these three Player methods exist in this stub, while Bukkit's interface declares many more.
 */
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

/** Stand-in for the Minecraft 1.8 server. */
public interface Player extends OfflinePlayer, CommandSender {
    Location getLocation();

    PlayerInventory getInventory();

    void updateInventory();
}
