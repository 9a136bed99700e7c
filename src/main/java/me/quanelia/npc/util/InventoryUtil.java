/*
 * Turns item stacks into Base64 text and back with Bukkit's object streams. The whole array is
 * written as one object, so its length and null slots survive. The single-item forms wrap one
 * slot, so a null item comes back null. Stream failures become IllegalStateException.
 */
package me.quanelia.npc.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Base64;

import org.bukkit.inventory.ItemStack;
import org.bukkit.util.io.BukkitObjectInputStream;
import org.bukkit.util.io.BukkitObjectOutputStream;

/** Base64 of the server's object streams; an array keeps its empty slots. */
public final class InventoryUtil {

    public static String serializeItemStack(final ItemStack item) {
        return serializeInventory(new ItemStack[]{item});
    }

    public static ItemStack deserializeItemStack(final String data) {
        return deserializeInventory(data)[0];
    }

    public static String serializeInventory(final ItemStack[] items) {
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (BukkitObjectOutputStream out = new BukkitObjectOutputStream(bytes)) {
            out.writeObject(items);
        } catch (IOException e) {
            throw new IllegalStateException("Unable to save item stacks.", e);
        }
        // Read only after the stream is closed, so every buffered byte is in the array.
        return Base64.getEncoder().encodeToString(bytes.toByteArray());
    }

    public static ItemStack[] deserializeInventory(final String data) {
        try (BukkitObjectInputStream in = new BukkitObjectInputStream(new ByteArrayInputStream(Base64.getDecoder().decode(data)))) {
            // Text that is not Base64 throws IllegalArgumentException from the decoder, and that
            // is not caught here.
            return (ItemStack[]) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException("Unable to load item stacks.", e);
        }
    }
}
