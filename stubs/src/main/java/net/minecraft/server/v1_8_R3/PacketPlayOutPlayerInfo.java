package net.minecraft.server.v1_8_R3;

import java.util.List;

/** Stand-in for the Minecraft 1.8 server. */
public record PacketPlayOutPlayerInfo(EnumPlayerInfoAction action, List<EntityPlayer> players) implements Packet {
    public PacketPlayOutPlayerInfo(final EnumPlayerInfoAction action, final EntityPlayer... players) {
        this(action, List.of(players));
    }

    /**
     * Two of the 1.8 server's five actions.
     */
    public enum EnumPlayerInfoAction {
        ADD_PLAYER, REMOVE_PLAYER
    }
}
