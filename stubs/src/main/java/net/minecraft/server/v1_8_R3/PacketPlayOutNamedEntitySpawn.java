package net.minecraft.server.v1_8_R3;

import lombok.Getter;
import lombok.RequiredArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/** Stand-in for the Minecraft 1.8 server: i is the metadata. */
@Getter
@Setter
@ToString
@RequiredArgsConstructor
public class PacketPlayOutNamedEntitySpawn implements Packet {
    private final EntityPlayer entity;
    private DataWatcher i;
}
