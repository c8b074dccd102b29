// Stand-in for the Bukkit API of a Minecraft server: a named world that keeps one Block for each place.
package org.bukkit;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;

public class World {

    private final String name;
    private final Map<List<Integer>, Block> blocks = new HashMap<List<Integer>, Block>();

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Block getBlockAt(int x, int y, int z) {
        List<Integer> place = Arrays.asList(x, y, z);
        if (!blocks.containsKey(place)) {
            blocks.put(place, new Block(new Location(this, x, y, z)));
        }
        return blocks.get(place);
    }
}
