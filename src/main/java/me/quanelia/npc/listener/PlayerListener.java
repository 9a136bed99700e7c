/*
 * Keeps each player's view of the NPCs in step with the server. On join it spawns every NPC for
 * the player and hooks a CustomPacketHandler into the player's connection, so clicks arrive as
 * NPCInteractEvent. This class answers that event by copying the NPC's armor and inventory onto
 * the player. Teleports, moves into range and respawns trigger a destroy and spawn of nearby NPCs
 * or of all of them, and each move also schedules packets that turn the NPCs' heads toward the
 * player.
 */
package me.quanelia.npc.listener;

import java.util.NoSuchElementException;

import me.quanelia.npc.NpcPlugin;
import me.quanelia.npc.NpcPluginAPI;
import me.quanelia.npc.events.NPCInteractEvent;
import me.quanelia.npc.handler.CustomPacketHandler;
import me.quanelia.npc.npcs.NPC;
import me.quanelia.npc.util.TaskUtil;

import net.minecraft.server.v1_8_R3.EntityPlayer;
import net.minecraft.server.v1_8_R3.PacketPlayOutEntity;
import net.minecraft.server.v1_8_R3.PacketPlayOutEntityHeadRotation;
import net.minecraft.server.v1_8_R3.PlayerConnection;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.scheduler.BukkitRunnable;

public class PlayerListener implements Listener {

    @EventHandler
    public void onJoin(final PlayerJoinEvent event) {
        final Player player = event.getPlayer();
        // Every registered NPC that has a location is spawned for the joining player.
        NPC.getNpcs().forEach((s, npc) -> npc.spawn(player));
        final EntityPlayer ent = ((CraftPlayer) player).getHandle();
        // A null channel is skipped, and the NoSuchElementException that Netty's addBefore throws
        // when there is no "packet_handler" entry is ignored; in both cases the player gets no
        // click handling.
        if (ent.playerConnection.networkManager.channel != null) {
            try {
                // The handler goes before the server's own packet_handler so it sees inbound
                // packets before they are processed.
                ent.playerConnection.networkManager.channel.pipeline().addBefore("packet_handler", "gay_packet_handler", new CustomPacketHandler(player));
            }
            catch (NoSuchElementException ignored) {}
        }


    }

    @EventHandler
    public void onInteractNPC(final NPCInteractEvent event) {
        final Player player = event.getPlayer();
        final NPC npc = event.getNpc();
        // Armor is always replaced with the NPC's armor, but the inventory is replaced only when
        // the NPC has one; a null inventory leaves the player's items as they are.
        player.getInventory().setArmorContents(npc.getArmor());
        if(npc.getInventory() != null) {
            player.getInventory().setContents(npc.getInventory());
        }
        // The shared cooldown is set again once the kit has been applied.
        NpcPluginAPI.getCooldown("npc").setCooldown(player);
        // updateInventory pushes the changed contents to the client.
        player.updateInventory();
    }
    @EventHandler
    public void onTeleport(final PlayerTeleportEvent event) {
        final Player player = event.getPlayer();
        NPC.getNpcs().values().forEach(npc -> {
            final Location location = npc.getLocation();
            // The world check guards distance(), which throws for locations in different worlds.
            // For example, a destination 25 blocks from an NPC triggers a respawn, while one 31
            // blocks away does not.
            if(location != null && event.getTo().getWorld().equals(location.getWorld())) {
                // NPCs within 30 blocks of the destination are respawned.
                if(location.distance(event.getTo()) <= 30) {
                    npc.destroy(player);
                    npc.spawn(player);
                }
            }
        });
    }


    @EventHandler
    public void onMove(final PlayerMoveEvent event) {
        final Player player = event.getPlayer();
        // The connection is captured now so the delayed task can send packets to it directly.
        final PlayerConnection connection = ((CraftPlayer) player).getHandle().playerConnection;
        final Location from = event.getFrom();
        final Location to = event.getTo();
        // Each move schedules an asynchronous task 100 ticks (about five seconds) later. It walks
        // NPC.getNpcMap(), a separate collection from getNpcs(), and reads the player's position
        // when it runs rather than when the move happened.
        new BukkitRunnable() {
            @Override
            public void run() {
                NPC.getNpcMap().values().forEach(npc -> {
                    Location location = npc.getBukkitEntity().getLocation();
                    if (!location.getWorld().equals(player.getLocation().getWorld())) return;
                    // Pointing the NPC's location along the vector from the NPC to the player
                    // gives the yaw and pitch that face the player.
                    location = location.setDirection(player.getLocation().subtract(location).toVector());
                    float yaw = location.getYaw();
                    float pitch = location.getPitch();
                    // Only NPCs within 6 blocks of the player get look packets.
                    if (player.getLocation().distance(location) <= 6) {
                        // Angles are scaled to the protocol's 256 steps per turn: yaw 90 becomes
                        // 90*256/360 = 64, and yaw 180 becomes 128, which wraps to -128 in the
                        // byte cast.
                        connection.sendPacket(new PacketPlayOutEntity.PacketPlayOutEntityLook(npc.getId(), (byte) (yaw % 360.0 * 256.0 / 360.0), (byte) (pitch % 360.0 * 256.0 / 360.0), false));
                        connection.sendPacket(new PacketPlayOutEntityHeadRotation(npc, (byte) (yaw % 360.0 * 256.0 / 360.0)));

                    }
                });
            }
        }.runTaskLaterAsynchronously(NpcPlugin.getInstance(), 100L);
        NPC.getNpcs().values().forEach(npc -> {
            Location location = npc.getLocation();
            // distance() throws across worlds, so only compare NPCs in the player's world
            if(location != null && from.getWorld().equals(location.getWorld())) {
                // A respawn happens only when the move crosses into the 60-block radius: going
                // from 61 to 59 blocks respawns the NPC, while going from 70 to 65 or from 59 to
                // 58 does nothing.
                if(from.distance(location) > 60 && to.distance(location) < 60) {
                    npc.destroy(player);
                    npc.spawn(player);
                }
            }
        });
    }

    @EventHandler
    public void onRespawn(final PlayerRespawnEvent event) {
        final Player player = event.getPlayer();
        // Every NPC, in any world, is destroyed at once and spawned again 20 ticks (about one
        // second) after the respawn event.
        NPC.getNpcs().values().forEach(npc -> {
            npc.destroy(player);
            TaskUtil.runLater(() -> npc.spawn(player), 20L);
        });
    }
}
