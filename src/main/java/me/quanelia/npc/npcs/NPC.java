/*
 * Keeps a name-keyed registry of fake player NPCs and stores their settings in a MongoDB
 * collection. Each NPC is shown to one viewer at a time by sending packets, not by adding an
 * entity to the world. load reads every stored document into new instances, and their constructor
 * registers them in npcs; save and drop write or delete the document that matches the name. spawn
 * builds a fresh entity on each call and records its id for that viewer in entitys, which destroy,
 * destroyOffline and getByID later read.
 */
package me.quanelia.npc.npcs;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;
import com.mongodb.client.MongoCollection;
import com.mongodb.client.model.Filters;
import com.mongodb.client.model.ReplaceOptions;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import lombok.Getter;
import lombok.Setter;

import me.quanelia.landcore.utils.message.CC;
import me.quanelia.npc.NpcPlugin;
import me.quanelia.npc.util.InventoryUtil;
import me.quanelia.npc.util.LocationUtil;

import net.minecraft.server.v1_8_R3.DataWatcher;
import net.minecraft.server.v1_8_R3.EntityPlayer;
import net.minecraft.server.v1_8_R3.MinecraftServer;
import net.minecraft.server.v1_8_R3.PacketPlayOutEntity;
import net.minecraft.server.v1_8_R3.PacketPlayOutEntityDestroy;
import net.minecraft.server.v1_8_R3.PacketPlayOutEntityEquipment;
import net.minecraft.server.v1_8_R3.PacketPlayOutEntityHeadRotation;
import net.minecraft.server.v1_8_R3.PacketPlayOutNamedEntitySpawn;
import net.minecraft.server.v1_8_R3.PacketPlayOutPlayerInfo;
import net.minecraft.server.v1_8_R3.PlayerInteractManager;

import org.bson.Document;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.craftbukkit.v1_8_R3.CraftWorld;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftItemStack;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

public class NPC {
    /**
     * Filled by the constructor. A second NPC with the same name replaces the first one in this
     * map.
     */
    @Getter private static Map<String, NPC> npcs = Maps.newHashMap();
    /**
     * Shared by all NPCs: for each viewer UUID, it holds the entity built by the most recent spawn
     * call of any NPC for that viewer.
     */
    @Getter private static Map<UUID, EntityPlayer> npcMap = Maps.newHashMap();
    /**
     * Fetched once, when the class is first loaded, through NpcPlugin. Every instance reads and
     * writes this one collection.
     */
    @Getter private static MongoCollection<Document> collection = NpcPlugin.getInstance().getMongoDatabase().getCollection("npcs");

    /**
     * Maps a viewer's UUID to the entity id of the copy sent to that viewer. A later spawn for the
     * same viewer overwrites the id, so destroy then reaches only the newest copy.
     */
    @Getter @Setter private Map<UUID, Integer> entitys = Maps.newHashMap();

    /**
     * Keyed by this NPC's entity id as recorded in entitys. destroy also removes the entity whose
     * id is the paired value.
     */
    @Getter @Setter private Map<Integer, Integer> batMap = Maps.newHashMap();

    /**
     * The key in npcs and in stored documents. It is also written into the spawn packet's
     * metadata, where displayName is not used.
     */
    @Getter private final String name;
    @Getter @Setter private String displayName;
    @Getter @Setter private String command;
    /**
     * When null, save leaves out the location key. At spawn time, its yaw, not the yaw field, sets
     * the last head rotation sent.
     */
    @Getter @Setter private Location location;
    @Getter @Setter private float yaw;
    @Getter @Setter private float headYaw;
    @Getter @Setter private float pitch;
    @Getter @Setter private ItemStack helmet;
    @Getter @Setter private ItemStack chest;
    @Getter @Setter private ItemStack legs;
    @Getter @Setter private ItemStack boots;
    @Getter @Setter private ItemStack hand;
    /**
     * armor and inventory are only persisted through save and load. spawn sends the five
     * single-slot items instead.
     */
    @Getter @Setter private ItemStack[] armor;
    @Getter @Setter private ItemStack[] inventory;

    /**
     * Both default to empty and are sent as the textures property of every spawned profile.
     */
    @Getter @Setter private String texture = "";
    @Getter @Setter private String signature = "";


    /**
     * Registers itself by name before any other field is set, so the entry in npcs is only partly
     * filled until load or the caller finishes setting it.
     */
    public NPC(String name) {
        this.name = name;
        npcs.put(name, this);
    }

