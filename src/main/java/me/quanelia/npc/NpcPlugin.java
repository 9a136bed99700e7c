/*
 * Starts the NPC plug-in: it keeps the running instance in a static field, makes sure a config
 * file exists, and opens the MongoDB database named by the mongo.uri and mongo.database settings.
 * It then builds the command framework, the command objects and the player listener, and loads the
 * stored NPCs last. The getters hand the framework and the database to the rest of the plug-in.
 */
package me.quanelia.npc;

import com.mongodb.client.MongoClients;
import com.mongodb.client.MongoDatabase;

import lombok.Getter;

import me.quanelia.npc.command.CommandFramework;
import me.quanelia.npc.command.impl.general.NPCCommand;
import me.quanelia.npc.command.impl.general.NPCCreateCommand;
import me.quanelia.npc.command.impl.general.NPCDeleteCommand;
import me.quanelia.npc.command.impl.general.NPCListCommand;
import me.quanelia.npc.command.impl.general.NPCSetArmorCommand;
import me.quanelia.npc.command.impl.general.NPCSetDisplayCommand;
import me.quanelia.npc.command.impl.general.NPCSetLocationCommand;
import me.quanelia.npc.command.impl.general.NPCSetSkinCommand;
import me.quanelia.npc.listener.PlayerListener;
import me.quanelia.npc.npcs.NPC;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class NpcPlugin extends JavaPlugin {

    @Getter private static NpcPlugin instance;
    @Getter private CommandFramework framework;
    @Getter private MongoDatabase mongoDatabase;

    @Override
    public void onEnable() {
        // Set first, because TaskUtil and Utils reach the plug-in only through getInstance().
        instance = this;
        // Writes the bundled config only when none exists, so an edited file is kept.
        saveDefaultConfig();
        // Open before NPC loads, as it takes its collection then.
        mongoDatabase = MongoClients.create(getConfig().getString("mongo.uri")).getDatabase(getConfig().getString("mongo.database"));
        framework = new CommandFramework(this);
        new NPCCommand();
        new NPCCreateCommand();
        new NPCDeleteCommand();
        new NPCListCommand();
        new NPCSetDisplayCommand();
        new NPCSetSkinCommand();
        new NPCSetLocationCommand();
        new NPCSetArmorCommand();
        Bukkit.getPluginManager().registerEvents(new PlayerListener(), this);
        NPC.load();
    }
}
