/*
 * Plug-in entry point that holds the settings, the recipe materials and the map of planter blocks
 * to owners, and leaves loading and saving to a DataStore: enabling makes one for this plug-in and
 * calls its init, and disabling calls its saveDatabase.
 */
package plugin.arcwolf.clockworkplanter;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.plugin.java.JavaPlugin;

public class ClockworkPlanter extends JavaPlugin {

    public static final Logger LOGGER = Logger.getLogger("Minecraft");
    public String pluginName;
    public int maxDist;
    public int maxPlanters;
    public int debug;
    // Recipe (Left,Right,Center,Bottom); a name the config gets wrong keeps these defaults.
    public Material leftMat = Material.EMERALD;
    public Material rightMat = Material.EMERALD;
    public Material centerMat = Material.GOLD_HOE;
    public Material bottomMat = Material.QUARTZ;
    // planter block to its owner
    public Map<Block, String> dropperMap = new HashMap<Block, String>();
    private DataStore dataStore;

    @Override
    public void onEnable() {
        pluginName = getName();
        dataStore = new DataStore(this);
        dataStore.init();
    }

    @Override
    public void onDisable() {
        // dataStore is set only in onEnable, so onDisable needs the plug-in to have been enabled
        // first.
        dataStore.saveDatabase();
    }
}
