/*
 * Looks up a player's skin by name with two GETs to the configured URLs. The name lookup yields an
 * id, and the session lookup for that id yields a profile whose first property carries the texture
 * value and signature. Any reply other than 200, or any I/O error, gives null.
 */
package me.quanelia.npc.util;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URI;
import java.nio.charset.StandardCharsets;

import me.quanelia.npc.NpcPlugin;

public final class Utils {

    /** {texture, signature} of an account's skin from the configured profile service, or null. */
    public static String[] getFromName(final String name) {
        try {
            final JsonObject account = get(NpcPlugin.getInstance().getConfig().getString("profile.name-url") + name);
            if (account == null) {
                return null;
            }
            final JsonObject profile = get(NpcPlugin.getInstance().getConfig().getString("profile.session-url")
                    + account.get("id").getAsString() + "?unsigned=false");
            if (profile == null) {
                return null;
            }
            // A profile with no properties throws here, and that error is not the caught
            // IOException.
            final JsonObject textures = profile.getAsJsonArray("properties").get(0).getAsJsonObject();
            return new String[]{textures.get("value").getAsString(), textures.get("signature").getAsString()};
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static JsonObject get(final String address) throws IOException {
        final HttpURLConnection connection = (HttpURLConnection) URI.create(address).toURL().openConnection();
        // Checked before reading, because getInputStream throws on error codes.
        if (connection.getResponseCode() != 200) {
            return null;
        }
        try (Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }
}
