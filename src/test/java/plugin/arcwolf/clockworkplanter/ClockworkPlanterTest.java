/*
 * Runs the plug-in's enable and disable as a host would, against the stub server and a temporary
 * plugins folder, then checks the config.yml and clockworkdb.yml it leaves there and the settings
 * and planter map it loads. JUnit gives each test a new folder and, through a new test instance, a
 * new server. Files written with write() and droppers placed with dropper() must come before
 * enable() for the plug-in to see them at load.
 */
package plugin.arcwolf.clockworkplanter;

import static org.bukkit.Material.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.block.Block;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.yaml.snakeyaml.Yaml;

public class ClockworkPlanterTest {

    @Rule
    public TemporaryFolder plugins = new TemporaryFolder();
    /**
     * Every plug-in a test enables shares this server, so blocks set before or between enables are
     * what a later enable finds.
     */
    private final Server server = new Server();

    // As a server does: the plug-in gets its server, name and data folder, then is enabled.
    private ClockworkPlanter enable() {
        ClockworkPlanter plugin = new ClockworkPlanter();
        plugin.init(server, "ClockworkPlanter", new File(plugins.getRoot(), "ClockworkPlanter"));
        plugin.onEnable();
        return plugin;
    }

    private File file(String name) {
        return new File(plugins.getRoot(), "ClockworkPlanter/" + name);
    }

    private String read(String name) throws IOException {
        return new String(Files.readAllBytes(file(name).toPath()), StandardCharsets.UTF_8);
    }

    private void write(String name, String text) throws IOException {
        // mkdir is enough here because the data folder's parent is the temporary root.
        file(name).getParentFile().mkdir();
        Files.write(file(name).toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    private static Object yaml(String text) {
        return new Yaml().load(text);
    }

    private Block dropper(int x, int y, int z) {
        // createWorld returns the existing world, and the stub world keeps one Block per place, so
        // this is the same object the plug-in looks up and can serve as a key in expected maps.
        Block block = server.createWorld("world").getBlockAt(x, y, z);
        block.setType(DROPPER);
        return block;
    }

    @Test
    public void firstStartWritesAndUsesTheDefaults() throws Exception {
        ClockworkPlanter plugin = enable();
        plugin.onDisable();
        File jarConfig = new File(getClass().getResource("/config.yml").toURI());
        assertEquals(new String(Files.readAllBytes(jarConfig.toPath()), StandardCharsets.UTF_8), read("config.yml"));
        // The YAML is parsed before comparing, so key order and layout in the saved file don't
        // matter.
        assertEquals(yaml("Version: 1\nOwners: {}"), yaml(read("clockworkdb.yml")));
        assertEquals(Arrays.asList(8, 4, 0), Arrays.asList(plugin.maxDist, plugin.maxPlanters, plugin.debug));
        assertEquals(Arrays.asList(EMERALD, EMERALD, GOLD_HOE, QUARTZ),
                Arrays.asList(plugin.leftMat, plugin.rightMat, plugin.centerMat, plugin.bottomMat));
        assertTrue(plugin.dropperMap.isEmpty());
    }

    @Test
    public void anExistingConfigIsKeptAndReadAndAnUnknownMaterialKeepsItsDefault() throws IOException {
        String config = "Max_Plant_Distance: 12\nMax_Planters_Per_Player: 2\ndebug: 1\n"
                + "L: NO_SUCH_THING\nR: ' quartz '\nC: emerald\nB: Dropper\n";
        write("config.yml", config);
        ClockworkPlanter plugin = enable();
        // A config.yml that already exists is read, not overwritten.
        assertEquals(config, read("config.yml"));
        assertEquals(Arrays.asList(12, 2, 1), Arrays.asList(plugin.maxDist, plugin.maxPlanters, plugin.debug));
        assertEquals(Arrays.asList(EMERALD, QUARTZ, EMERALD, DROPPER),
                Arrays.asList(plugin.leftMat, plugin.rightMat, plugin.centerMat, plugin.bottomMat));
    }

    @Test
    public void plantersStillThereAreLoadedAndSavedByOwner() throws IOException {
        // Only three of these five entries get droppers below: world,4,5,6 stays air and the
        // nether world is never made, so both are left out of the loaded map.
        write("clockworkdb.yml", "Version: 1\nOwners:\n"
                + "  alice:\n    Droppers:\n      world,1,2,3: {}\n      world,2,2,2: {}\n      world,4,5,6: {}\n"
                + "  bob:\n    Droppers:\n      world,7,8,-9: {}\n      nether,1,1,1: {}\n");
        Map<Block, String> expected = new HashMap<>();
        expected.put(dropper(1, 2, 3), "alice");
        Block broken = dropper(2, 2, 2);
        expected.put(broken, "alice");
        expected.put(dropper(7, 8, -9), "bob");
        ClockworkPlanter plugin = enable();
        assertEquals(expected, plugin.dropperMap);

        // Removing this dropper after loading checks that saving leaves out planters whose block
        // is no longer a dropper.
        broken.setType(AIR);
        plugin.onDisable();
        assertEquals(yaml("Version: 1\nOwners:\n  alice:\n    Droppers:\n      world,1,2,3: {}\n"
                + "  bob:\n    Droppers:\n      world,7,8,-9: {}\n"), yaml(read("clockworkdb.yml")));
        expected.remove(broken);
        assertEquals(expected, enable().dropperMap);
    }

    @Test
    public void aDatabaseOfAnotherVersionLoadsNoPlanters() throws IOException {
        // Version 2 loads nothing, even though a dropper stands at 1,2,3.
        write("clockworkdb.yml", "Version: 2\nOwners:\n  alice:\n    Droppers:\n      world,1,2,3: {}\n");
        dropper(1, 2, 3);
        assertTrue(enable().dropperMap.isEmpty());
    }
}
