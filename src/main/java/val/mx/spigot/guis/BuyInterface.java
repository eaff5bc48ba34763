/*
 * Shows a 27-slot menu holding one book and sells a random enchanted book for XP levels when that
 * book is clicked. The menu is its own InventoryHolder, which lets onClick tell it apart from
 * other open inventories. A purchase takes the price from the player's level, rolls 0–99 against
 * the rarities.* percentages, picks a random key from that rarity's section and gives the player a
 * book built by createItem with text from Enchant. Config.cfg must be loaded before construction.
 */
package val.mx.spigot.guis;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import val.mx.spigot.containers.Enchant;
import val.mx.spigot.containers.Placeholder;
import val.mx.spigot.files.Config;

public class BuyInterface implements InventoryHolder, Listener{ 
	
	private final Inventory buyInv; 
	private final Random r = new Random();
	
	public BuyInterface() {
		
		buyInv = Bukkit.createInventory(this, 27, "§7§lBUY ENCHANTMENTS"); 
		
		// Slot 13 is the center of the three-row grid; the price in the lore is read once here, so
		// a later Config.reload does not change it for this instance.
		buyInv.setItem(13, createItem("§bRandom enchant", Material.BOOK, "§fCost: §e§l" + Config.cfg.getInt("price") + " XP-Levels"));
	} 
	
	public Inventory getInventory() { 
		return buyInv; 
	} 
	
	public void openInv(Player p) {
		p.openInventory(buyInv);
	}
	
	@EventHandler
	public void onClick(InventoryClickEvent e) {
		if (!(e.getInventory().getHolder() instanceof BuyInterface)) {
			return;
		}
		if (e.getCurrentItem() == null) {
			return;
		} else if (e.getCurrentItem().getType() == Material.AIR) {
			return;
		}
		
		// Cancelled only after the empty-slot checks, so clicks on empty slots are left alone,
		// while no real item can be moved while this menu is open, including items in the player's
		// own inventory below it.
		e.setCancelled(true);
		
		// The clicked-inventory check keeps a book in the player's own inventory from starting a
		// purchase.
		if (e.getCurrentItem().getType().equals(Material.BOOK) && e.getClickedInventory() == e.getInventory()) {
			Player p = (Player) e.getWhoClicked();
			
			if (p.getLevel() >= Config.cfg.getInt("price")) {
				p.setLevel(p.getLevel() - Config.cfg.getInt("price"));
				
				p.sendMessage(Language.getWPlaceholders("other.item-bought-successfully", 
						new Placeholder("%item%", "Enchanted Book"), 
						new Placeholder("%amount%", 1 + ""), 
						new Placeholder("%price%", Config.cfg.getInt("price") + "")));
				
				int rand = r.nextInt(100);
				
				ArrayList<String> chooseFrom = new ArrayList<>();
				String rarity; 
				
				// The thresholds add up: with common 60 and rare 30, rolls 0–59 give common, 60–89
				// give rare and 90–99 give legendary.
				if (rand <  Config.cfg.getInt("rarities.common")) {
					chooseFrom.addAll(Config.cfg.getConfigurationSection("enchantments.common").getKeys(false));
					rarity = "§f§lCOMMON";
				} else if (rand <  Config.cfg.getInt("rarities.rare") + Config.cfg.getInt("rarities.common")) {
					chooseFrom.addAll(Config.cfg.getConfigurationSection("enchantments.rare").getKeys(false));
					rarity = "§b§lRARE";
				} else {
					chooseFrom.addAll(Config.cfg.getConfigurationSection("enchantments.legendary").getKeys(false));
					rarity = "§6§lLEGENDARY";
				}
				
				// The chosen section needs at least one key, because nextInt requires a positive
				// bound.
				Enchant chosenEnchantment = new Enchant(chooseFrom.get(r.nextInt(chooseFrom.size())));
				
				// addItem returns the stacks that did not fit, and each of those is dropped at the
				// player's location.
				p.getInventory().addItem(
						createItem("§f§l" + chosenEnchantment.getDisplayName(), Material.BOOK, chosenEnchantment.getDescription(),
								"§7Rarity: " + rarity, 
								"§f§l" + chosenEnchantment.getTool() + "§7 enchantment",
								"§7Grants §b" + chosenEnchantment.getEffect().getName() + " §7to the wearer",
								"",
								"§f§l(§c§l!§f§l) §fDrag n' drop onto the §bTool", 
								"§for §barmor piece §fto apply")).values().forEach(book -> p.getWorld().dropItem(p.getLocation(), book));
				
			} else {
				p.sendMessage(Language.getWPlaceholders("other.not-enough-level-error",
						new Placeholder("%price%", Config.cfg.getString("price"))));
			}			
		}
	} 
	
	public ItemStack createItem(String name, Material type, String...itemLore) {
		ItemStack item = new ItemStack(type, 1);
		ItemMeta itemMeta = item.getItemMeta();
		itemMeta.setDisplayName(name);
		itemMeta.setLore(Arrays.asList(itemLore));
		item.setItemMeta(itemMeta);
		return item;
	}
}
