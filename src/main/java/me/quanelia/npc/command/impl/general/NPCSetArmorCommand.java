/*
 * Handles /npc setarmor <name> for holders of npc.admin. It copies the caller's worn pieces, held
 * item, armour array and inventory onto the named NPC, shows the NPC again to every online player,
 * and saves it off the main thread.
 */
package me.quanelia.npc.command.impl.general;

import me.quanelia.landcore.utils.message.CC;
import me.quanelia.npc.command.Command;
import me.quanelia.npc.command.CommandArgs;
import me.quanelia.npc.command.impl.NpcCommand;
import me.quanelia.npc.npcs.NPC;
import me.quanelia.npc.util.TaskUtil;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.PlayerInventory;

public class NPCSetArmorCommand extends NpcCommand {

    @Command(name = "npc.setarmor")
    @Override
    public void onCommand(final CommandArgs command) {
        // Casts the sender, so running this from the console throws before any check.
        final Player player = command.getPlayer();
        final String[] args = command.getArgs();

        if(!player.hasPermission("npc.admin")) {
            player.sendMessage(CC.translate("&cYou do not have permission to use that command."));
            return;
        }

        if(args.length < 1) {
            player.sendMessage(CC.RED + "Usage: /npc setarmor (name)");
            return;
        }
        final NPC npc = NPC.getByName(args[0]);
        if(npc == null) {
            player.sendMessage(CC.RED + "Npc with that name not exists.");
            return;
        }

        // The NPC wears and holds what the player does, and hands out the player's armour and inventory as its kit.
        final PlayerInventory inventory = player.getInventory();
        npc.setHelmet(inventory.getHelmet());
        npc.setChest(inventory.getChestplate());
        npc.setLegs(inventory.getLeggings());
        npc.setBoots(inventory.getBoots());
        npc.setHand(inventory.getItemInHand());
        // Bukkit orders this array boots, leggings, chestplate, helmet, so the helmet lands at
        // index 3.
        npc.setArmor(inventory.getArmorContents());
        npc.setInventory(inventory.getContents());
        // Every viewer drops the old entity before any viewer gets the new one; the tests see the
        // equipment packets arrive with this respawn.
        Bukkit.getOnlinePlayers().forEach(npc::destroy);
        Bukkit.getOnlinePlayers().forEach(npc::spawn);
        // The reply goes out before the save finishes, which is why the tests poll the store.
        TaskUtil.runAsync(npc::save);
        player.sendMessage(CC.GREEN + "Npc set armor correctly.");
    }
}
