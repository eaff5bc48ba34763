package val.mx.spigot.util;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemUtil {
	/**
	 * Enchants an item by adding a lore line for the enchantment
	 * 
	 * @param item The item to enchant
	 * @param enchantment string of the enchantment
	 * @return the item with added enchantment
	 */
	public static ItemStack enchant(ItemStack item, String enchantment) {
		ItemMeta meta = item.getItemMeta();
		List<String> lore = meta.getLore();
		
		ArrayList<String> nLore = new ArrayList<>();
		
		// This marker must stay identical to the one in hasEnchantment. Underscores become spaces,
		// and the line goes above any existing lore.
		nLore.add("§7" + enchantment.replace("_", " ") + "§a §r ");
		if (lore != null) {
			nLore.addAll(lore);
		}
		
		meta.setLore(nLore);
		item.setItemMeta(meta);
		
		return item;
	}
	
	public static boolean hasEnchantment(ItemStack itemToTest, String ench) {
		if (itemToTest.getItemMeta().getLore() == null) {
			return false;
		}
		// Needs an exact whole-line match with the format written by enchant.
		return itemToTest.getItemMeta().getLore().contains("§7" + ench.replace("_", " ") + "§a §r ");
	}
}
