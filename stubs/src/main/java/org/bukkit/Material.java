// Stand-in for the Paper/Bukkit server API: the materials that the plugin and its config.yml name.
package org.bukkit;

public enum Material {
    AIR, BOOK, DIAMOND_PICKAXE, DIAMOND_SWORD, DIAMOND_HELMET, DIAMOND_CHESTPLATE, DIAMOND_BOOTS
}
