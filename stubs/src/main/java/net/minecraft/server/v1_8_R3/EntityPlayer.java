package net.minecraft.server.v1_8_R3;

import com.mojang.authlib.GameProfile;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import lombok.Getter;

import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;

/** Stand-in for the Minecraft 1.8 server: a player entity, with a connection when a client plays it. */
public class EntityPlayer {
    private static final AtomicInteger ids = new AtomicInteger();
    @Getter private final int id = ids.incrementAndGet();
    private final GameProfile profile;
    public final WorldServer world;
    public double locX;
    public double locY;
    public double locZ;
    public float yaw;
    public float pitch;
    public PlayerConnection playerConnection;
    @Getter private final CraftPlayer bukkitEntity = new CraftPlayer(this);

    /**
     * The server and manager are ignored here, unlike the 1.8 server, which keeps the manager and
     * sets its player.
     */
    public EntityPlayer(final MinecraftServer server, final WorldServer world, final GameProfile profile, final PlayerInteractManager manager) {
        this.world = world;
        this.profile = profile;
    }

    public void setPosition(final double x, final double y, final double z) {
        locX = x;
        locY = y;
        locZ = z;
    }

    public UUID getUniqueID() {
        return profile.getId();
    }

    @Override
    public String toString() {
        return "EntityPlayer[id=" + id + ", name=" + profile.getName() + "]";
    }
}
