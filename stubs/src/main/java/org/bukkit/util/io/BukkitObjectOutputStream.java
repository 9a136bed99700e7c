package org.bukkit.util.io;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

/** Stand-in for the Minecraft 1.8 server: a plain object stream. */
public class BukkitObjectOutputStream extends ObjectOutputStream {
    public BukkitObjectOutputStream(final OutputStream out) throws IOException {
        super(out);
    }
}
