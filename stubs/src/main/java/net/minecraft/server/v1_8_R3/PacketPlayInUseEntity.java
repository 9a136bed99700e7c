package net.minecraft.server.v1_8_R3;

import lombok.RequiredArgsConstructor;

/** Stand-in for the Minecraft 1.8 server: a click on entity a. */
@RequiredArgsConstructor
public class PacketPlayInUseEntity implements Packet {
    private final int a;
    private final EnumEntityUseAction action;

    public int getA() {
        return a;
    }

    public EnumEntityUseAction a() {
        return action;
    }

    public enum EnumEntityUseAction {
        INTERACT, ATTACK, INTERACT_AT
    }
}
