package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/** Stand-in for the player profile service on localhost: the accounts it starts with, textures signed by a key of its own. */
public final class ProfileService {
    private final Map<String, String> accounts = new ConcurrentHashMap<>();
    private final KeyPair key;
    private final HttpServer server;

    public ProfileService(final int port, final String... names) throws IOException, GeneralSecurityException {
        Arrays.stream(names).forEach(name -> accounts.put(id(name), name));
        key = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/users/profiles/minecraft/", exchange -> answer(exchange, true));
        server.createContext("/session/minecraft/profile/", exchange -> answer(exchange, false));
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    private static String id(final String name) {
        return UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
    }

    private void answer(final HttpExchange exchange, final boolean byName) throws IOException {
        final String path = exchange.getRequestURI().getPath();
        final String last = path.substring(path.lastIndexOf('/') + 1);
        // Names are matched exactly, by their derived id; Mojang matches names regardless of case.
        final String id = byName ? id(last) : last;
        final String account = "\"id\":\"" + id + "\",\"name\":\"" + accounts.get(id) + "\"";
        String body = null;
        if (!accounts.containsKey(id)) {
            exchange.sendResponseHeaders(404, -1);
        } else if (byName) {
            body = "{" + account + "}";
        } else {
            // The texture payload uses id and name keys with no timestamp, where Mojang's uses
            // profileId, profileName and timestamp.
            final String value = Base64.getEncoder().encodeToString(("{" + account + ",\"textures\":{\"SKIN\":{\"url\":\"http://localhost:"
                    + getPort() + "/skins/" + id + "\"}}}").getBytes(StandardCharsets.UTF_8));
            // Always signed, where the session server signs only when asked with unsigned=false.
            body = "{" + account + ",\"properties\":[{\"name\":\"textures\",\"value\":\"" + value + "\",\"signature\":\"" + sign(value) + "\"}]}";
        }
        if (body != null) {
            final byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
        exchange.close();
    }

    private String sign(final String value) {
        try {
            final Signature signature = Signature.getInstance("SHA1withRSA");
            signature.initSign(key.getPrivate());
            signature.update(value.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(signature.sign());
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
