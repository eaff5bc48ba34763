// Stand-in for the Paper/Bukkit server API: the world a player is in. The stand-in has no world, so
// an item dropped into it is printed and then gone.
package org.bukkit;

import org.bukkit.inventory.ItemStack;

public class World {

    public void dropItem(Location location, ItemStack item) {
        System.out.println("dropped " + item);
    }
}
