// Stand-in of the Bukkit API (not the server): a YAML file's values over a plug-in's defaults.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/**
 * Concrete here with its own constructor; Bukkit's FileConfiguration is abstract, and JavaPlugin's
 * config is a YamlConfiguration.
 */
public class FileConfiguration {

    private final FileConfigurationOptions options = new FileConfigurationOptions();
    private Map<String, Object> values;
    private Map<String, Object> defaults;

    /** Reads the file, where it exists, and the defaults, where given. */
    public FileConfiguration(File file, InputStream defaults) {
        try (InputStream in = file.exists() ? new FileInputStream(file) : null; defaults) {
            this.values = read(in);
            this.defaults = read(defaults);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static Map<String, Object> read(InputStream in) {
        Map<String, Object> map = in == null ? null : new Yaml().load(in);
        return map == null ? new LinkedHashMap<>() : map;
    }

    public FileConfigurationOptions options() {
        return options;
    }

    /** The value at a dotted path such as "message.usage", from the file, else from the defaults. */
    public String getString(String path) {
        Object value = get(values, path);
        if (value == null) {
            value = get(defaults, path);
        }
        return value == null ? null : value.toString();
    }

    private static Object get(Object section, String path) {
        for (String key : path.split("\\.")) {
            if (!(section instanceof Map)) {
                return null;
            }
            section = ((Map<?, ?>) section).get(key);
        }
        return section;
    }

    public void save(File file) {
        if (options.copyDefaults) {
            copy(defaults, values);
        }
        DumperOptions dumper = new DumperOptions();
        dumper.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        try {
            Files.createDirectories(file.getParentFile().toPath());
            Files.writeString(file.toPath(), new Yaml(dumper).dump(values));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Adds to a section the keys it lacks, at every depth. */
    @SuppressWarnings("unchecked")
    private static void copy(Map<String, Object> from, Map<String, Object> to) {
        from.forEach((key, value) -> {
            Object old = to.putIfAbsent(key, value);
            if (old instanceof Map && value instanceof Map) {
                copy((Map<String, Object>) value, (Map<String, Object>) old);
            }
        });
    }
}
