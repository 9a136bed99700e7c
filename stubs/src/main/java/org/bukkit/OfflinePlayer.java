package org.bukkit;

import java.util.UUID;

/** Stand-in for the Minecraft 1.8 server. */
public interface OfflinePlayer {
    UUID getUniqueId();
}
