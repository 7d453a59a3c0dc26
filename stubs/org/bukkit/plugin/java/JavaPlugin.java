// Stand-in of the Bukkit API (not the server): what a plug-in's main class inherits. StandInServer loads it.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.Map;

import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin {

    private File dataFolder;
    private Map<String, PluginCommand> commands;
    private FileConfiguration config;

    /** The server's part: hands the plug-in its folder and the commands that its plugin.yml declares. */
    public final void init(File dataFolder, Map<String, PluginCommand> commands) {
        this.dataFolder = dataFolder;
        this.commands = commands;
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    /** The command that plugin.yml declares under that name, else null. */
    public PluginCommand getCommand(String name) {
        // Case-sensitive here; Bukkit lower-cases the name first.
        return commands.get(name);
    }

    /** The folder's config.yml over the defaults of the config.yml inside the plug-in. */
    public FileConfiguration getConfig() {
        if (config == null) {
            config = new FileConfiguration(configFile(), getClass().getClassLoader().getResourceAsStream("config.yml"));
        }
        return config;
    }

    public void saveConfig() {
        getConfig().save(configFile());
    }

    private File configFile() {
        return new File(dataFolder, "config.yml");
    }
}
