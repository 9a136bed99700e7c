package org.bukkit.util;

import lombok.AllArgsConstructor;
import lombok.Getter;

/** Stand-in for the Minecraft 1.8 server. */
@Getter
@AllArgsConstructor
public class Vector {
    private final double x;
    private final double y;
    private final double z;
}
