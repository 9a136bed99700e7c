package net.minecraft.server.v1_8_R3;

/** Stand-in for the Minecraft 1.8 server. */
public class PacketPlayOutEntity {
    public record PacketPlayOutEntityLook(int id, byte yaw, byte pitch, boolean onGround) implements Packet {
    }
}
