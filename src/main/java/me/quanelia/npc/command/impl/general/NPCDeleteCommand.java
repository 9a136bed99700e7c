/*
 * Removes a named NPC: it calls the NPC's drop(), despawns it for each online player and removes
 * it from the NPC.getNpcs() map.
 */
package me.quanelia.npc.command.impl.general;

import me.quanelia.landcore.utils.message.CC;
import me.quanelia.npc.command.Command;
import me.quanelia.npc.command.CommandArgs;
import me.quanelia.npc.command.impl.NpcCommand;
import me.quanelia.npc.npcs.NPC;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class NPCDeleteCommand extends NpcCommand {

    @Command(name = "npc.delete")
    @Override
    public void onCommand(final CommandArgs command) {
        final Player player = command.getPlayer();
        final String[] args = command.getArgs();

        if(!player.hasPermission("npc.admin")) {
            player.sendMessage(CC.translate("&cYou do not have permission to use that command."));
            return;
        }

        if(args.length < 1) {
            player.sendMessage(CC.RED + "Usage: /npc delete (name)");
            return;
        }
        final NPC npc = NPC.getByName(args[0]);
        if(npc == null) {
            player.sendMessage(CC.RED + "Npc with that name not exists.");
            return;
        }
        npc.drop();
        // Players who join later are covered by the removal on the next line, because the join
        // handler spawns only entries still in NPC.getNpcs().
        Bukkit.getOnlinePlayers().forEach(npc::destroy);
        // The raw argument is the key, the same string that was passed to getByName above.
        NPC.getNpcs().remove(args[0]);
        player.sendMessage(CC.GREEN + "Npc delete correctly.");
    }
}
