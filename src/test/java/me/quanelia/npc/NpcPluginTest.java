/*
 * Checks what the plug-in does outside commands, against four NPCs stored before it starts. It
 * covers loading, showing NPCs to players who join, the netty packet handler, clicks with their
 * cooldown and kit, and showing and hiding NPCs as a player moves. The server and clients last for
 * the whole class, so players from earlier tests stay online.
 */
package me.quanelia.npc;

import io.netty.channel.ChannelPipeline;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import me.quanelia.npc.TestServer.Client;
import me.quanelia.npc.events.NPCInteractEvent;
import me.quanelia.npc.npcs.NPC;
import me.quanelia.npc.util.InventoryUtil;

import net.minecraft.server.v1_8_R3.PacketPlayInUseEntity;
import net.minecraft.server.v1_8_R3.PacketPlayInUseEntity.EnumEntityUseAction;
import net.minecraft.server.v1_8_R3.PacketPlayOutEntity.PacketPlayOutEntityLook;
import net.minecraft.server.v1_8_R3.PacketPlayOutEntityDestroy;
import net.minecraft.server.v1_8_R3.PacketPlayOutNamedEntitySpawn;

import org.bson.Document;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_8_R3.CraftWorld;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

class NpcPluginTest {

    /**
     * Helmet in the last slot; used for both the armour and the inventory of Near.
     */
    private static final ItemStack[] KIT = {null, null, null, new ItemStack(Material.DIAMOND_HELMET, 1)};

    /** Stored: Near, 10 blocks from where players join, with a kit; Far, 100 blocks away; Unplaced; Hell, in the nether. */
    @BeforeAll
    static void start() throws Exception {
        TestServer.start(npcs -> {
            // Seeded before the server starts, so the load on enable finds these.
            npcs.insertOne(npc("Near").append("location", "world;0;64;10;0;0")
                    .append("armor", InventoryUtil.serializeInventory(KIT)).append("inventory", InventoryUtil.serializeInventory(KIT)));
            npcs.insertOne(npc("Far").append("location", "world;0;64;100;0;0"));
            npcs.insertOne(npc("Unplaced"));
            // Registered first so the nether world resolves when Hell's location is read.
            Bukkit.worlds.put("nether", new CraftWorld("nether"));
            npcs.insertOne(npc("Hell").append("location", "nether;0;64;10;0;0"));
        });
    }

    private static Document npc(final String name) {
        // The facing fields are stored as text.
        return new Document("name", name).append("yaw", "0").append("headYaw", "0").append("pitch", "0");
    }

    private static List<String> spawned(final Client client) {
        // Takes the word after 2= in each spawn packet's text, which these tests match against NPC
        // names, and sorts so order does not matter.
        return client.packets(PacketPlayOutNamedEntitySpawn.class).stream().map(packet -> packet.getI().toString().replaceAll(".*2=(\\w+).*", "$1")).sorted().toList();
    }

    private static ChannelPipeline pipeline(final Client client) {
        return client.player().getHandle().playerConnection.networkManager.channel.pipeline();
    }

    @Test
    void enableLoadsTheStoreAndListShowsIt() {
        // Entries 3 to 6 of the reply hold the four NPCs.
        assertEquals(List.of("§7- §aFar", "§7- §aHell", "§7- §aNear", "§7- §aUnplaced"), Client.join("Admin", true).type("npc list").subList(3, 7).stream().sorted().toList());
    }

    @Test
    void joiningPlayerSeesThePlacedNpcsAndGetsThePacketHandler() {
        final Client viewer = Client.join("Viewer", false);
        // A player who joins is shown every NPC that has a location, however far away or in
        // whichever world; Unplaced is left out.
        assertEquals(List.of("Far", "Hell", "Near"), spawned(viewer));
        final List<String> handlers = pipeline(viewer).names();
        // The plug-in's handler sits just before packet_handler, so it reads incoming packets
        // first.
        assertEquals(handlers.indexOf("packet_handler") - 1, handlers.indexOf("gay_packet_handler"));
    }

