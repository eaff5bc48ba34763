/*
 * Applies enchantment books in inventories. When a player clicks an item while holding a book
 * whose name starts with §f§l, the rest of the name is loaded as an Enchant. If the clicked item's
 * material suits that enchantment, a "§7<name>§a §r " lore line is added, in the same form the
 * plugin's repeating effect task reads. An existing line for the same enchantment at another level
 * is replaced, one book is taken from the cursor, and the click is cancelled.
 */
package val.mx.spigot;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import val.mx.spigot.containers.Enchant;
import val.mx.spigot.guis.Language;

public class ClickListener implements Listener {

    @EventHandler
    public void onClick(InventoryClickEvent e) {

        if (e.getCurrentItem() == null || e.getCurrentItem().getType() == Material.AIR) {
            return;
        }

        if (e.getCursor() == null || e.getCursor().getType() != Material.BOOK) {
            return;
        }

        ItemStack cItem = e.getCursor();
        ItemStack currItem = e.getCurrentItem();

        // Books without the name prefix are ordinary books and are left to normal click handling.
        if (!cItem.getItemMeta().getDisplayName().startsWith("§f§l")) {
            return;
        }

        String enchname = cItem.getItemMeta().getDisplayName().replace("§f§l", "");

        Enchant enchant = new Enchant(enchname);
        if (isArmorOrTool(currItem, enchant)) {
            ItemMeta meta = currItem.getItemMeta();
            List<String> lore = meta.getLore();

            if (lore != null) {
                for (String line : lore) {
                    if (line.equals("§7" + enchname + "§a §r ")) {
                        e.getWhoClicked().sendMessage(ChatColor.translateAlternateColorCodes('&', Language.get.getString("other.enchantment-level-exists-error")));
                        return;
                    } else if (line.contains(cItem.getItemMeta().getDisplayName().replace("§f§l", "§7").replace("§a §r ", "").split(" ")[0]))  {
                        if (line.split(" |§a")[1].equals(cItem.getItemMeta().getDisplayName().replace("§f§l", "§7").split(" ")[1])) {
                            return;
                        }

                        e.getWhoClicked().sendMessage(Language.getWPlaceholders("other.tool-upgrade"));
                        lore.remove(line);
                        // Leaving the loop straight after the removal keeps the for-each from
                        // continuing over the list it has just changed.
                        break;
                    }
                }
            } else {
                lore = new ArrayList<>();
            }

            if (cItem.getAmount() != 1) {
                e.setCursor(cItem.subtract(1));
            } else {
                e.setCursor(new ItemStack(Material.AIR));
            }

            lore.add(cItem.getItemMeta().getDisplayName().replace("§f§l", "§7") + "§a §r ");

            lore.forEach(System.out::println);
            ((Player) e.getWhoClicked()).playSound(e.getWhoClicked().getLocation(), Sound.BLOCK_ANVIL_USE, 100, 10);

            meta.setLore(lore);
            currItem.setLore(lore);

            e.setCurrentItem(currItem);
            // Cancelling stops the default click from swapping the book into the slot.
            e.setCancelled(true);
            return;
        }

        e.getWhoClicked().sendMessage(ChatColor.translateAlternateColorCodes('&', Language.get.getString("other.enchant-not-applicable")));
    }


    private final boolean isArmorOrTool(ItemStack itemStack, Enchant e) {
        if (itemStack == null)
            return false;

        // This is a suffix match on the material name; for example, a tool of SWORD matches
        // DIAMOND_SWORD.
        return itemStack.getType().name().endsWith(e.getTool());
    }

}
