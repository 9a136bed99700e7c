/*
 * Drives each NPC command through one admin client on a server started once, with an empty store,
 * for the whole class. Replies are compared with their § colour codes, since CC turns & codes into
 * them. The server, store and NPC registry carry over between tests, whose order is not fixed, so
 * each test makes its own NPC under a new name. Saves run off the main thread, so checks on the
 * store wait through TestServer.await.
 */
package me.quanelia.npc;

import com.mongodb.client.model.Filters;

import java.util.Arrays;
import java.util.List;
import java.util.function.Function;

import me.quanelia.npc.TestServer.Client;
import me.quanelia.npc.npcs.NPC;

import net.minecraft.server.v1_8_R3.PacketPlayOutEntityDestroy;
import net.minecraft.server.v1_8_R3.PacketPlayOutEntityEquipment;
import net.minecraft.server.v1_8_R3.PacketPlayOutNamedEntitySpawn;

import org.bson.Document;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static me.quanelia.npc.TestServer.await;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class NpcCommandsTest {

    /**
     * The reply every NPC command gives for a name that has no NPC.
     */
    private static final List<String> UNKNOWN = List.of("§cNpc with that name not exists.");
    private static Client admin;

    @BeforeAll
    static void start() throws Exception {
        TestServer.start(npcs -> { });
        admin = Client.join("Admin", true);
    }

    /**
     * Reads the collection directly, so it shows what a save wrote; null while nothing is stored.
     */
    private static Document stored(final String name) {
        return TestServer.npcs.find(Filters.eq("name", name)).first();
    }

    private static NPC create(final String name) throws InterruptedException {
        assertEquals(List.of("§aNpc created correctly."), admin.type("npc create " + name));
        // Waits for both the registry and the store, since the save after create is asynchronous.
        await(() -> NPC.getByName(name) != null && stored(name) != null);
        return NPC.getByName(name);
    }

    @Test
    void helpListsTheCommandsToAdminsOnly() {
        final List<String> help = admin.type("npc help");
        assertEquals(help, admin.type("npc"));
        // Pins setarmor to the sixth line of the help.
        assertEquals("§e/npc setarmor §7(name)", help.get(5));
        final Client guest = Client.join("Guest", false);
        assertEquals(List.of("§cYou do not have permission to use that command."), guest.type("npc"));
        // A guest gets the same denial for a sub-command, and nothing is created.
        assertEquals(guest.type("npc"), guest.type("npc create Sneaky"));
        assertNull(NPC.getByName("Sneaky"));
    }

    @Test
    void createOnceThenListIt() throws InterruptedException {
        create("Bob");
        assertEquals(List.of("§cNpc with that name already exists."), admin.type("npc create Bob"));
        assertTrue(admin.type("npc list").contains("§7- §aBob"));
    }

    @Test
    void deleteDropsDespawnsAndUnregisters() throws InterruptedException {
        final NPC npc = create("Doomed");
        // Gives the NPC a place so it is spawned for the admin and has an entity id, and waits for
        // that save to finish before deleting.
        admin.type("npc setlocation Doomed");
        await(() -> stored("Doomed").containsKey("location"));
        // getEntitys maps each viewer's UUID to the entity id that viewer was sent.
        final int id = npc.getEntitys().get(admin.player().getUniqueId());
        assertEquals(List.of("§aNpc delete correctly."), admin.type("npc delete Doomed"));
        // type clears the list first, so this is the only destroy packet the delete sent.
        assertEquals(List.of(new PacketPlayOutEntityDestroy(id)), admin.packets(PacketPlayOutEntityDestroy.class));
        assertNull(NPC.getByName("Doomed"));
        assertNull(stored("Doomed"));
        assertEquals(UNKNOWN, admin.type("npc delete Doomed"));
    }

    @Test
    void setDisplayNameUpTo16Characters() throws InterruptedException {
        final NPC npc = create("Named");
        admin.type("npc setdisplayname Named Guard");
        await(() -> "Guard".equals(stored("Named").getString("displayName")));
        // Seventeen_Letters has 17 characters, one over the limit, so the earlier name stays.
        assertEquals(List.of("§cThat name is very long."), admin.type("npc setdisplayname Named Seventeen_Letters"));
        assertEquals("Guard", npc.getDisplayName());
        assertEquals(UNKNOWN, admin.type("npc setdisplayname Nobody Guard"));
    }

    @Test
    void setLocationPlacesTheNpcWhereThePlayerStands() throws InterruptedException {
        final NPC npc = create("Placed");
        // Moves the player through the server handle directly, so no event fires.
        admin.player().getHandle().setPosition(10, 65, -4);
        admin.player().getHandle().yaw = 90;
        admin.player().getHandle().pitch = 15;
        assertEquals(List.of("§aNpc set location correctly."), admin.type("npc setlocation Placed"));
        assertEquals(List.of(90f, 90f, 15f), List.of(npc.getYaw(), npc.getHeadYaw(), npc.getPitch()));
        // One spawn: the NPC was destroyed and then shown again to the admin.
        assertEquals(1, admin.packets(PacketPlayOutNamedEntitySpawn.class).size());
        await(() -> "world;10.0;65.0;-4.0;90.0;15.0".equals(stored("Placed").getString("location")));
        assertEquals(UNKNOWN, admin.type("npc setlocation Nobody"));
    }

    @Test
    void setArmorCopiesWhatThePlayerWearsAndCarries() throws InterruptedException {
        final NPC npc = create("Kit");
        // Places the NPC first so the respawn in setarmor reaches the admin.
        admin.type("npc setlocation Kit");
        final ItemStack helmet = new ItemStack(Material.DIAMOND_HELMET, 1);
        final ItemStack sword = new ItemStack(Material.DIAMOND_SWORD, 1);
        // Armour runs from boots to helmet, so index 3 is the helmet; slot 0 of the contents
        // becomes the held item.
        admin.player().getInventory().setArmorContents(new ItemStack[]{null, null, null, helmet});
        admin.player().getInventory().setContents(new ItemStack[]{sword, new ItemStack(Material.GOLDEN_APPLE, 5)});
        assertEquals(List.of("§aNpc set armor correctly."), admin.type("npc setarmor Kit"));
        assertEquals(List.of(helmet, sword, helmet, sword), List.of(npc.getHelmet(), npc.getHand(), npc.getArmor()[3], npc.getInventory()[0]));
        // Only the hand (slot 0) and the helmet (slot 4) get equipment packets; the empty pieces
        // send none.
        assertEquals(List.of(0, 4), admin.packets(PacketPlayOutEntityEquipment.class).stream().map(PacketPlayOutEntityEquipment::slot).toList());
        await(() -> stored("Kit").containsKey("inventory") && stored("Kit").containsKey("helmet"));
        assertEquals(UNKNOWN, admin.type("npc setarmor Nobody"));
    }

    @Test
    void setSkinTakesAKnownAccountsSignedTextures() throws InterruptedException {
        final NPC npc = create("Skinned");
        // The profile service started by TestServer knows Alice, so her long signed texture is
        // stored. It does not know Bob, so the skin stays as it was, both in memory and in the
        // store.
        assertEquals(List.of("§aNPC has been set a skin correctly."), admin.type("npc setskin Skinned Alice"));
        assertTrue(npc.getSignature().length() > 100);
        assertEquals(npc.getTexture(), stored("Skinned").getString("texture"));
        assertEquals(List.of("§cOnly npcs can be created with premium players"), admin.type("npc setskin Skinned Bob"));
        assertEquals(stored("Skinned").getString("texture"), npc.getTexture());
    }

    @Test
    void everySavedFieldComesBackOnLoad() {
        final ItemStack[] items = {new ItemStack(Material.DIAMOND_HELMET, 1), null, new ItemStack(Material.ARROW, 5)};
        // Built and saved directly, with a null middle slot in the arrays, then read back by load.
        final NPC saved = new NPC("Full");
        saved.setLocation(new Location(Bukkit.getWorld("world"), 1.5, 64, -3.25, 90, 10));
        saved.setDisplayName("Guard");
        saved.setCommand("spawn");
        saved.setYaw(90);
        saved.setHeadYaw(45);
        saved.setPitch(10);
        saved.setTexture("texture");
        saved.setSignature("signature");
        saved.setHelmet(items[0]);
        saved.setChest(items[2]);
        saved.setLegs(items[0]);
        saved.setBoots(items[2]);
        saved.setHand(items[0]);
        saved.setArmor(items);
        saved.setInventory(items);
        // Saved on this thread, so load sees it without waiting.
        saved.save();
        NPC.load();

        // The location is compared by its text form.
        final Function<NPC, List<Object>> fields = npc -> Arrays.asList(npc.getLocation().toString(), npc.getDisplayName(), npc.getCommand(),
                npc.getYaw(), npc.getHeadYaw(), npc.getPitch(), npc.getTexture(), npc.getSignature(), npc.getHelmet(), npc.getChest(),
                npc.getLegs(), npc.getBoots(), npc.getHand(), Arrays.asList(npc.getArmor()), Arrays.asList(npc.getInventory()));
        // load builds fresh objects, so equal fields show they passed through the store.
        assertNotSame(saved, NPC.getByName("Full"));
        assertEquals(fields.apply(saved), fields.apply(NPC.getByName("Full")));
    }
}
