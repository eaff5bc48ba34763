// Stand-in for the Paper/Bukkit server API: a stack of one material with its name and lore.
package org.bukkit.inventory;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {

    private final Material type;
    private int amount;
    private ItemMeta meta = new ItemMeta();

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public Material getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    /** A copy: changes to it count only once it is handed back to setItemMeta. */
    public ItemMeta getItemMeta() {
        return meta.clone();
    }

    public boolean setItemMeta(ItemMeta itemMeta) {
        meta = itemMeta.clone();
        return true;
    }

    public List<String> getLore() {
        return meta.getLore();
    }

    public void setLore(List<String> lore) {
        meta.setLore(lore);
    }

    public ItemStack subtract(int amount) {
        this.amount -= amount;
        return this;
    }

    @Override
    public String toString() {
        return amount + " " + type + (meta.getDisplayName().isEmpty() ? "" : " \"" + meta.getDisplayName() + "\"")
                + (meta.getLore() == null ? "" : " " + meta.getLore());
    }
}
