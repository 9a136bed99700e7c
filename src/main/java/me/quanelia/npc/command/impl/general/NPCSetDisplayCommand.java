/*
 * Sets the display name of an existing NPC from the second argument, rejecting names longer than
 * 16 characters, then saves the NPC on an async task.
 */
package me.quanelia.npc.command.impl.general;

import me.quanelia.landcore.utils.message.CC;
import me.quanelia.npc.command.Command;
import me.quanelia.npc.command.CommandArgs;
import me.quanelia.npc.command.impl.NpcCommand;
import me.quanelia.npc.npcs.NPC;
import me.quanelia.npc.util.TaskUtil;

import org.bukkit.entity.Player;

public class NPCSetDisplayCommand extends NpcCommand {

    @Command(name = "npc.setdisplayname")
    @Override
    public void onCommand(final CommandArgs command) {
        final Player player = command.getPlayer();
        final String[] args = command.getArgs();

        if(!player.hasPermission("npc.admin")) {
            player.sendMessage(CC.translate("&cYou do not have permission to use that command."));
            return;
        }

        // Both the NPC name and the display name are required; only args[1] is read, so a display
        // name with spaces keeps just its first word.
        if(args.length < 2) {
            player.sendMessage(CC.RED + "Usage: /npc setdisplayname (name) (display name)");
            return;
        }
        final String name = args[0];
        final String displayName = args[1];
        final NPC npc = NPC.getByName(name);
        if(npc == null) {
            player.sendMessage(CC.RED + "Npc with that name not exists.");
            return;
        }
        // The limit counts every character of the raw argument: a 16-character name passes, while
        // "abcdefghijklmnopq" (17 characters) is rejected.
        if(displayName.length() > 16) {
            player.sendMessage(CC.RED + "That name is very long.");
            return;
        }

        // Unlike setskin, this command does not destroy and respawn the NPC for online players.
        npc.setDisplayName(displayName);
        TaskUtil.runAsync(npc::save);
        player.sendMessage(CC.GREEN + "Npc set display name correctly.");
    }
}
