// Example host, a stand-in for a Minecraft server's start and stop: it puts a dropper at each
// "world,x,y,z" argument, loads the plug-in named by plugin.yml with the data folder
// plugins/<name>, then enables and disables it.
package example;

import java.io.File;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class ExampleServer {

    public static void main(String[] args) throws Exception {
        Server server = new Server();
        for (String arg : args) {
            String[] place = arg.split(",");
            server.createWorld(place[0]).getBlockAt(Integer.parseInt(place[1]),
                    Integer.parseInt(place[2]), Integer.parseInt(place[3])).setType(Material.DROPPER);
        }
        YamlConfiguration description = YamlConfiguration.loadConfiguration(
                ExampleServer.class.getClassLoader().getResourceAsStream("plugin.yml"));
        String name = description.getString("name", null);
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.getString("main", null)).newInstance();
        File plugins = new File("plugins");
        plugins.mkdir();
        plugin.init(server, name, new File(plugins, name));
        plugin.onEnable();
        plugin.onDisable();
    }
}
