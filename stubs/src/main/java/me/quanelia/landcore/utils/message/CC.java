package me.quanelia.landcore.utils.message;

/** Stand-in for the LandCore plug-in's CC: colour codes and a separator line. */
public final class CC {
    public static final String GRAY = "§7";
    public static final String YELLOW = "§e";
    public static final String RED = "§c";
    public static final String GREEN = "§a";
    public static final String BOARD_SEPARATOR = translate("&7&m------------------------------");

    public static String translate(final String text) {
        return text.replaceAll("&([0-9a-fk-orA-FK-OR])", "§$1");
    }
}
