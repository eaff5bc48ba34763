// Stand-in for the Paper/Bukkit server API: the sounds that the plugin plays.
package org.bukkit;

public enum Sound {
    BLOCK_ANVIL_USE
}
