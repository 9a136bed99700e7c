package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.FileAlreadyExistsException;
import java.nio.file.Files;

import lombok.Getter;
import lombok.Setter;

import org.bukkit.Bukkit;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.yaml.snakeyaml.Yaml;

/** Stand-in for the Minecraft 1.8 server: data folder, config.yml and commands. */
public abstract class JavaPlugin implements Plugin {
    @Getter @Setter private File dataFolder;
    private FileConfiguration config;

    public void onEnable() {
    }

    /** A key missing from config.yml is taken from the jar's. */
    public FileConfiguration getConfig() {
        if (config == null) {
            final File file = new File(dataFolder, "config.yml");
            try (InputStream saved = file.exists() ? new FileInputStream(file) : InputStream.nullInputStream();
                 InputStream defaults = getClass().getClassLoader().getResourceAsStream("config.yml")) {
                config = new FileConfiguration(new Yaml().load(saved), new Yaml().load(defaults));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return config;
    }

    public void saveDefaultConfig() {
        final File file = new File(dataFolder, "config.yml");
        file.getParentFile().mkdirs();
        try (InputStream defaults = getClass().getClassLoader().getResourceAsStream("config.yml")) {
            Files.copy(defaults, file.toPath());
        } catch (FileAlreadyExistsException ignored) {
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public PluginCommand getCommand(final String name) {
        // No ownership check; Bukkit gives null for another plugin's command.
        return Bukkit.getPluginCommand(name);
    }
}
