// Stand-in of the Bukkit API (not the server): how a FileConfiguration is saved.
package org.bukkit.configuration.file;

public class FileConfigurationOptions {

    boolean copyDefaults;

    /** Whether saving also writes the defaults that the file lacks. */
    public FileConfigurationOptions copyDefaults(boolean value) {
        copyDefaults = value;
        return this;
    }
}
