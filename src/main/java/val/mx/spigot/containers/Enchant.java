/*
 * Reads one custom enchantment's settings from the enchantments config section. The static lookup
 * finds which rarity section holds a name, and the constructor uses that rarity to build the key
 * path and load the display name, effect, amplifier, tool and description.
 */
package val.mx.spigot.containers;

import org.bukkit.potion.PotionEffectType;

import val.mx.spigot.files.Config;

public class Enchant {

    private String displayName;
    private PotionEffectType effect;
    private int amplifier;

    private String description;
    private String tool;

    public Enchant(String path) {
        // The rarity lookup converts underscores to spaces, but the path appended here is used
        // unchanged, so callers pass the spaced form found in lore or book names.
        String realPath = "enchantments." + getRarityAndIfExists(path) + "." + path;

        this.displayName = Config.cfg.getString(realPath + ".displayName");
        this.effect = PotionEffectType.getByName(Config.cfg.getString(realPath + ".effect"));
        this.amplifier = Config.cfg.getInt(realPath + ".amplifier");

        this.tool = Config.cfg.getString(realPath + ".tool");
        this.description = Config.cfg.getString(realPath + ".description");
    }

    public int getAmplifier() {
        return amplifier;
    }

    public PotionEffectType getEffect() {
        return effect;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getTool() {
        return tool;
    }

    public String getDescription() {
        return description;
    }

    public static String getRarityAndIfExists(String enchName) {
        // Sections are checked in the order common, rare, legendary, so a name listed in several
        // sections resolves to the first.
        if (Config.cfg.getConfigurationSection("enchantments.common").getKeys(false).contains(enchName.replace("_", " "))) {
            return "common";
        }

        if (Config.cfg.getConfigurationSection("enchantments.rare").getKeys(false).contains(enchName.replace("_", " "))) {
            return "rare";
        }

        if (Config.cfg.getConfigurationSection("enchantments.legendary").getKeys(false).contains(enchName.replace("_", " "))) {
            return "legendary";
        }

        return null;
    }
}