    /**
     * Does nothing while location is unset: an NPC is shown only once it has been placed.
     */
    public void spawn(Player player) {
        if (location == null) return;
        EntityPlayer playerEp = ((CraftPlayer) player).getHandle();

// Create a new GameProfile for the NPC using a random UUID and the displayName
        GameProfile gameProfile = new GameProfile(UUID.randomUUID(), CC.translate("&6" + displayName));

// Add a new Property for the NPC's skin textures
        gameProfile.getProperties().put("textures", new Property("textures", texture, signature));


// Create an instance of EntityPlayer using the MinecraftServer, the NPC location's world, the GameProfile, and PlayerInteractManager
        EntityPlayer entityPlayer = new EntityPlayer(MinecraftServer.getServer(), ((CraftWorld) location.getWorld()).getHandle(), gameProfile, new PlayerInteractManager(((CraftWorld) location.getWorld()).getHandle()));

// Set the position of the EntityPlayer to match the NPC's location
        entityPlayer.setPosition(location.getX(), location.getY(), location.getZ());

// Create a PacketPlayOutPlayerInfo packet to add the EntityPlayer to the player's tab list
        PacketPlayOutPlayerInfo packetPlayOutPlayerInfo = new PacketPlayOutPlayerInfo(PacketPlayOutPlayerInfo.EnumPlayerInfoAction.ADD_PLAYER, entityPlayer);
        // The info entry goes out before the spawn packet, so the client already holds the profile
        // and its textures when the entity appears.
        playerEp.playerConnection.sendPacket(packetPlayOutPlayerInfo);

// Create a PacketPlayOutNamedEntitySpawn packet to spawn the EntityPlayer in the game world
        PacketPlayOutNamedEntitySpawn namedEntitySpawn = new PacketPlayOutNamedEntitySpawn(entityPlayer);
        // Replaces the packet's metadata with a fresh watcher. It carries only entry 2, set to the
        // NPC's name, and entry 10, set to 127.
        DataWatcher dataWatcher = new DataWatcher(null);
        dataWatcher.a(2, name);
        byte overlays = 127;
        dataWatcher.a(10, overlays);
        namedEntitySpawn.setI(dataWatcher);
        playerEp.playerConnection.sendPacket(namedEntitySpawn);

// Schedule a delayed task to remove the EntityPlayer from the player's tab list
        new BukkitRunnable() {
            @Override
            public void run() {
                // Runs 100 ticks later, off the main thread. It repeats a removal of the same
                // entry that the steps below already send.
                PacketPlayOutPlayerInfo packetPlayOutPlayerInfo = new PacketPlayOutPlayerInfo(PacketPlayOutPlayerInfo.EnumPlayerInfoAction.REMOVE_PLAYER, entityPlayer);
                playerEp.playerConnection.sendPacket(packetPlayOutPlayerInfo);
            }
        }.runTaskLaterAsynchronously(NpcPlugin.getInstance(), 100L);

// Store the EntityPlayer's id in the hashmap
        entitys.put(playerEp.getUniqueID(), entityPlayer.getId());

// Create a PacketPlayOutEntity.PacketPlayOutEntityLook packet to update the EntityPlayer's rotation for the player
        PacketPlayOutEntity.PacketPlayOutEntityLook look = new PacketPlayOutEntity.PacketPlayOutEntityLook(entityPlayer.getId(), (byte) getCompressedAngle(yaw), (byte) getCompressedAngle(pitch), true);
        // Angles go out as bytes from getCompressedAngle, so a yaw of 90 is sent as 64.
        playerEp.playerConnection.sendPacket(look);

// Create a PacketPlayOutEntityHeadRotation packet to update the EntityPlayer's head rotation for the player
        PacketPlayOutEntityHeadRotation headRotation = new PacketPlayOutEntityHeadRotation(entityPlayer, (byte) getCompressedAngle(headYaw));
        // Uses headYaw. The rotation sent further down, from the location's yaw, follows this one
        // and is the one the client keeps.
        playerEp.playerConnection.sendPacket(headRotation);

// Create a list to store PacketPlayOutEntityEquipment packets to update the EntityPlayer's equipment for the player

        List<PacketPlayOutEntityEquipment> entityEquipments = Lists.newArrayList();

        // Slot numbers follow this mapping: 0 hand, 4 helmet, 3 chest, 2 legs, 1 boots. Null items
        // are skipped and send nothing.
        if (hand != null)
            entityEquipments.add(new PacketPlayOutEntityEquipment(entityPlayer.getId(), 0, CraftItemStack.asNMSCopy(hand)));
        if (helmet != null)
            entityEquipments.add(new PacketPlayOutEntityEquipment(entityPlayer.getId(), 4, CraftItemStack.asNMSCopy(helmet)));
        if (chest != null)
            entityEquipments.add(new PacketPlayOutEntityEquipment(entityPlayer.getId(), 3, CraftItemStack.asNMSCopy(chest)));
        if (legs != null)
            entityEquipments.add(new PacketPlayOutEntityEquipment(entityPlayer.getId(), 2, CraftItemStack.asNMSCopy(legs)));
        if (boots != null)
            entityEquipments.add(new PacketPlayOutEntityEquipment(entityPlayer.getId(), 1, CraftItemStack.asNMSCopy(boots)));

// Send each PacketPlayOutEntityEquipment packet to the player
        entityEquipments.forEach(packet -> playerEp.playerConnection.sendPacket(packet));

// Create a PacketPlayOutEntityHeadRotation packet to update the EntityPlayer's head rotation based on the NPC location's yaw and send it to the player
        PacketPlayOutEntityHeadRotation entityHeadRotation = new PacketPlayOutEntityHeadRotation(entityPlayer, (byte) getCompressedAngle(location.getYaw()));
        // Because it is sent after the headYaw rotation, the location's yaw becomes the final head
        // direction.
        playerEp.playerConnection.sendPacket(entityHeadRotation);

// Remove the EntityPlayer from the player's tab list and re-add the player's own entry
        PacketPlayOutPlayerInfo removeTabEntry = new PacketPlayOutPlayerInfo(PacketPlayOutPlayerInfo.EnumPlayerInfoAction.REMOVE_PLAYER, entityPlayer);
        // Removing the NPC's entry right after spawning keeps it off the viewer's tab list. The
        // viewer's own entry is then added again.
        playerEp.playerConnection.sendPacket(removeTabEntry);
        PacketPlayOutPlayerInfo addTabEntry = new PacketPlayOutPlayerInfo(PacketPlayOutPlayerInfo.EnumPlayerInfoAction.ADD_PLAYER, playerEp);
        playerEp.playerConnection.sendPacket(addTabEntry);

        PacketPlayOutPlayerInfo removeEntityNPC = new PacketPlayOutPlayerInfo(PacketPlayOutPlayerInfo.EnumPlayerInfoAction.REMOVE_PLAYER, entityPlayer);

// Schedule a delayed task to send the remove PacketPlayOutPlayerInfo packet for the EntityPlayer to the player
        Bukkit.getScheduler().runTaskLater(NpcPlugin.getInstance(), () -> {
            // A second delayed removal of the NPC's entry, sent 50 ticks later on the main thread.
            playerEp.playerConnection.sendPacket(removeEntityNPC);
        }, 50L);

// Store the EntityPlayer in npcMap
        npcMap.put(playerEp.getUniqueID(), entityPlayer);
    }



