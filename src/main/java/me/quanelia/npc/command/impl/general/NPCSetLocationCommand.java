/*
 * Handles /npc setlocation <name> for holders of npc.admin. The named NPC takes the caller's
 * position, is shown again to every online player, and is saved off the main thread.
 */
package me.quanelia.npc.command.impl.general;

import me.quanelia.landcore.utils.message.CC;
import me.quanelia.npc.command.Command;
import me.quanelia.npc.command.CommandArgs;
import me.quanelia.npc.command.impl.NpcCommand;
import me.quanelia.npc.npcs.NPC;
import me.quanelia.npc.util.TaskUtil;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;

public class NPCSetLocationCommand extends NpcCommand {

    @Command(name = "npc.setlocation")
    @Override
    public void onCommand(final CommandArgs command) {
        final Player player = command.getPlayer();
        final String[] args = command.getArgs();

        if(!player.hasPermission("npc.admin")) {
            player.sendMessage(CC.translate("&cYou do not have permission to use that command."));
            return;
        }

        if(args.length < 1) {
            player.sendMessage(CC.RED + "Usage: /npc setlocation (name)");
            return;
        }
        final NPC npc = NPC.getByName(args[0]);
        if(npc == null) {
            player.sendMessage(CC.RED + "Npc with that name not exists.");
            return;
        }

        // The NPC stands where the player stands and faces the same way, head included.
        final Location location = player.getLocation();
        npc.setLocation(location);
        npc.setYaw(location.getYaw());
        // Worked example: a player at 10, 65, -4 with yaw 90 and pitch 15 gives yaw 90, head yaw
        // 90, pitch 15, and a stored location of world;10.0;65.0;-4.0;90.0;15.0.
        npc.setHeadYaw(location.getYaw());
        npc.setPitch(location.getPitch());
        // All destroys go before any spawn; the caller receives exactly one spawn packet.
        Bukkit.getOnlinePlayers().forEach(npc::destroy);
        Bukkit.getOnlinePlayers().forEach(npc::spawn);
        TaskUtil.runAsync(npc::save);
        player.sendMessage(CC.GREEN + "Npc set location correctly.");
    }
}
