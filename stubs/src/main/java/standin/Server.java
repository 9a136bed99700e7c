package standin;

import com.mojang.authlib.GameProfile;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.server.v1_8_R3.EntityPlayer;
import net.minecraft.server.v1_8_R3.MinecraftServer;
import net.minecraft.server.v1_8_R3.NetworkManager;
import net.minecraft.server.v1_8_R3.PlayerConnection;

import org.bukkit.Bukkit;
import org.bukkit.command.PluginCommand;
import org.bukkit.craftbukkit.v1_8_R3.CraftWorld;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/** Start of the stand-in Minecraft 1.8 server: one admin typing commands on standard input; all it gets is printed. */
public final class Server {

    public static void main(final String[] args) throws Exception {
        start(new File("plugins"));
        final CraftPlayer player = join("Admin", true, message -> System.out.println(message instanceof String ? "chat: " + message : "packet: " + message));
        final BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            Bukkit.dispatchCommand(player, line.replaceFirst("^/", ""));
        }
        Bukkit.getScheduler().shutdown();
    }

    /** Creates "world" and enables plugin.yml's commands and main class, its data folder in pluginsFolder. */
    @SuppressWarnings("unchecked")
    public static void start(final File pluginsFolder) throws Exception {
        Bukkit.worlds.put("world", new CraftWorld("world"));
        final Map<String, Object> description;
        try (InputStream in = Server.class.getClassLoader().getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        ((Map<String, Object>) description.get("commands")).keySet().forEach(name -> Bukkit.commands.put(name, new PluginCommand(name)));
        // Made with the shared class loader; Bukkit uses a plugin class loader per jar, and its
        // JavaPlugin refuses any other.
        final JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.setDataFolder(new File(pluginsFolder, (String) description.get("name")));
        plugin.onEnable();
    }

    /** Joins a player at 0, 64, 0; its client takes every message sent to it. */
    public static CraftPlayer join(final String name, final boolean admin, final Consumer<Object> client) {
        final GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)), name);
        final EntityPlayer entity = new EntityPlayer(MinecraftServer.getServer(), ((CraftWorld) Bukkit.getWorld("world")).getHandle(), profile, null);
        entity.setPosition(0, 64, 0);
        entity.playerConnection = new PlayerConnection(new NetworkManager(client));
        final CraftPlayer player = entity.getBukkitEntity();
        if (admin) {
            // Granted straight into the player's permission set; the real server checks op status
            // and permission attachments.
            player.getPermissions().add("npc.admin");
        }
        Bukkit.players.add(player);
        Bukkit.getPluginManager().callEvent(new PlayerJoinEvent(player));
        return player;
    }
}