    /**
     * Does nothing for a viewer with no recorded entity id. The id stays in entitys afterwards.
     * An id paired with this NPC's entity id in batMap, if any, is destroyed too.
     */
    public void destroy(Player player) {
        if (entitys.containsKey(player.getUniqueId())) {
            EntityPlayer entityPlayer = ((CraftPlayer) player).getHandle();
            // Reads the id recorded by spawn, which is only the newest copy for this viewer.
            int entityId = getEntitys().get(player.getUniqueId());

            PacketPlayOutEntityDestroy entityDestroyNPC = new PacketPlayOutEntityDestroy(entityId);
            entityPlayer.playerConnection.sendPacket(entityDestroyNPC);

            // batMap is looked up by the NPC's entity id, not by the viewer.
            if (batMap.containsKey(entityId)) {
                PacketPlayOutEntityDestroy entityDestroyBat = new PacketPlayOutEntityDestroy(batMap.get(entityId));
                entityPlayer.playerConnection.sendPacket(entityDestroyBat);
            }
        }
    }

    /**
     * Follows the same steps as destroy, keyed by the UUID of an OfflinePlayer. The recorded id
     * also stays in entitys.
     */
    public void destroyOffline(OfflinePlayer player) {
        if (entitys.containsKey(player.getUniqueId())) {
            EntityPlayer entityPlayer = ((CraftPlayer) player).getHandle();
            int entityId = getEntitys().get(player.getUniqueId());

            PacketPlayOutEntityDestroy entityDestroyNPC = new PacketPlayOutEntityDestroy(entityId);
            entityPlayer.playerConnection.sendPacket(entityDestroyNPC);

            if (batMap.containsKey(entityId)) {
                PacketPlayOutEntityDestroy entityDestroyBat = new PacketPlayOutEntityDestroy(batMap.get(entityId));
                entityPlayer.playerConnection.sendPacket(entityDestroyBat);
            }
        }
    }

    /**
     * Maps degrees to the 256-step angle that the packets carry, truncating toward zero. For
     * example, 90 gives 64, 1 gives 0, and 180 gives 128, which the (byte) casts at the call sites
     * turn into -128, the same step modulo 256.
     */
    protected int getCompressedAngle(float value) {
        return (int) (value * 256.0F / 360.0F);
    }

    /**
     * An exact lookup in npcs that returns null when no NPC has that name.
     */
    public static NPC getByName(String name) {
        return npcs.get(name);
    }

