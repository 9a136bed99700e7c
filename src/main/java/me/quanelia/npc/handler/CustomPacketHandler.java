/*
 * Watches incoming entity-use packets on one player's connection. When the target id matches one
 * of that player's NPCs and the shared "npc" cooldown is not active, it starts the cooldown and
 * maps an attack to LEFT_CLICK and any other use to RIGHT_CLICK. It then fires an
 * NPCInteractEvent. Outgoing packets pass straight through, and each incoming packet is forwarded
 * after it is inspected.
 */
package me.quanelia.npc.handler;

import io.netty.channel.ChannelDuplexHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelPromise;

import me.quanelia.npc.NpcPlugin;
import me.quanelia.npc.NpcPluginAPI;
import me.quanelia.npc.events.NPCInteractEvent;
import me.quanelia.npc.npcs.NPC;
import me.quanelia.npc.util.TaskUtil;

import net.minecraft.server.v1_8_R3.Packet;
import net.minecraft.server.v1_8_R3.PacketPlayInUseEntity;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class CustomPacketHandler extends ChannelDuplexHandler {

    private final NpcPlugin plugin = NpcPlugin.getInstance();
    /**
     * The player whose connection carries this handler; NPC id lookups and the cooldown are both
     * keyed by this player.
     */
    private final Player player;

    @Override
    public void write(ChannelHandlerContext ctx, Object msg, ChannelPromise promise) throws Exception {
        super.write(ctx, msg, promise);


    }


    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
       // Inspection runs before forwarding, and exceptions raised while inspecting are caught and
       // printed, so they do not stop the packet from reaching the server's handler.
       handleReceivedPacket((Packet) msg);
        super.channelRead(ctx, msg);
    }


    public void handleReceivedPacket(final Packet packet) {
        try {
            // Packets are filtered by simple class name before the cast, so every other packet
            // type returns at once.
            if(!packet.getClass().getSimpleName().equals("PacketPlayInUseEntity"))return;
            final PacketPlayInUseEntity playInUseEntity = (PacketPlayInUseEntity) packet;
            if(NPC.getByID(player, playInUseEntity.getA()) == null)return;
            // Checking and then setting the cooldown here keeps the repeated packets of a single
            // click from firing several events; the listener sets it once more when it handles the
            // event.
            if (!NpcPluginAPI.getCooldown("npc").isOnCooldown(player)) {
                NpcPluginAPI.getCooldown("npc").setCooldown(player);
                final NPC entity = NPC.getByID(player, playInUseEntity.getA());
                NPCInteractEvent.Action action;
                if(playInUseEntity.a() == PacketPlayInUseEntity.EnumEntityUseAction.ATTACK) {
                    action = NPCInteractEvent.Action.LEFT_CLICK;
                } else {
                    action = NPCInteractEvent.Action.RIGHT_CLICK;
                }
                final NPCInteractEvent npcInteractEvent = new NPCInteractEvent(player, entity, action);
                // Called on the server's main thread, not this Netty I/O thread.
                TaskUtil.runLater(() -> Bukkit.getPluginManager().callEvent(npcInteractEvent), 0L);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public CustomPacketHandler(Player player) {
        this.player = player;
    }
}
