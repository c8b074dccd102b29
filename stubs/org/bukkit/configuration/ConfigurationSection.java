// Stand-in for the Bukkit API of a Minecraft server: a section of a YAML configuration, keyed by
// plain names; a key missing here is read from the defaults, if any are set.
package org.bukkit.configuration;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class ConfigurationSection {

    private final Map<String, Object> values = new LinkedHashMap<String, Object>();
    protected ConfigurationSection defaults;

    public Set<String> getKeys(boolean deep) {
        // deep is ignored here. Bukkit also lists nested paths when it is true.
        return values.keySet();
    }

    private Object get(String path) {
        if (!values.containsKey(path) && defaults != null) {
            return defaults.get(path);
        }
        return values.get(path);
    }

    public ConfigurationSection getConfigurationSection(String path) {
        Object value = get(path);
        return value instanceof ConfigurationSection ? (ConfigurationSection) value : null;
    }

    // Replaces whatever the path held with a new empty section.
    public ConfigurationSection createSection(String path) {
        ConfigurationSection section = new ConfigurationSection();
        values.put(path, section);
        return section;
    }

    public void set(String path, Object value) {
        values.put(path, value);
    }

    public int getInt(String path, int def) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).intValue() : def;
    }

    public String getString(String path, String def) {
        Object value = get(path);
        return value != null ? value.toString() : def;
    }

    // The plain maps that this section and the sections in it stand for.
    protected Map<String, Object> toMap() {
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            Object value = entry.getValue();
            map.put(entry.getKey(), value instanceof ConfigurationSection ? ((ConfigurationSection) value).toMap() : value);
        }
        return map;
    }
}
