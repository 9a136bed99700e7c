/*
 * Schedules work under the plug-in, so it works only after onEnable sets the instance. runAsync
 * uses a worker thread; runLater runs on the main thread after the given ticks.
 */
package me.quanelia.npc.util;

import me.quanelia.npc.NpcPlugin;

import org.bukkit.Bukkit;

public final class TaskUtil {

    public static void runAsync(final Runnable runnable) {
        Bukkit.getScheduler().runTaskAsynchronously(NpcPlugin.getInstance(), runnable);
    }

    public static void runLater(final Runnable runnable, final long ticks) {
        Bukkit.getScheduler().runTaskLater(NpcPlugin.getInstance(), runnable, ticks);
    }
}
