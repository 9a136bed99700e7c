package org.bukkit.configuration.file;

import java.util.Map;

/** Stand-in for the Minecraft 1.8 server: dotted paths into loaded YAML, then into its defaults. */
public class FileConfiguration {
    private final Map<?, ?>[] sources;

    public FileConfiguration(final Map<?, ?>... sources) {
        this.sources = sources;
    }

    public String getString(final String path) {
        for (final Map<?, ?> source : sources) {
            Object value = source;
            for (final String key : path.split("\\.")) {
                value = value instanceof Map<?, ?> map ? map.get(key) : null;
            }
            if (value != null) {
                return String.valueOf(value);
            }
        }
        return null;
    }
}
