/*
 * Starts the plugin once, with its config.yml and language.yml deleted first so that it writes
 * them anew, then drives it through Server.run with the same console lines a person would type.
 * The run helper captures everything printed to standard output, so most tests compare the exact
 * message text players and the console receive. All tests share one server, and players who join
 * stay online for the rest of the run, so each test uses its own player names and can run in any
 * order.
 */
package val.mx.spigot;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import val.mx.spigot.files.Config;

/** Starts the plugin as the stand-in server does and drives it with the server's console lines. */
class CEnchnatsTest {

    /**
     * Has to equal the data folder that Server.enable hands the plugin, plugins/ plus the name in
     * plugin.yml.
     */
    private static final Path FOLDER = Path.of("plugins/CEnchants");
    private static Server server;

    @BeforeAll
    static void start() throws Exception {
        // Deleting both files makes the plugin write them on enable, so
        // startWritesConfigAndLanguage checks this start's files and not ones left over from an
        // earlier run.
        Files.deleteIfExists(FOLDER.resolve("config.yml"));
        Files.deleteIfExists(FOLDER.resolve("language.yml"));
        server = new Server();
        // The test class loader finds plugin.yml and the plugin's classes on the test classpath,
        // so no jar is needed.
        server.enable(CEnchnatsTest.class.getClassLoader());
    }

    /** What the console lines print. */
    private static String run(String... lines) throws Exception {
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Player.sendMessage, the console sender and the logger's handler all print to whatever
        // System.out is at that moment, so they all land in this buffer; auto-flush and UTF-8 keep
        // the § codes intact for the decode below.
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        try {
            for (String line : lines) {
                server.run(line);
            }
        } finally {
            // Restored in finally, so a line that throws doesn't leave later tests printing into a
            // dead buffer.
            System.setOut(console);
        }
        return printed.toString(StandardCharsets.UTF_8);
    }

    private static ItemStack slot(String player, int slot) {
        return Bukkit.getPlayer(player).getInventory().getItem(slot);
    }

    /**
     * Builds a book named the way the shop names the books it sells, "§f§l" plus the enchantment
     * with a space, e.g. "§f§lHaste I".
     */
    private static void cursor(String player, String book, int amount) {
        ItemStack item = new ItemStack(Material.BOOK, amount);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName("§f§l" + book);
        item.setItemMeta(meta);
        Bukkit.getPlayer(player).setItemOnCursor(item);
    }

    @Test
    void startWritesConfigAndLanguage() throws Exception {
        assertTrue(Files.readString(FOLDER.resolve("config.yml")).contains("cfg-version: 2"));
        assertTrue(Files.readString(FOLDER.resolve("language.yml")).contains("version: 2"));
    }

    @Test
    void reloadReadsTheChangedConfigForOpsAndOpensTheShopForOthers() throws Exception {
        String config = Files.readString(FOLDER.resolve("config.yml"));
        run("join Rita op", "join Ned");
        try {
            // The finally below restores the file and reloads from the console, so later tests see
            // the shop enabled again even if this assertion fails.
            Files.writeString(FOLDER.resolve("config.yml"), config.replace("shop-enabled: true", "shop-enabled: false"));
            assertEquals("[Rita] reloaded config/lang\n[Rita] §cThe shop is not enabled.\n", run("as Rita ce reload", "as Rita ce"));
        } finally {
            Files.writeString(FOLDER.resolve("config.yml"), config);
            run("ce reload");
        }
        // Ned is not op, so reload is refused and the bare shop opens instead; by now the config
        // is restored, so the shop is enabled.
        run("as Ned ce reload");
        assertEquals("§7§lBUY ENCHANTMENTS", Bukkit.getPlayer("Ned").getOpenInventory().getTitle());
    }

    @Test
    void enchantAddsTheLineToTheHeldItemOrSaysWhyNot() throws Exception {
        // Eve is op and so holds every permission, while Pat holds none; each holds a pickaxe in
        // slot 0.
        run("join Eve op", "join Pat", "give Eve diamond_pickaxe", "give Pat diamond_pickaxe");
        assertEquals("[Eve] §aYour item was enchanted.\n", run("as Eve ce enchant Haste_II"));
        assertEquals("[Eve] §cThere is no such enchantment.\n"
                + "[Eve] §cThis enchantment can't be applied to this item.\n"
                + "[Eve] §cThis item already has that enchantment.\n"
                + "[Pat] §cYou don't have permission to do that.\n"
                + "[INFO] [CEnchants] Console format is /ce enchant [enchantment] [playername]\n",
                run("as Eve ce enchant Nope_I", "as Eve ce enchant Strength_I", "as Eve ce enchant Haste_II",
                        "as Pat ce enchant Haste_II", "ce enchant Haste_II"));
        // Only the first enchant succeeded, so one line is present; Pat's refused enchant left his
        // pickaxe with no lore.
        assertEquals(List.of("§7Haste II§a §r "), slot("Eve", 0).getLore());
        assertNull(slot("Pat", 0).getLore());
    }

    @Test
    void enchantFromTheConsoleTargetsAnOnlinePlayer() throws Exception {
        run("join Ann", "give Ann diamond_sword");
        // A successful console enchant prints two messages: the target player's, then the
        // console's.
        assertEquals("[Ann] §aYour item was enchanted.\n§aYou enchanted the item of Ann.\n"
                + "§cThat player is not online.\n§cWrong format! Use /ce enchant [enchantment] <player>\n",
                run("ce enchant Strength_I Ann", "ce enchant Strength_I Nobody", "ce enchant"));
        assertEquals(List.of("§7Strength I§a §r "), slot("Ann", 0).getLore());
    }

