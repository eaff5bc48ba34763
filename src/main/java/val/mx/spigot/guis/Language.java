/*
 * Loads language.yml into the shared static get, copying the bundled file through the plugin when
 * it is absent. It also turns message paths into colored chat strings with placeholders filled in.
 * The constructor stores the plugin and file that reload later reuses, so it must run before
 * reload. The version check runs only when an existing file is loaded.
 */
package val.mx.spigot.guis;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

import val.mx.spigot.CEnchnats;
import val.mx.spigot.containers.Placeholder;
import val.mx.spigot.util.Log;

public class Language {
	public static FileConfiguration get;
	private final static int languageversion = 2;

	private static File f;
	private static CEnchnats plugin;
		
	public Language(CEnchnats plugin) {
		Language.plugin = plugin;
		f = new File("plugins/CEnchants/language.yml");
		if (!f.exists()) {
            plugin.copy("language.yml", f);
            Bukkit.getLogger().info("Created language.yml");
            load();
		} else {
			load();
			if (get.getInt("version") != languageversion) {
				Bukkit.getLogger().info("Using old language config! Back it up, remove it and then restart/ reload the server!");
			}
		}
	}
	
	public static void reload() {
		if (!f.exists()) {
            plugin.copy("language.yml", f);
            Bukkit.getLogger().info("Created language.yml");
            load();
		} else {
			load();
			if (get.getInt("version") != languageversion) {
				Bukkit.getLogger().info("Using old language config! Back it up, remove it and then restart/ reload the server!");
			}
		}
	}
	
	public static void load() {
		get = YamlConfiguration.loadConfiguration(f);
	}
	
	/**
	 * A missing path is logged and returns visible fallback text instead of null. Otherwise each
	 * placeholder is applied in the given order and & color codes are translated last, so codes
	 * inside substituted values are translated too.
	 */
	public static String getWPlaceholders(String path, Placeholder...placeholders) {
		String message = get.getString(path);
		
		if (message == null) {
			// The path is missing from language.yml
			Log.I("NULL VALUE FOR PATH " + path + " in language.yml!");
			return "NULL VALUE FOR PATH " + path + " in language.yml (contact admins)";
		}
		
		for (Placeholder p : placeholders) {
			message = p.replace(message);
		}
		
		return ChatColor.translateAlternateColorCodes('&', message);
	}

	
}
