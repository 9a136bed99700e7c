package net.minecraft.server.v1_8_R3;

import java.util.Map;
import java.util.TreeMap;

import lombok.ToString;

/** Stand-in for the Minecraft 1.8 server: an entity's metadata by index. */
@ToString
public class DataWatcher {
    private final Map<Integer, Object> values = new TreeMap<>();

    public DataWatcher(final EntityPlayer entity) {
    }

    public void a(final int index, final Object value) {
        values.put(index, value);
    }
}