    @Test
    void shopOpensForPlayersOnly() throws Exception {
        run("join Sam", "as Sam ce");
        assertEquals(Material.BOOK, Bukkit.getPlayer("Sam").getOpenInventory().getItem(13).getType());
        // Console output goes through ConsoleCommandSender.sendMessage, so it has no "[name]"
        // prefix.
        assertEquals("player only command - /ce reload is the only console command\n", run("ce"));
    }

    @Test
    void shopClickSellsARandomBookForLevels() throws Exception {
        run("join Bo", "level Bo 15", "as Bo ce");
        // Level 15 pays for the first book (15 - 10 = 5); 5 is under the price of 10, so the
        // second click is refused.
        assertEquals("[Bo] §aYou bought 1x Enchanted Book for 10 levels.\n[Bo] §cYou need 10 levels to buy this.\n",
                run("click Bo 13", "click Bo 13"));
        assertEquals(5, Bukkit.getPlayer("Bo").getLevel());
        String name = slot("Bo", 0).getItemMeta().getDisplayName();
        // substring(4) drops the two two-character codes "§f§l"; e.g. "§f§lHaste I" gives
        // "Haste_I", which must be a key in Config.ENCHANTMENTS.
        assertTrue(name.startsWith("§f§l") && Config.ENCHANTMENTS.contains(name.substring(4).replace(' ', '_')), name);
        assertNull(slot("Bo", 1));
        // The shop's book stays in its slot after a sale, so the shop can sell again.
        assertEquals(Material.BOOK, Bukkit.getPlayer("Bo").getOpenInventory().getItem(13).getType());
        // A book in the player's own inventory (slot 27 of the view is their slot 0) buys nothing.
        run("level Bo 10");
        // Nothing is printed and the level stays 10, so no purchase happened.
        assertEquals("", run("click Bo 27"));
        assertEquals(10, Bukkit.getPlayer("Bo").getLevel());
        // With no room left, the bought book is dropped at the player's feet.
        run(Stream.generate(() -> "give Bo diamond_pickaxe").limit(35).toArray(String[]::new));
        // World.dropItem prints "dropped" followed by the item's toString, which starts with
        // amount, material and quoted name.
        assertTrue(run("click Bo 13").contains("dropped 1 BOOK \"§f§l"));
    }

    @Test
    void bookOnTheCursorEnchantsUpgradesKeepsTheSameLevelAndRefusesOtherTools() throws Exception {
        run("join Cy", "give Cy diamond_pickaxe");
        Player cy = Bukkit.getPlayer("Cy");
        cursor("Cy", "Haste I", 2);
        // One book of the two is used, and the tool stays in its slot.
        run("click Cy 0");
        assertEquals(List.of("§7Haste I§a §r "), slot("Cy", 0).getLore());
        // One book was used, so the amount goes from 2 to 1.
        assertEquals(1, cy.getItemOnCursor().getAmount());

        cursor("Cy", "Haste II", 1);
        assertTrue(run("click Cy 0").startsWith("[Cy] §aThe enchantment on your item was upgraded."));
        assertEquals(List.of("§7Haste II§a §r "), slot("Cy", 0).getLore());
        // The last book on the cursor was used up, so an AIR stack is left there.
        assertEquals(Material.AIR, cy.getItemOnCursor().getType());

        // A book that is not applied swaps with the tool, as any click does.
        cursor("Cy", "Haste II", 1);
        assertEquals("[Cy] §cThis item already has that enchantment.\n", run("click Cy 0"));
        assertEquals("§f§lHaste II", slot("Cy", 0).getItemMeta().getDisplayName());
        // The refusal didn't cancel the click, so the server swapped cursor and slot: the book
        // went into slot 0 and the tool onto the cursor.
        assertEquals(List.of("§7Haste II§a §r "), cy.getItemOnCursor().getLore());

        run("click Cy 0");
        cursor("Cy", "Strength I", 1);
        assertEquals("[Cy] §cThis enchantment can't be applied to this item.\n", run("click Cy 0"));
        assertEquals(List.of("§7Haste II§a §r "), cy.getItemOnCursor().getLore());
    }

    @Test
    void heldAndWornItemsGiveTheirEffectUntilPutAway() throws Exception {
        // The two clicks move the enchanted boots from slot 0 to slot 36 by way of the cursor; the
        // pickaxe given afterwards takes the freed slot 0.
        run("join Di", "give Di diamond_boots", "ce enchant Speed_I Di", "click Di 0", "click Di 36",
                "give Di diamond_pickaxe", "ce enchant Haste_II Di", "tick 30");
        String shown = run("show Di");
        assertTrue(shown.contains("effect SPEED amplifier 0") && shown.contains("effect FAST_DIGGING amplifier 1"), shown);
        // Once the boots are back on the cursor, nothing renews SPEED, and it has to wear off
        // within these 30 ticks.
        shown = run("click Di 36", "tick 30", "show Di");
        assertTrue(!shown.contains("effect SPEED") && shown.contains("effect FAST_DIGGING amplifier 1"), shown);
    }

    @Test
    void tabCompletesArgumentsAndEnchantmentNames() throws Exception {
        run("join Tom");
        // Each "tab" line prints one list; "en" completes to the sub-command, and "Ha" completes
        // to the enchantment names that start with it.
        assertEquals("[enchant]\n[Haste_I, Haste_II]\n", run("tab Tom ce en", "tab Tom ce enchant Ha"));
    }
}
