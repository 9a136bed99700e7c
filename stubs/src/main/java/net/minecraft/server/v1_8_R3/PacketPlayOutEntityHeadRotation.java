package net.minecraft.server.v1_8_R3;

/** Stand-in for the Minecraft 1.8 server. */
public record PacketPlayOutEntityHeadRotation(EntityPlayer entity, byte yaw) implements Packet {
}
