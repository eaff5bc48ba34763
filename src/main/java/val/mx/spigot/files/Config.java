/*
 * Loads config.yml into the shared static cfg, writing the default config first if the file is
 * absent, and rebuilds ENCHANTMENTS from the keys of the three rarity sections. The constructor
 * and reload repeat the same steps, replacing both statics on each call. Other classes such as
 * BuyInterface read Config.cfg directly, so one of them must have run first.
 */
package val.mx.spigot.files;

import java.io.File;
import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

import val.mx.spigot.CEnchnats;

public class Config {
	
	/**
	 * Expected cfg-version; a mismatch is only logged and loading goes on.
	 */
	private static int version = 2;
	
	public static ArrayList<String> ENCHANTMENTS;
	
	public static FileConfiguration cfg;
	private static File f;
	
	public Config() {
		f = new File("plugins/CEnchants/config.yml");
		if (!f.exists()) {
            CEnchnats.instance.saveDefaultConfig();
        }
	    
	    cfg = YamlConfiguration.loadConfiguration(f);
	    
	    if (cfg.getInt("cfg-version") != version) {
	    	Bukkit.getLogger().info("Using old config! Back it up, remove it and then restart/ reload the server!");
	    }
	    
	    addCompletions();
	}
	
	public static void reload() {
		f = new File("plugins/CEnchants/config.yml");
		if (!f.exists()) {
            CEnchnats.instance.saveDefaultConfig();
        }
	    
	    cfg = YamlConfiguration.loadConfiguration(f);
	    
	    if (cfg.getInt("cfg-version") != version) {
	    	Bukkit.getLogger().info("Using old config! Back it up, remove it and then restart/ reload the server!");
	    }
	    
	    addCompletions();
	}
	
	public static void addCompletions() {
		ArrayList<String> oldCompletions = new ArrayList<>();
		// Each of the three sections must exist, since the result of getConfigurationSection is
		// used without a check; getKeys(false) returns only direct child keys.
		oldCompletions.addAll(cfg.getConfigurationSection("enchantments.common").getKeys(false));
		oldCompletions.addAll(cfg.getConfigurationSection("enchantments.rare").getKeys(false));
		oldCompletions.addAll(cfg.getConfigurationSection("enchantments.legendary").getKeys(false));
		
		ENCHANTMENTS = new ArrayList<>();
		//replacing spaces with underscores
		for (String s : oldCompletions) {
			// For example the key "Night Vision" becomes Night_Vision, the form ItemUtil turns
			// back into spaces when it writes lore.
			ENCHANTMENTS.add(s.replace(" ", "_"));
		}
		
	}
	
}
