/*
 * Holds named per-player cooldowns. Map.of makes the set fixed, so getCooldown gives null for any
 * name but "npc".
 */
package me.quanelia.npc;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import lombok.RequiredArgsConstructor;

import org.bukkit.entity.Player;

public final class NpcPluginAPI {

    // "npc" limits NPC clicks to one a second per player.
    private static final Map<String, Cooldown> cooldowns = Map.of("npc", new Cooldown(1000L));

    public static Cooldown getCooldown(final String name) {
        return cooldowns.get(name);
    }

    @RequiredArgsConstructor
    public static class Cooldown {

        private final long millis;
        /**
         * Holds each player's end time in epoch milliseconds. A player never set reads 0 and is
         * free. Set at 5000 with 1000 ms, a player is held until 6000 and is free at 6000 exactly,
         * since the check is strict.
         */
        private final Map<UUID, Long> ends = new ConcurrentHashMap<>();

        public boolean isOnCooldown(final Player player) {
            return ends.getOrDefault(player.getUniqueId(), 0L) > System.currentTimeMillis();
        }

        public void setCooldown(final Player player) {
            ends.put(player.getUniqueId(), System.currentTimeMillis() + millis);
        }
    }
}
