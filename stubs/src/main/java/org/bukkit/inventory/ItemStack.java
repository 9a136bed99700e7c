package org.bukkit.inventory;

import java.io.Serializable;

import org.bukkit.Material;

/** Stand-in for the Minecraft 1.8 server. */
public record ItemStack(Material type, int amount) implements Serializable {
}
