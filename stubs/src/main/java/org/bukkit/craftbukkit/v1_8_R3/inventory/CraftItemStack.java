package org.bukkit.craftbukkit.v1_8_R3.inventory;

import net.minecraft.server.v1_8_R3.ItemStack;

/** Stand-in for the Minecraft 1.8 server. */
public final class CraftItemStack {
    public static ItemStack asNMSCopy(final org.bukkit.inventory.ItemStack original) {
        // The item is the Material's lower-cased name, not a server item.
        return original == null ? null : new ItemStack(original.type().name().toLowerCase(), original.amount());
    }
}
