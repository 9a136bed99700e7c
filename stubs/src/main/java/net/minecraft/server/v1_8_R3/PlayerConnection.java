package net.minecraft.server.v1_8_R3;

import lombok.RequiredArgsConstructor;

/** Stand-in for the Minecraft 1.8 server. */
@RequiredArgsConstructor
public class PlayerConnection {
    public final NetworkManager networkManager;

    /**
     * Writes straight to the channel; 1.8 queues packets until connected.
     */
    public void sendPacket(final Packet packet) {
        networkManager.channel.writeAndFlush(packet);
    }
}
