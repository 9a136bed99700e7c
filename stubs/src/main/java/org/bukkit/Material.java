package org.bukkit;

/** Stand-in for the Minecraft 1.8 server: a few item types. */
public enum Material {
    DIAMOND_HELMET, DIAMOND_CHESTPLATE, DIAMOND_LEGGINGS, DIAMOND_BOOTS, DIAMOND_SWORD, GOLDEN_APPLE, ARROW
}
