// Stand-in for the Paper/Bukkit server API: a player's 36 slots (0 is the main hand) and the
// armour slots 36-39 (boots, leggings, chestplate, helmet).
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.HashMap;

import org.bukkit.Material;
import org.bukkit.entity.Player;

public class PlayerInventory extends Inventory {

    public PlayerInventory(Player owner) {
        super(owner, 40, owner.getName());
    }

    /** The held item; air when the hand is empty. */
    public ItemStack getItemInMainHand() {
        return items[0] == null ? new ItemStack(Material.AIR) : items[0];
    }

    public void setItemInMainHand(ItemStack item) {
        items[0] = item;
    }

    /** Boots, leggings, chestplate and helmet; null where a slot is empty. */
    public ItemStack[] getArmorContents() {
        return Arrays.copyOfRange(items, 36, 40);
    }

    /** Puts each item into the first empty one of slots 0-35; returns those that found none, by their index. */
    public HashMap<Integer, ItemStack> addItem(ItemStack... add) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int index = 0; index < add.length; index++) {
            left.put(index, add[index]);
            for (int i = 0; i < 36; i++) {
                if (items[i] == null || items[i].getType() == Material.AIR) {
                    items[i] = left.remove(index);
                    break;
                }
            }
        }
        return left;
    }
}
