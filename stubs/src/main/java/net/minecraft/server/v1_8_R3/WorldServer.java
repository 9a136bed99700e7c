package net.minecraft.server.v1_8_R3;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

import org.bukkit.craftbukkit.v1_8_R3.CraftWorld;

/** Stand-in for the Minecraft 1.8 server. */
@Getter
@RequiredArgsConstructor
public class WorldServer {
    private final CraftWorld world;
}
