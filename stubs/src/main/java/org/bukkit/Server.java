// Stand-in for the Paper/Bukkit server that hosts plugins. It has no world or network: it loads
// each plugins/*.jar by its plugin.yml, enables it, and then takes console lines that stand for
// what players do (see README.md). Messages and sounds go to standard output.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.command.TabCompleter;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.util.StringUtil;
import org.yaml.snakeyaml.Yaml;

public class Server {

    private final Map<String, Player> players = new LinkedHashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final PluginManager pluginManager = new PluginManager();
    private final ConsoleCommandSender console = new ConsoleCommandSender();
    private final Logger logger = Logger.getLogger("Minecraft");

    public Server() {
        // Overwrites any earlier server, whereas Bukkit.setServer throws once a server is already
        // set.
        Bukkit.server = this;
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                System.out.println("[" + record.getLevel() + "] " + record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server();
        File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
        for (File jar : jars == null ? new File[0] : jars) {
            server.enable(new URLClassLoader(new URL[] {jar.toURI().toURL()}, Server.class.getClassLoader()));
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) {
            try {
                if (!line.isBlank()) {
                    server.run(line);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /** Loads the plugin that loader holds by its plugin.yml, gives it the data folder plugins/NAME, and enables it. */
    public void enable(ClassLoader loader) throws Exception {
        ConfigurationSection description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            description = new ConfigurationSection(new Yaml().load(in));
        }
        ConfigurationSection declared = description.getConfigurationSection("commands");
        for (String name : declared == null ? List.<String>of() : declared.getKeys(false)) {
            PluginCommand command = new PluginCommand();
            commands.put(name.toLowerCase(), command);
            Object aliases = declared.get(name + ".aliases");
            for (Object alias : aliases instanceof List<?> list ? list : aliases == null ? List.of() : List.of(aliases)) {
                commands.put(alias.toString().toLowerCase(), command);
            }
        }
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.getString("main"), true, loader).getDeclaredConstructor().newInstance();
        plugin.init(description.getString("name"), new File("plugins", description.getString("name")));
        plugin.onEnable();
        logger.info("Enabled " + plugin.getName());
    }

    /** Carries out one console line. */
    public void run(String line) throws ReflectiveOperationException {
        String[] words = line.trim().split("\\s+");
        switch (words[0]) {
            case "join" -> players.put(words[1].toLowerCase(), new Player(words[1], words.length > 2 && words[2].equals("op")));
            case "give" -> player(words[1]).getInventory().addItem(
                    new ItemStack(Material.valueOf(words[2].toUpperCase()), words.length > 3 ? Integer.parseInt(words[3]) : 1));
            case "level" -> player(words[1]).setLevel(Integer.parseInt(words[2]));
            case "as" -> dispatch(player(words[1]), Arrays.copyOfRange(words, 2, words.length));
            case "tab" -> tabComplete(player(words[1]), words[2], words.length > 3 ? Arrays.copyOfRange(words, 3, words.length) : new String[] {""});
            case "click" -> click(player(words[1]), Integer.parseInt(words[2]));
            case "close" -> player(words[1]).closeInventory();
            case "tick" -> {
                for (int i = Integer.parseInt(words[1]); i > 0; i--) {
                    scheduler.tick();
                    players.values().forEach(Player::tickEffects);
                }
            }
            case "show" -> show(player(words[1]));
            default -> dispatch(console, words);
        }
    }

    private void dispatch(CommandSender sender, String[] words) {
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null) {
            // Bukkit's own unknown-command reply reads differently.
            sender.sendMessage("Unknown command: " + words[0]);
            return;
        }
        // The executor's boolean result is ignored here and no command permission is tested first;
        // Bukkit sends the command's usage text when onCommand returns false.
        command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    /** Prints the completions of the last argument; where the executor has none, the online players' names. */
    private void tabComplete(Player player, String label, String[] args) {
        PluginCommand command = commands.get(label.toLowerCase());
        // Only the executor is asked here, unlike Bukkit's PluginCommand, which first uses a
        // completer set with setTabCompleter.
        List<String> completions = ((TabCompleter) command.getExecutor()).onTabComplete(player, command, label, args);
        if (completions == null) {
            completions = StringUtil.copyPartialMatches(args[args.length - 1], players.values().stream().map(Player::getName).toList(), new ArrayList<>());
        }
        System.out.println(completions);
    }

    /**
     * The click goes to the listeners; unless one cancels it, cursor and slot swap. Slots past the
     * open inventory's size are the player's own, from 0.
     */
    private void click(Player player, int slot) throws ReflectiveOperationException {
        Inventory inventory = player.getOpenInventory() != null ? player.getOpenInventory() : player.getInventory();
        Inventory clicked = slot < inventory.getSize() ? inventory : player.getInventory();
        slot = clicked == inventory ? slot : slot - inventory.getSize();
        InventoryClickEvent event = new InventoryClickEvent(player, inventory, clicked, slot);
        pluginManager.callEvent(event);
        if (!event.isCancelled()) {
            ItemStack item = clicked.getItem(slot);
            clicked.setItem(slot, player.getItemOnCursor());
            player.setItemOnCursor(item);
        }
    }

    private void show(Player player) {
        Inventory open = player.getOpenInventory();
        System.out.println(player.getName() + ": level " + player.getLevel() + (open == null ? "" : ", open " + open.getTitle()));
        System.out.println("cursor: " + (isEmpty(player.getItemOnCursor()) ? "empty" : player.getItemOnCursor()));
        for (int slot = 0; slot < player.getInventory().getSize(); slot++) {
            if (!isEmpty(player.getInventory().getItem(slot))) {
                System.out.println("slot " + slot + ": " + player.getInventory().getItem(slot));
            }
        }
        for (PotionEffect effect : player.getActivePotionEffects()) {
            System.out.println("effect " + effect.getType().getName() + " amplifier " + effect.getAmplifier() + ", " + effect.getDuration() + " ticks left");
        }
    }

    private static boolean isEmpty(ItemStack item) {
        return item == null || item.getType() == Material.AIR;
    }

    private Player player(String name) {
        Player player = getPlayer(name);
        if (player == null) {
            throw new IllegalArgumentException(name + " is not online");
        }
        return player;
    }

    public Player getPlayer(String name) {
        // Only a full name matches here (ignoring case); Bukkit's getPlayer also accepts a player
        // whose name starts with the given text.
        return players.get(name.toLowerCase());
    }

    public Collection<Player> getOnlinePlayers() {
        return players.values();
    }

    public PluginCommand getCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public Logger getLogger() {
        return logger;
    }
}
