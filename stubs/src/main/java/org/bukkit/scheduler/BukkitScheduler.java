package org.bukkit.scheduler;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.bukkit.plugin.Plugin;

/** Stand-in for the Minecraft 1.8 server: a tick is 50 ms, and every task runs on its own threads. */
public class BukkitScheduler {
    /**
     * With two threads, tasks may overlap; Bukkit runs sync tasks one at a time on the main
     * thread.
     */
    private final ScheduledExecutorService executor = Executors.newScheduledThreadPool(2, task -> {
        final Thread thread = new Thread(task, "Scheduler");
        thread.setDaemon(true);
        return thread;
    });

    public void runTaskLater(final Plugin plugin, final Runnable task, final long ticks) {
        executor.schedule(() -> run(task), ticks * 50, TimeUnit.MILLISECONDS);
    }

    public void runTaskLaterAsynchronously(final Plugin plugin, final Runnable task, final long ticks) {
        runTaskLater(plugin, task, ticks);
    }

    public void runTaskAsynchronously(final Plugin plugin, final Runnable task) {
        runTaskLater(plugin, task, 0);
    }

    /** Queued tasks still run, for 10 s at most. */
    public void shutdown() throws InterruptedException {
        executor.shutdown();
        executor.awaitTermination(10, TimeUnit.SECONDS);
    }

    private static void run(final Runnable task) {
        try {
            task.run();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }
}
