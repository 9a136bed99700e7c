/*
 * Creates a new NPC from the first argument and persists it, after checking the npc.admin
 * permission, the argument count and that the name is free.
 */
package me.quanelia.npc.command.impl.general;

import me.quanelia.landcore.utils.message.CC;
import me.quanelia.npc.command.Command;
import me.quanelia.npc.command.CommandArgs;
import me.quanelia.npc.command.impl.NpcCommand;
import me.quanelia.npc.npcs.NPC;
import me.quanelia.npc.util.TaskUtil;

import org.bukkit.entity.Player;

public class NPCCreateCommand extends NpcCommand {

    @Command(name = "npc.create")
    @Override
    public void onCommand(final CommandArgs command) {
        final Player player = command.getPlayer();
        final String[] args = command.getArgs();

        if(!player.hasPermission("npc.admin")) {
            player.sendMessage(CC.translate("&cYou do not have permission to use that command."));
            return;
        }
        if(args.length < 1) {
            player.sendMessage(CC.RED + "Usage: /npc create (name)");
            return;
        }
        // The name must be free according to NPC.getByName; any arguments after the name are
        // ignored.
        final NPC npc = NPC.getByName(args[0]);
        if(npc != null) {
            player.sendMessage(CC.RED + "Npc with that name already exists.");
            return;
        }

        // Construction and save run on an async task, so the success message is sent without
        // waiting for the save to finish.
        TaskUtil.runAsync(() -> new NPC(args[0]).save());
        player.sendMessage(CC.GREEN + "Npc created correctly.");
    }
}
