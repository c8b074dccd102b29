// Stand-in for the Bukkit API of a Minecraft server: a configuration read from and written to
// YAML by snakeyaml; nested maps are sections.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

    // A missing file loads empty.
    public static YamlConfiguration loadConfiguration(File file) {
        try (InputStream stream = new FileInputStream(file)) {
            return loadConfiguration(stream);
        } catch (IOException ex) {
            return new YamlConfiguration();
        }
    }

    public static YamlConfiguration loadConfiguration(InputStream stream) {
        YamlConfiguration config = new YamlConfiguration();
        fill(config, new Yaml().load(stream));
        return config;
    }

    private static void fill(ConfigurationSection section, Object map) {
        if (map instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) map).entrySet()) {
                String key = String.valueOf(entry.getKey());
                if (entry.getValue() instanceof Map) {
                    fill(section.createSection(key), entry.getValue());
                } else {
                    section.set(key, entry.getValue());
                }
            }
        }
    }

    @Override
    public void save(File file) throws IOException {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        // Unlike Bukkit's save, which first creates the file's missing parent folders, this stub
        // opens the file directly, so a missing data folder makes it throw.
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            new Yaml(options).dump(toMap(), writer);
        }
    }
}
