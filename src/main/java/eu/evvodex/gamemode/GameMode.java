/*
 * Plugin entry point: on enable it stores itself for static access, registers the gm command
 * executor and saves the config with its defaults.
 */
package eu.evvodex.gamemode;

import eu.evvodex.gamemode.Commands.GamemodeCommand;

import org.bukkit.plugin.java.JavaPlugin;

public final class GameMode extends JavaPlugin {

    public static GameMode plugin;



    @Override
    public void onEnable() {
        // Set first, because GamemodeCommand's field initializers call getPlugin() when
        // registerCommands builds it.
        plugin = this;

        registerCommands();
        setupConfig();

    }



    @Override
    public void onDisable() {

    }

    // Register Commands Here

    private void registerCommands() {

        // Command register
        getCommand("gm").setExecutor(new GamemodeCommand());

    }



    private void setupConfig(){
        plugin.getConfig().options().copyDefaults(true);

        plugin.saveConfig();

    }


    public static GameMode getPlugin(){

        return plugin;

    }

}
