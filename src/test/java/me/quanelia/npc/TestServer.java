/*
 * Starts one in-memory MongoDB and one profile service that knows Alice, each on a free port. It
 * writes a config pointing the plug-in at both into a fresh plugins folder and lets the test seed
 * the npcs collection of the npc database. Only then does it start the server, so loading sees the
 * seed. Client is a joined player whose received messages and packets all land in one list.
 */
package me.quanelia.npc;

import com.mongodb.client.MongoClients;
import com.mongodb.client.MongoCollection;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.bson.Document;
import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import standin.ProfileService;
import standin.Server;

import static org.junit.jupiter.api.Assertions.assertTrue;

/** A test class's stand-in server, MongoDB and profile service knowing "Alice". */
final class TestServer {

    static MongoCollection<Document> npcs;

    static void start(final Consumer<MongoCollection<Document>> seed) throws Exception {
        final int mongo = new MongoServer(new MemoryBackend()).bind().getPort();
        final String profiles = "http://localhost:" + new ProfileService(0, "Alice").getPort();
        final File plugins = Files.createTempDirectory("plugins").toFile();
        new File(plugins, "NPC").mkdirs();
        // The profile URLs end in a slash because Utils appends the name or id.
        Files.writeString(new File(plugins, "NPC/config.yml").toPath(), "mongo:\n  uri: mongodb://localhost:" + mongo
                + "\nprofile:\n  name-url: " + profiles + "/users/profiles/minecraft/\n  session-url: " + profiles + "/session/minecraft/profile/\n");
        // The test's own connection to the same store, used to seed and inspect it.
        npcs = MongoClients.create("mongodb://localhost:" + mongo).getDatabase("npc").getCollection("npcs");
        seed.accept(npcs);
        Server.start(plugins);
    }

    static void await(final BooleanSupplier condition) throws InterruptedException {
        // Up to 100 checks 50 ms apart, about five seconds, then one last check decides.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    record Client(CraftPlayer player, List<Object> received) {

        static Client join(final String name, final boolean admin) {
            final List<Object> received = new CopyOnWriteArrayList<>();
            return new Client(Server.join(name, admin, received::add), received);
        }

        List<String> type(final String line) {
            // Cleared first so the reply holds only this command's messages; text from later
            // asynchronous work can still arrive afterwards.
            received.clear();
            Bukkit.dispatchCommand(player, line);
            return packets(String.class);
        }

        <T> List<T> packets(final Class<T> type) {
            return received.stream().filter(type::isInstance).map(type::cast).toList();
        }
    }
}
