/*
 * Gives an existing NPC the skin of a named player. Utils.getFromName looks up the texture and
 * signature, then the NPC is updated, respawned for everyone online and saved.
 */
package me.quanelia.npc.command.impl.general;

import me.quanelia.landcore.utils.message.CC;
import me.quanelia.npc.command.Command;
import me.quanelia.npc.command.CommandArgs;
import me.quanelia.npc.command.impl.NpcCommand;
import me.quanelia.npc.npcs.NPC;
import me.quanelia.npc.util.Utils;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class NPCSetSkinCommand extends NpcCommand {

    @Command(name = "npc.setskin")
    @Override
    public void onCommand(final CommandArgs command) {
        final Player player = command.getPlayer();
        final String[] args = command.getArgs();

        if(!player.hasPermission("npc.admin")) {
            player.sendMessage(CC.translate("&cYou do not have permission to use that command."));
            return;
        }

        if(args.length < 2) {
            player.sendMessage(CC.RED + "Usage: /npc setskin (name) (player)");
            return;
        }
        final NPC npc = NPC.getByName(args[0]);
        if(npc == null) {
            player.sendMessage(CC.RED + "Npc with that name not exists.");
            return;
        }


        // A null result is reported as the player not being premium; otherwise index 0 is read as
        // the texture and index 1 as the signature.
        final String[] skin = Utils.getFromName(args[1]);
        if(skin == null) {
            player.sendMessage(CC.RED + "Only npcs can be created with premium players");
            return;
        }
        System.out.println(skin[0]);
        System.out.println(skin[1]);
        npc.setTexture(skin[0]);
        npc.setSignature(skin[1]);
        // Each online player gets a destroy followed by a spawn, so the new texture and signature
        // are shown without a relog.
        Bukkit.getOnlinePlayers().forEach(npc::destroy);
        Bukkit.getOnlinePlayers().forEach(npc::spawn);
        // Unlike create and setdisplayname, this save runs on the calling thread rather than an
        // async task.
        npc.save();
        player.sendMessage(CC.GREEN + "NPC has been set a skin correctly.");
    }
}
