package net.minecraft.server.v1_8_R3;

import java.util.Arrays;
import java.util.List;

/** Stand-in for the Minecraft 1.8 server. */
public record PacketPlayOutEntityDestroy(List<Integer> ids) implements Packet {
    /**
     * Ids are kept as a list, where the 1.8 packet keeps an int array.
     */
    public PacketPlayOutEntityDestroy(final int... ids) {
        this(Arrays.stream(ids).boxed().toList());
    }
}
