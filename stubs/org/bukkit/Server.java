// Stand-in for the Bukkit API of a Minecraft server: the worlds the host has made.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

public class Server {

    private final Map<String, World> worlds = new HashMap<String, World>();

    // The world of this name, or null when the server has not got it.
    public World getWorld(String name) {
        return worlds.get(name);
    }

    // The host's way to make a world; an existing one is returned as it is.
    public World createWorld(String name) {
        if (!worlds.containsKey(name)) {
            worlds.put(name, new World(name));
        }
        return worlds.get(name);
    }
}
