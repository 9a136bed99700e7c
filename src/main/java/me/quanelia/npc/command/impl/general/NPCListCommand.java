/*
 * Sends players with npc.admin the name of every NPC in the NPC.getNpcs() map, framed by separator
 * lines.
 */
package me.quanelia.npc.command.impl.general;

import me.quanelia.landcore.utils.message.CC;
import me.quanelia.npc.command.Command;
import me.quanelia.npc.command.CommandArgs;
import me.quanelia.npc.command.impl.NpcCommand;
import me.quanelia.npc.npcs.NPC;

import org.bukkit.entity.Player;

public class NPCListCommand extends NpcCommand {

    @Command(name = "npc.list")
    @Override
    public void onCommand(final CommandArgs command) {
        final Player player = command.getPlayer();

        if(!player.hasPermission("npc.admin")) {
            player.sendMessage(CC.translate("&cYou do not have permission to use that command."));
            return;
        }

        player.sendMessage(CC.BOARD_SEPARATOR);
        player.sendMessage(CC.GRAY + "NPC List");
        // The empty message puts a blank line between the title and the names.
        player.sendMessage("");
        // Names come out in the map's own iteration order; with no NPCs, only the title and the
        // separators are shown.
        NPC.getNpcs().values().forEach(npc -> player.sendMessage(CC.GRAY + "- " + CC.GREEN + npc.getName())
        );
        player.sendMessage(CC.BOARD_SEPARATOR);
    }
}
