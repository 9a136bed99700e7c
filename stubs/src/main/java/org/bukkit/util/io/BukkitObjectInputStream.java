package org.bukkit.util.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

/** Stand-in for the Minecraft 1.8 server: a plain object stream. */
public class BukkitObjectInputStream extends ObjectInputStream {
    public BukkitObjectInputStream(final InputStream in) throws IOException {
        super(in);
    }
}
