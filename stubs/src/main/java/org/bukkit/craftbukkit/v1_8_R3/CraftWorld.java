package org.bukkit.craftbukkit.v1_8_R3;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

import net.minecraft.server.v1_8_R3.WorldServer;

import org.bukkit.World;

/** Stand-in for the Minecraft 1.8 server. */
@Getter
@RequiredArgsConstructor
public class CraftWorld implements World {
    private final String name;
    /**
     * Created here, where CraftBukkit builds the world around an existing handle.
     */
    private final WorldServer handle = new WorldServer(this);
}