    @Test
    void clickingAnNpcHandsOutItsKitOncePerCooldown() throws InterruptedException {
        final List<NPCInteractEvent.Action> clicks = new CopyOnWriteArrayList<>();
        Bukkit.getPluginManager().registerEvents(new Listener() {
            @EventHandler
            public void onClick(final NPCInteractEvent event) {
                clicks.add(event.getAction());
            }
        }, NpcPlugin.getInstance());
        final Client clicker = Client.join("Clicker", false);
        final int near = NPC.getByName("Near").getEntitys().get(clicker.player().getUniqueId());

        // The right click passes; the left click right after it falls inside the one-second npc
        // cooldown and fires no event.
        pipeline(clicker).fireChannelRead(new PacketPlayInUseEntity(near, EnumEntityUseAction.INTERACT));
        pipeline(clicker).fireChannelRead(new PacketPlayInUseEntity(near, EnumEntityUseAction.ATTACK));
        TestServer.await(() -> List.of(NPCInteractEvent.Action.RIGHT_CLICK).equals(clicks));
        // The click handed over the kit: armour equal to KIT, with its helmet in inventory slot 3.
        assertArrayEquals(KIT, clicker.player().getInventory().getArmorContents());
        assertEquals(KIT[3], clicker.player().getInventory().getContents()[3]);

        // Outlasts the 1000 ms cooldown.
        Thread.sleep(1100);
        // An id that belongs to no NPC fires nothing and starts no cooldown, so the next left
        // click still counts.
        pipeline(clicker).fireChannelRead(new PacketPlayInUseEntity(near + 1000, EnumEntityUseAction.ATTACK));
        pipeline(clicker).fireChannelRead(new PacketPlayInUseEntity(near, EnumEntityUseAction.ATTACK));
        TestServer.await(() -> List.of(NPCInteractEvent.Action.RIGHT_CLICK, NPCInteractEvent.Action.LEFT_CLICK).equals(clicks));
    }

    /** Stayer sees Hell last, so Hell comes before Walker's Near in the NPC map. */
    @Test
    void teleportingOrWalkingUpToAnNpcShowsItAgainAndItTurnsToThePlayer() throws InterruptedException {
        Client.join("Stayer", false);
        final Client walker = Client.join("Walker", false);
        walker.received().clear();
        Bukkit.getPluginManager().callEvent(new PlayerTeleportEvent(walker.player(), walker.player().getLocation(), new Location(Bukkit.getWorld("world"), 0, 64, 5, 0, 0)));
        // Teleporting to z 5, five blocks from Near, shows Near again and nothing else.
        assertEquals(List.of("Near"), spawned(walker));
        final int near = NPC.getByName("Near").getEntitys().get(walker.player().getUniqueId());
        walker.received().clear();
        move(walker, 5);
        // The look towards the walker comes some time after the move, so the wait runs past the
        // await's own five seconds.
        Thread.sleep(5000);
        TestServer.await(() -> walker.packets(PacketPlayOutEntityLook.class).stream().anyMatch(look -> look.id() == near));

        walker.received().clear();
        move(walker, 30);
        // At z 30 no NPC is shown again.
        assertEquals(List.of(), spawned(walker));
        move(walker, 45);
        // At z 45 one NPC is destroyed and Far, 55 blocks away, is shown.
        assertEquals(1, walker.packets(PacketPlayOutEntityDestroy.class).size());
        assertEquals(List.of("Far"), spawned(walker));
    }

    /** The event first, then the new position, as the server moves a player. */
    private static void move(final Client client, final double z) {
        final Location from = client.player().getLocation();
        Bukkit.getPluginManager().callEvent(new PlayerMoveEvent(client.player(), from, new Location(from.getWorld(), 0, 64, z, 0, 0)));
        client.player().getHandle().setPosition(0, 64, z);
    }
}
