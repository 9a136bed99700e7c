package net.minecraft.server.v1_8_R3;

import lombok.Getter;

/** Stand-in for the Minecraft 1.8 server. */
public class MinecraftServer {
    @Getter private static final MinecraftServer server = new MinecraftServer();
}
