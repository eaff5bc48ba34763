/*
 * Plugin entry point. On enable it schedules a repeating check that turns custom-enchantment lore
 * lines on each online player's held item and worn armor into potion effects. It then loads the
 * configuration and language data, binds the customenchantments command, and registers the shop
 * and click listeners. The static instance field exposes the plugin to other classes, and copy
 * writes a bundled resource out to a file.
 */
package val.mx.spigot;

import com.google.common.io.ByteStreams;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;

import val.mx.spigot.containers.Enchant;
import val.mx.spigot.files.Config;
import val.mx.spigot.guis.BuyInterface;
import val.mx.spigot.guis.Language;

public final class CEnchnats extends JavaPlugin {

    /**
     * Assigned in onEnable, so it stays null until the plugin is enabled.
     */
    public static CEnchnats instance;

    public Language language;
    public Config config;

    @Override
    public void onEnable() {
        // This call only schedules the task; its first run comes 30 ticks later on the main
        // thread, after the rest of onEnable has set instance, config and language.
        startListener();
        instance = this;

        saveDefaultConfig();

        this.config = new Config();

        this.language = new Language(this);
        getCommand("customenchantments").setExecutor(new CustomEnchantmentsCommand());

        getServer().getPluginManager().registerEvents(new BuyInterface(), this);
        getServer().getPluginManager().registerEvents(new ClickListener(), this);
    }

    public void startListener() {
        // The task runs every 30 ticks and grants 30-tick effects, so each effect lapses about
        // when the next run would renew it, and it ends shortly after the item is taken off or out
        // of hand.
        Bukkit.getScheduler().scheduleSyncRepeatingTask(this, () -> {
            try {
                for (Player p : Bukkit.getOnlinePlayers()) {
                    ArrayList<ItemStack> contents = new ArrayList<>();
                    contents.add(p.getInventory().getItemInMainHand());
                    contents.addAll(Arrays.asList(p.getInventory().getArmorContents()));

                    for (ItemStack item : contents) {
                        if (item == null || item.getType() == Material.AIR || item.getLore() == null) continue;
                        for (String line : item.getLore()) {
                            // custom enchantment lore lines are wrapped in "§7" ... "§a §r "
                            if (line.startsWith("§7") && line.endsWith("§a §r ")) {
                                String path = line.replace("§7", "").replace("§a §r ", "");
                                Enchant e = new Enchant(path);

                                // A config amplifier of 2 gives a Bukkit amplifier of 1, which is
                                // level II, because potion amplifiers count from 0.
                                p.addPotionEffect(new PotionEffect(e.getEffect(), 30, e.getAmplifier() - 1));
                            }
                        }
                    }
                }
            } catch (Exception ex) { ex.printStackTrace(); }
        }, 30L, 30L);
    }

    public  void copy(String filename, File file) {
        try (InputStream in = getResource(filename); FileOutputStream out = new FileOutputStream(file)) {
            ByteStreams.copy(in, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
