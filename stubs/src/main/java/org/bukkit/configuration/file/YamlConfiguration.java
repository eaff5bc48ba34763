// Stand-in for the Paper/Bukkit server API: a YAML file read with SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import org.bukkit.Bukkit;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

    public YamlConfiguration(Map<?, ?> values) {
        super(values);
    }

    /** The file's settings; none, with a warning, where it can't be read. */
    public static YamlConfiguration loadConfiguration(File file) {
        try (InputStream in = new FileInputStream(file)) {
            return new YamlConfiguration(new Yaml().load(in) instanceof Map<?, ?> map ? map : Map.of());
        } catch (IOException | RuntimeException e) {
            Bukkit.getLogger().warning("Cannot load " + file + ": " + e);
            return new YamlConfiguration(Map.of());
        }
    }
}
