package org.bukkit;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import lombok.Getter;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

/** Stand-in for the Minecraft 1.8 server: standin.Server fills it. */
public final class Bukkit {
    public static final List<Player> players = new CopyOnWriteArrayList<>();
    public static final Map<String, World> worlds = new ConcurrentHashMap<>();
    public static final Map<String, PluginCommand> commands = new ConcurrentHashMap<>();
    @Getter private static final PluginManager pluginManager = new PluginManager();
    @Getter private static final BukkitScheduler scheduler = new BukkitScheduler();

    /**
     * Returns the live mutable list, where Bukkit gives an unmodifiable collection.
     */
    public static List<Player> getOnlinePlayers() {
        return players;
    }

    public static World getWorld(final String name) {
        return worlds.get(name);
    }

    /**
     * Looks up by lower-cased name only; Bukkit also resolves aliases and plugin-prefixed names.
     */
    public static PluginCommand getPluginCommand(final String name) {
        return commands.get(name.toLowerCase());
    }

    public static boolean dispatchCommand(final CommandSender sender, final String line) {
        final String[] words = line.trim().split(" +");
        final PluginCommand command = getPluginCommand(words[0]);
        if (command == null) {
            sender.sendMessage("Unknown command.");
            return false;
        }
        try {
            return command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
        } catch (RuntimeException e) {
            e.printStackTrace();
            sender.sendMessage("An internal error occurred while performing this command.");
            return false;
        }
    }
}
