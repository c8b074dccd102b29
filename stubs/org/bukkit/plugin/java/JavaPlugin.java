// Stand-in for the Bukkit API of a Minecraft server: the base of a plug-in, handed its server,
// name and data folder by the host.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public abstract class JavaPlugin {

    private Server server;
    private String name;
    private File dataFolder;
    private FileConfiguration config;

    // The host's way to hand the plug-in what a server gives it before enabling it.
    public void init(Server server, String name, File dataFolder) {
        this.server = server;
        this.name = name;
        this.dataFolder = dataFolder;
    }

    public Server getServer() {
        return server;
    }

    public String getName() {
        return name;
    }

    public File getDataFolder() {
        return dataFolder;
    }

    // The data folder's config.yml, with the jar's config.yml as defaults.
    public FileConfiguration getConfig() {
        if (config == null) {
            config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
            InputStream defaults = getResource("config.yml");
            if (defaults != null) {
                config.setDefaults(YamlConfiguration.loadConfiguration(defaults));
            }
        }
        return config;
    }

    // A resource of the plug-in's jar, or null.
    public InputStream getResource(String filename) {
        return getClass().getClassLoader().getResourceAsStream(filename);
    }

    // Copies a resource of the jar into the data folder.
    public void saveResource(String resourcePath, boolean replace) {
        File out = new File(dataFolder, resourcePath);
        if (out.exists() && !replace) {
            return;
        }
        // Unlike Bukkit, this does not make the data folder first and does not check for a missing
        // resource, so both cases fail here.
        try (InputStream in = getResource(resourcePath)) {
            Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException ex) {
            throw new IllegalStateException("Could not save " + resourcePath + " to " + out, ex);
        }
    }

    public void onEnable() {
    }

    public void onDisable() {
    }
}
