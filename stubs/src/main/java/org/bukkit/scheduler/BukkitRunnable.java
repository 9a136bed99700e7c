package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

/** Stand-in for the Minecraft 1.8 server. */
public abstract class BukkitRunnable implements Runnable {
    /**
     * Returns no task and never refuses a second scheduling, unlike Bukkit.
     */
    public void runTaskLaterAsynchronously(final Plugin plugin, final long ticks) {
        Bukkit.getScheduler().runTaskLaterAsynchronously(plugin, this, ticks);
    }
}
