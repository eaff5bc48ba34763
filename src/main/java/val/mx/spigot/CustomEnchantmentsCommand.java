/*
 * Implements /customenchantments. With no recognized subcommand, a player gets the shop GUI when
 * shop-enabled is true. The reload subcommand re-reads config and language for operators. The
 * enchant subcommand puts a named enchantment on the held item of the sender (two arguments) or of
 * a named online player (three arguments). Each enchant path resolves the rarity, checks the held
 * material against the configured tool, refuses duplicates through ItemUtil.hasEnchantment, then
 * replaces the held item with the result of ItemUtil.enchant. Tab completion offers the
 * subcommands, then the configured enchantment names.
 */
package val.mx.spigot;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.StringUtil;

import val.mx.spigot.containers.Enchant;
import val.mx.spigot.containers.Placeholder;
import val.mx.spigot.files.Config;
import val.mx.spigot.guis.BuyInterface;
import val.mx.spigot.guis.Language;
import val.mx.spigot.util.ItemUtil;
import val.mx.spigot.util.Log;

public class CustomEnchantmentsCommand implements CommandExecutor, TabCompleter {

    /**
     * One shared instance opens the shop for every sender of this command; it is separate from the
     * instance registered as a listener in the plugin class.
     */
    private BuyInterface buyInterface = new BuyInterface();

    private static final String[] ARGUMENTS = {"reload", "enchant"};

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (args.length >= 1) {

            if (args[0].equalsIgnoreCase("reload")) {
                // A reload from a non-operator skips this block and falls through to the shop
                // handling at the end.
                if (sender.isOp()) {
                    Config.reload();
                    Language.reload();
                    sender.sendMessage("reloaded config/lang");
                    return true;
                }

                //enchant
            } else if (args[0].equalsIgnoreCase("enchant")) {

                if (args.length == 2) {
                    // The two-argument form enchants the sender's own held item, so senders other
                    // than players are rejected.
                    if (!(sender instanceof Player)) { Log.I("Console format is /ce enchant [enchantment] [playername]"); return false; }
                    if (sender.hasPermission("valsench.enchant.enchant")) {

                        // Underscores in the argument stand for spaces in the config key, so
                        // "fire_aspect" resolves the key "fire aspect". A null result means no
                        // rarity section lists the name.
                        String rarity = Enchant.getRarityAndIfExists(args[1]);
                        if (rarity == null) {
                            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Language.get.getString("commands.enchant.NAEnchant"))); return false;
                        }

                        // This is a contains-match of the material name against the configured
                        // tool string, so a tool of SWORD accepts IRON_SWORD. The key path repeats
                        // the underscore-to-space conversion done by getRarityAndIfExists.
                        if (!((Player) sender).getInventory().getItemInMainHand().getType().name().contains(
                                Config.cfg.getString("enchantments." + rarity + "." + args[1].replace("_", " ") + ".tool"))) {

                            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Language.get.getString("other.enchant-not-applicable")));
                            return false;
                        }

                        ItemStack handItem = ((Player) sender).getInventory().getItemInMainHand();
                        // ItemUtil decides whether the item already has this enchantment; if it
                        // does, nothing changes and the level-exists message is sent.
                        if (!ItemUtil.hasEnchantment(handItem, args[1])) {
                            ((Player) sender).getInventory().setItemInMainHand(ItemUtil.enchant(handItem, args[1]));
                            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Language.get.getString("commands.enchant.successful-enchant")));
                            return true;
                        }

                        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Language.get.getString("other.enchantment-level-exists-error")));
                        return false;
                    }

                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Language.get.getString("commands.general.no-perms")));
                    return false;
                }

                // Unlike the two-argument form, this one does not require a player sender, so the
                // console can enchant a named player's held item.
                if (args.length == 3) {
                    if (sender.hasPermission("valsench.enchant.enchantothers")) {
                        // getPlayer by name matches online players only, and a null result is
                        // reported as the player not being online.
                        Player p = Bukkit.getPlayer(args[2]);
                        if (p != null) {

                            String rarity = Enchant.getRarityAndIfExists(args[1]);
                            if (rarity == null) {
                                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Language.get.getString("commands.enchant.NAEnchant"))); return false;
                            }

                            if (!p.getInventory().getItemInMainHand().getType().name().contains(
                                    Config.cfg.getString("enchantments." + rarity + "." + args[1].replace("_", " ") + ".tool"))) {
                                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Language.get.getString("other.enchant-not-applicable")));
                                return false;
                            }

                            ItemStack handItem = p.getInventory().getItemInMainHand();
                            if (!ItemUtil.hasEnchantment(handItem, args[1])) {
                                p.getInventory().setItemInMainHand(ItemUtil.enchant(handItem, args[1]));
                                // The target and the sender each receive a message, and the
                                // sender's message names the target through the %player%
                                // placeholder.
                                p.sendMessage(ChatColor.translateAlternateColorCodes('&', Language.get.getString("commands.enchant.successful-enchant")));
                                sender.sendMessage(Language.getWPlaceholders("commands.enchant.successful-others", new Placeholder("%player%", p.getName())));
                                return true;
                            }

                            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Language.get.getString("other.enchantment-level-exists-error")));
                            return false;
                        }

                        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Language.get.getString("commands.general.player-not-online")));
                        return false;
                    }

                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Language.get.getString("commands.general.no-perms")));
                    return false;
                }

                // Reached when enchant is given with one argument or with more than three.
                sender.sendMessage(Language.getWPlaceholders("commands.general.wrong-format", new Placeholder("%format%", "/ce enchant [enchantment] <player>")));
                return false;
            }
        }

        // Plain /ce, unknown subcommands and a non-operator's reload all end here.
        if (!(sender instanceof Player)) { sender.sendMessage("player only command - /ce reload is the only console command"); return false; }

        if (Config.cfg.getBoolean("shop-enabled")) {
            buyInterface.openInv((Player) sender);
        } else {
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Language.get.getString("commands.shop-not-enabled")));
        }

        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        // The second argument of enchant completes against the configured enchantment names,
        // keeping only those that start with what was typed.
        if (args.length == 2 && args[0].equals("enchant")) {
            List<String> completions = new ArrayList<>();
            StringUtil.copyPartialMatches(args[1], Config.ENCHANTMENTS, completions);
            return completions;
        }

        // Returning null lets Bukkit fall back to its default completion of online player names,
        // which serves the third enchant argument.
        if (args.length != 1) {
            return null;
        }

        List<String> completions = new ArrayList<>();
        StringUtil.copyPartialMatches(args[0], Arrays.asList(ARGUMENTS), completions);
        return completions;
    }
}
