// Stand-in for the Bukkit API of a Minecraft server: only the materials the plug-in names, and air.
package org.bukkit;

public enum Material {
    AIR, DROPPER, EMERALD, GOLD_HOE, QUARTZ;

    // The constant of exactly this name, or null.
    public static Material getMaterial(String name) {
        for (Material material : values()) {
            if (material.name().equals(name)) {
                return material;
            }
        }
        return null;
    }
}
