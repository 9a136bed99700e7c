package org.bukkit.inventory;

import java.util.Arrays;

/** Stand-in for the Minecraft 1.8 server: 36 slots, the first held; armour from boots up. */
public class PlayerInventory {
    private ItemStack[] contents = new ItemStack[36];
    private ItemStack[] armor = new ItemStack[4];

    public ItemStack[] getContents() {
        return contents.clone();
    }

    public void setContents(final ItemStack[] items) {
        // Cuts longer arrays to 36, where Bukkit throws.
        contents = Arrays.copyOf(items, 36);
    }

    public ItemStack[] getArmorContents() {
        return armor.clone();
    }

    public void setArmorContents(final ItemStack[] items) {
        armor = items == null ? new ItemStack[4] : Arrays.copyOf(items, 4);
    }

    public ItemStack getItemInHand() {
        // Slot 0, not Bukkit's selected hotbar slot.
        return contents[0];
    }

    public ItemStack getBoots() {
        return armor[0];
    }

    public ItemStack getLeggings() {
        return armor[1];
    }

    public ItemStack getChestplate() {
        return armor[2];
    }

    public ItemStack getHelmet() {
        return armor[3];
    }
}
