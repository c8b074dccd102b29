/*
 * Loads plugin settings from config.yml into fields on the plugin object, and keeps a YAML
 * database, clockworkdb.yml, of dropper blocks grouped by owner. init must run first: it makes
 * sure the data folder exists, copies the bundled config if none is present, reads the limits and
 * four recipe materials, then rebuilds the plugin's dropper-to-owner map from the database.
 * saveDatabase writes that map back under each owner and saveCustomConfig puts it on disk. The
 * database file and its parsed form are created lazily and shared by the getter, loader and
 * savers.
 */
package plugin.arcwolf.clockworkplanter;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.logging.Level;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class DataStore {

    /**
     * Owner of the config values, the dropper map and the logger name this class reads and writes.
     */
    private ClockworkPlanter plugin;
    private String config = "config.yml";
    private File directory; // directory to save data to
    private File configFile = null; // config file to save data to
    /**
     * Parsed form of clockworkdb.yml; null until getCustomConfig or reloadCustomConfig first runs.
     */
    private FileConfiguration planterDatabaseConfigFile = null;
    private File planterDatabaseFile = null;

    public DataStore(ClockworkPlanter plugin) {
        this.plugin = plugin;
        directory = plugin.getDataFolder();
        configFile = new File(directory, config);
    }

    // load config and planter database
    public void init() {
        // check if plugin directory exists
        if (!directory.exists()) {
            ClockworkPlanter.LOGGER.info(plugin.pluginName + ": Folder does not exist - creating it... ");
            // A failed mkdir is only logged; loading still goes ahead, and the later reads and
            // saves then depend on a folder that may not exist.
            if (directory.mkdir()) {
                ClockworkPlanter.LOGGER.info(plugin.pluginName + ": Successfully created folder.");
            } else {
                ClockworkPlanter.LOGGER.info(plugin.pluginName + ": Unable to create folder!");
            }
        }
        loadConfig();
        ClockworkPlanter.LOGGER.info(plugin.pluginName + ": Config Loaded.");
        loadDatabase();
    }

    private void loadConfig() {
        // Check if config file exists; if not, create with default values
        if (!configFile.exists()) {
            saveDefaultConfig();
        }
        // and load variables from config file
        plugin.maxDist = plugin.getConfig().getInt("Max_Plant_Distance", 8);
        plugin.maxPlanters = plugin.getConfig().getInt("Max_Planters_Per_Player", 4);
        plugin.debug = plugin.getConfig().getInt("debug", 0);
        
        // Trimming and upper-casing lets a value such as " emerald " match the exact constant name
        // EMERALD.
        String leftMatString = plugin.getConfig().getString("L", "EMERALD").trim().toUpperCase();
        String rightMatString = plugin.getConfig().getString("R", "EMERALD").trim().toUpperCase();
        String centerMatString = plugin.getConfig().getString("C", "GOLD_HOE").trim().toUpperCase();
        String bottomMatString = plugin.getConfig().getString("B", "QUARTZ").trim().toUpperCase();
        //Read in Recipe (Left,Right,Center,Bottom)
        setMaterialsFromString(leftMatString, rightMatString, centerMatString, bottomMatString);
        return;
    }
    
    /**
     * Material.getMaterial returns null for an unknown name; then the plugin field is left
     * untouched, so whatever value it already holds stays as the default.
     */
    private void setMaterialsFromString(String left, String right, String center, String bottom){
        // Go through recipe and grab items.
        Material leftMat;
        leftMat = Material.getMaterial(left);
        if( leftMat != null)
            plugin.leftMat = leftMat;
        else
            ClockworkPlanter.LOGGER.warning(plugin.pluginName+ ": Left Recipe Material Invalid! Using Default.");
        Material rightMat;
        rightMat = Material.getMaterial(right);
        if( rightMat != null)
            plugin.rightMat = rightMat;
        else
            ClockworkPlanter.LOGGER.warning(plugin.pluginName+ ": Right Recipe Material Invalid! Using Default.");
        Material centerMat;
        centerMat = Material.getMaterial(center);
        if( centerMat != null)
            plugin.centerMat = centerMat;
        else
            ClockworkPlanter.LOGGER.warning(plugin.pluginName+ ": Center Recipe Material Invalid! Using Default.");
        Material bottomMat;
        bottomMat = Material.getMaterial(bottom);
        if( bottomMat != null)
            plugin.bottomMat = bottomMat;
        else
            ClockworkPlanter.LOGGER.warning(plugin.pluginName+ ": Bottom Recipe Material Invalid! Using Default.");
    }

    /**
     * Parses the database on first use, so callers never see a null configuration.
     */
    public FileConfiguration getCustomConfig() {
        if (planterDatabaseConfigFile == null) {
            this.reloadCustomConfig();
        }
        return planterDatabaseConfigFile;
    }

    public void reloadCustomConfig() {
        if (planterDatabaseFile == null) {
            planterDatabaseFile = new File(plugin.getDataFolder(), "clockworkdb.yml");
        }
        // A missing database file gives an empty configuration here rather than an error.
        planterDatabaseConfigFile = YamlConfiguration.loadConfiguration(planterDatabaseFile);

        // Look for defaults in the jar
        InputStream defConfigStream = plugin.getResource("clockworkdb.yml");
        if (defConfigStream != null) {
            YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(defConfigStream);
            // Jar defaults answer reads only for keys the file lacks.
            planterDatabaseConfigFile.setDefaults(defConfig);
        }
    }

    private void loadDatabase() {
        // Any version other than 1 skips loading entirely, leaving the dropper map as it was and
        // logging nothing.
        int version = getCustomConfig().getInt("Version", 1);//If no version found, be a version 1
        if (version == 1) {
            ConfigurationSection ownersSec = getCustomConfig().getConfigurationSection("Owners");
            int count = 0;
            // Each owner key holds a Droppers section whose keys are dropper locations.
            for (String owner : ownersSec.getKeys(false)) {
                ConfigurationSection ownerSec = ownersSec.getConfigurationSection(owner);
                //Droppers
                ConfigurationSection dropperLocs = ownerSec.getConfigurationSection("Droppers");
                //For each dropper location
                Block dropper;
                Location dLoc;
                for (String dLocStr : dropperLocs.getKeys(false)) {
                    // Keys have the form world,x,y,z; for example "world,10,64,-3" gives world
                    // "world" and block 10,64,-3.
                    String[] dData = dLocStr.split(",");
                    World world = plugin.getServer().getWorld(dData[0]);
                    if (world != null) {
                        dLoc = new Location(world, Integer.parseInt(dData[1]),
                                Integer.parseInt(dData[2]), Integer.parseInt(dData[3]));
                        dropper = dLoc.getBlock();
                        // Only blocks still a dropper enter the map, so stale entries are left out
                        // and vanish from the file at the next save.
                        if (dropper.getType().equals(Material.DROPPER)) {
                            plugin.dropperMap.put(dropper, owner);
                            count += 1;
                        } else {
                            ClockworkPlanter.LOGGER.warning(plugin.pluginName + ": Dropper Didnt exist at " + dLoc.getBlockX() + "," + dLoc.getBlockY() + "," + dLoc.getBlockZ() + ":" + world.getName());
                        }
                    } else {
                        // Droppers in unloaded or removed worlds are skipped, not kept.
                        ClockworkPlanter.LOGGER.warning(plugin.pluginName + ": Null world: " + dData[0] + " . Does this world still exist?");
                    }
                }
            }
            ClockworkPlanter.LOGGER.info(plugin.pluginName + ": Finished loading " + count + " planters.");
        }//if version 1
        return;
    }

    public void saveDatabase() {
        // set version
        getCustomConfig().set("Version", 1);
        // createSection replaces any existing Owners section, so owners no longer in the map
        // disappear from the file.
        ConfigurationSection ownersSec = getCustomConfig().createSection("Owners");
        String ownerKey;
        ConfigurationSection ownerSec;
        ConfigurationSection dropperSec;
        for (Map.Entry<Block, String> entry : plugin.dropperMap.entrySet()) {
            ownerKey = entry.getValue();
            // An owner's section is created again for every dropper they own; the inner pass below
            // always gathers all of that owner's droppers, so the last rebuild holds the full set.
            ownerSec = ownersSec.createSection(ownerKey);
            dropperSec = ownerSec.createSection("Droppers");

            for (Map.Entry<Block, String> dropper : plugin.dropperMap.entrySet()) {
                if (dropper.getValue().equals(ownerKey)) {
                    Location dropperLoc = dropper.getKey().getLocation();
                    String locString = dropperLoc.getWorld().getName() + ","
                            + dropperLoc.getBlockX() + ","
                            + dropperLoc.getBlockY() + ","
                            + dropperLoc.getBlockZ();
                    // Blocks no longer a dropper are not written, matching the check on load.
                    if (dropperLoc.getBlock().getType().equals(Material.DROPPER)) {
                        // The section stays empty: only its key, the location string, is read back
                        // by loadDatabase.
                        dropperSec.createSection(locString);
                    }
                }
            }
        }
        saveCustomConfig();
    }

    public void saveCustomConfig() {
        // If the database was never loaded there is nothing in memory to write, so the file is
        // left alone.
        if (planterDatabaseConfigFile == null || planterDatabaseFile == null) {
            return;
        }
        try {
            // Write failures are logged with the stack trace and not rethrown, so a failed save
            // does not stop the caller.
            getCustomConfig().save(planterDatabaseFile);
        } catch (IOException ex) {
            ClockworkPlanter.LOGGER.log(Level.SEVERE, plugin.pluginName + ": Could not save config to " + planterDatabaseFile, ex);
        }
    }

    public void saveDefaultConfig() {
        if (configFile == null) {
            configFile = new File(plugin.getDataFolder(), "config.yml");
        }
        if (!configFile.exists()) {
            // Copies the bundled config.yml into the data folder; false means an existing file is
            // never overwritten.
            plugin.saveResource("config.yml", false);
        }
    }

}
