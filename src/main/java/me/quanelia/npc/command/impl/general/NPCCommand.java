/*
 * Prints the fixed NPC help listing to players holding npc.admin; anyone without that permission
 * gets an error message and nothing else.
 */
package me.quanelia.npc.command.impl.general;

import me.quanelia.landcore.utils.message.CC;
import me.quanelia.npc.command.Command;
import me.quanelia.npc.command.CommandArgs;
import me.quanelia.npc.command.impl.NpcCommand;

import org.bukkit.entity.Player;

public class NPCCommand extends NpcCommand {

    /**
     * The alias uses the same dotted form as the subcommand names npc.create and npc.delete, so
     * both forms reach this handler.
     */
    @Command(name = "npc", aliases = "npc.help")
    @Override
    public void onCommand(final CommandArgs command) {
        final Player player = command.getPlayer();
        if(!player.hasPermission("npc.admin")) {
            player.sendMessage(CC.translate("&cYou do not have permission to use that command."));
            return;
        }
        // The listing is hard-coded between two separator lines, so a new subcommand only shows up
        // here if it is added by hand.
        player.sendMessage(CC.BOARD_SEPARATOR);
        player.sendMessage(CC.GRAY + "Npc Help");
        player.sendMessage(CC.YELLOW + "/npc create " + CC.GRAY + "(name)");
        player.sendMessage(CC.YELLOW + "/npc delete " + CC.GRAY + "(name)");
        player.sendMessage(CC.YELLOW + "/npc setlocation " + CC.GRAY +"(name)");
        player.sendMessage(CC.YELLOW + "/npc setarmor " + CC.GRAY +"(name)");
        player.sendMessage(CC.YELLOW + "/npc setdisplayname " + CC.GRAY +"(name)");
        player.sendMessage(CC.YELLOW + "/npc setskin " + CC.GRAY +"(name)");
        player.sendMessage(CC.YELLOW + "/npc list " + CC.GRAY +"(All NPC's)");
        player.sendMessage(CC.BOARD_SEPARATOR);
    }
}
