/*
 * Writes a location as world;x;y;z;yaw;pitch and reads it back, so world;0;64;10;0;0 gives x 0, y
 * 64, z 10 and no turn. A world that is not loaded reads as null, and fewer than six parts throw.
 */
package me.quanelia.npc.util;

import org.bukkit.Bukkit;
import org.bukkit.Location;

public final class LocationUtil {

    /** world;x;y;z;yaw;pitch */
    public static String serialize(final Location location) {
        return location.getWorld().getName() + ";" + location.getX() + ";" + location.getY() + ";" + location.getZ()
                + ";" + location.getYaw() + ";" + location.getPitch();
    }

    public static Location deserialize(final String text) {
        final String[] parts = text.split(";");
        return new Location(Bukkit.getWorld(parts[0]), Double.parseDouble(parts[1]), Double.parseDouble(parts[2]),
                Double.parseDouble(parts[3]), Float.parseFloat(parts[4]), Float.parseFloat(parts[5]));
    }
}