    /**
     * Scans every NPC for one whose recorded id for this viewer equals id. Returns the first match
     * in the map's iteration order, or null if none matches.
     */
    public static NPC getByID(Player player, int id) {
        for (Map.Entry<String, NPC> entry : npcs.entrySet()) {
            NPC npc = entry.getValue();
            if (npc.getEntitys().containsKey(player.getUniqueId()) && npc.getEntitys().get(player.getUniqueId()) == id) return npc;
        }
        return null;
    }

    /**
     * Builds one NPC per document, replacing any entry in npcs with the same name. Angles are
     * stored as text, so a document without yaw, headYaw or pitch, or with non-numeric text in
     * them, throws and stops the load at that document.
     */
    public static void load() {
        collection.find().forEach(document -> {
            String name = document.getString("name");
            float headYaw = Float.parseFloat(document.getString("headYaw"));
            float yaw = Float.parseFloat(document.getString("yaw"));
            float pitch = Float.parseFloat(document.getString("pitch"));
            // These values are set again after the optional blocks, so they are the ones the NPC
            // keeps.
            String texture = document.getString("texture");
            String signature = document.getString("signature");



            NPC npc = new NPC(name);

            // Optional keys are applied only when present. An absent key leaves its field null,
            // which matches save, since save omits null fields.
            if (document.containsKey("location")) {

                npc.setLocation(LocationUtil.deserialize(document.getString("location")));
            }

            if (document.containsKey("displayName")) {

                npc.setDisplayName(document.getString("displayName"));
            }

            if (document.containsKey("command")) {
                npc.setCommand(document.getString("command"));
            }

            if (document.containsKey("hand")) {
                npc.setHand(InventoryUtil.deserializeItemStack(document.getString("hand")));
            }

            if (document.containsKey("helmet")) {
                npc.setHelmet(InventoryUtil.deserializeItemStack(document.getString("helmet")));
            }

            if (document.containsKey("chest")) {
                npc.setChest(InventoryUtil.deserializeItemStack(document.getString("chest")));
            }

            if (document.containsKey("legs")) {
                npc.setLegs(InventoryUtil.deserializeItemStack(document.getString("legs")));
            }

            if (document.containsKey("boots")) {
                npc.setBoots(InventoryUtil.deserializeItemStack(document.getString("boots")));
            }

            if (document.containsKey("armor")) {
                npc.setArmor(InventoryUtil.deserializeInventory(document.getString("armor")));
            }

            if (document.containsKey("inventory")) {
                npc.setInventory(InventoryUtil.deserializeInventory(document.getString("inventory")));
            }

            if (document.containsKey("texture")) {
                npc.setTexture(document.getString("texture"));
            }

            if (document.containsKey("signature")) {
                npc.setSignature(document.getString("signature"));
            }

            npc.setYaw(yaw);
            npc.setHeadYaw(headYaw);
            npc.setPitch(pitch);
            npc.setTexture(texture);
            npc.setSignature(signature);
        });
    }

    /**
     * Deletes only the stored document. The instance stays in npcs, and no packets are sent to
     * viewers.
     */
    public void drop() {
        collection.deleteOne(Filters.eq("name", name));
    }

    /**
     * Writes each angle as text, so a yaw of 12.5 is stored as "12.5", which load parses back.
     * Null optional fields are left out rather than stored.
     */
    public void save() {
        Document document = new Document();
        document.put("name", name);
        if (location != null) {

            document.put("location", LocationUtil.serialize(location));
        }
        document.put("yaw", String.valueOf(yaw));
        document.put("headYaw", String.valueOf(headYaw));
        document.put("pitch", String.valueOf(pitch));
        document.put("texture", texture);
        document.put("signature", signature);
        if (command != null) {
            document.put("command", command);
        }
        if (displayName != null) {

            document.put("displayName", displayName);
        }
        if (hand != null) {
            document.put("hand", InventoryUtil.serializeItemStack(hand));
        }
        if (helmet != null) {
            document.put("helmet", InventoryUtil.serializeItemStack(helmet));
        }
        if (chest != null) {
            document.put("chest", InventoryUtil.serializeItemStack(chest));
        }
        if (legs != null) {
            document.put("legs", InventoryUtil.serializeItemStack(legs));
        }
        if (boots != null) {
            document.put("boots", InventoryUtil.serializeItemStack(boots));
        }
        if (armor != null) {
            document.put("armor", InventoryUtil.serializeInventory(armor));
        }

        if (inventory != null) {
            document.put("inventory", InventoryUtil.serializeInventory(inventory));
        }
        // With upsert, this replaces the document with the same name, or inserts one when none
        // exists.
        collection.replaceOne(Filters.eq("name", name), document, new ReplaceOptions().upsert(true));
    }

}
