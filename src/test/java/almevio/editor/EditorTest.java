/*
 * Walks players through the menu editor by clicking inventory slots, then checks the inventories
 * opened, the chat and the menu files on disk. Menus come from /h create or /h edit and are
 * written when the editor closes, with their names added to menu_index.yml. The last test calls
 * the lore helper directly.
 */
package almevio.editor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import almevio.TestServer;
import almevio.util.ItemLore;
import almevio.util.ParticleUtil.ParticleLocation;

/** The menu editor driven by clicks, as a player uses it. */
class EditorTest {
    /**
     * Shared by every test in the class, so each one uses its own player and menu names.
     */
    static TestServer server;

    @BeforeAll
    static void start() {
        server = TestServer.start();
    }

    @Test
    void createEditAndSaveMenu() {
        String out = server.run("join Steve", "op Steve", "cmd Steve h create shop");
        assertTrue(out.contains("Steve opens \"Here's your new menu\""), out);
        out = server.run("click Steve 31", "click Steve 10", "click Steve 13");
        // Each opened inventory is listed slot by slot as [slot] MATERIAL:damage xcount "name".
        assertTrue(out.contains("Steve opens \"shop\" (54 slots)") && out.contains("[10] STAINED_GLASS_PANE:8 x1 \"§bEmpty Slot\""), out);
        // The flame entry's slot is read from the listing rather than fixed, and is clicked next.
        Matcher flame = Pattern.compile("\\[(\\d+)\\] FURNACE:0 x1 \"§eflame\"").matcher(out);
        assertTrue(flame.find(), out);
        out = server.run("click Steve " + flame.group(1), "click Steve 24", "click Steve 49");
        assertTrue(out.contains("Current particle: §6flame"), out);
        assertTrue(out.contains("[10] DOUBLE_PLANT:0 x1 \"§bEmpty Particle\" | §7Particle: §fflame"), out);
        server.run("close Steve");
        String shop = server.read("menus/shop.yml");
        // The file is read only after close, because that is when the editor writes it; count 2
        // follows the left click on slot 24.
        assertTrue(shop.contains("particle: flame") && shop.contains("count: 2") && shop.contains("private: true"), shop);
        assertTrue(server.read("menu_index.yml").contains("- shop.yml"), server.read("menu_index.yml"));

        // an existing menu reloads its hat, and a change made to it is saved on close
        out = server.run("cmd Steve h edit shop", "click Steve 10", "click Steve 24 right", "click Steve 49", "close Steve");
        // Reopening the menu shows the stored hat in slot 10 again, and a right click on slot 24
        // takes the saved count from 2 to 1.
        assertTrue(out.contains("| §7Particle: §fflame | "), out);
        assertTrue(server.read("menus/shop.yml").contains("count: 1"), server.read("menus/shop.yml"));
        assertTrue(server.run("cmd Steve h edit nosuch").contains("Steve < §cUnable to find nosuch.yml"));
    }

    @Test
    void resizeKeepsWhatFitsAndDeleteRemovesTheFile() {
        server.run("join Alex", "op Alex", "cmd Alex h create small", "click Alex 31",
                "click Alex 3", "click Alex 49", "click Alex 40", "click Alex 49");
        String out = server.run("click Alex 0 right", "click Alex 14", "click Alex 11");
        assertTrue(out.contains("[11] STAINED_GLASS_PANE:10 x1 \"§e2 Rows\""), out);
        out = server.run("click Alex 22", "click Alex 22", "close Alex");
        assertTrue(out.contains("Alex opens \"small\" (18 slots)"), out);
        String small = server.read("menus/small.yml");
        // Slot 40 lies past the 18 slots of two rows and is dropped, while slot 3 is kept; slot
        // keys are written as quoted strings.
        assertTrue(small.contains("size: 2") && small.contains("'3':") && !small.contains("'40':"), small);

        // a new menu deleted before it was saved is not written again when the editor closes
        out = server.run("cmd Alex h create gone", "click Alex 31", "click Alex 0 right", "click Alex 16", "click Alex 12");
        assertTrue(out.contains("Alex < §bSuccessfully deleted menu"), out);
        // read returns null for a missing file, so the file stays deleted and its index entry
        // stays gone after the editor closes.
        assertTrue(server.read("menus/gone.yml") == null && !server.read("menu_index.yml").contains("gone.yml"), server.read("menu_index.yml"));
    }

    @Test
    void closingTheWelcomePageSavesTheNewMenu() {
        server.run("join Eve", "op Eve", "cmd Eve h create left", "close Eve");
        String left = server.read("menus/left.yml");
        // With no click at all, the welcome page writes a default menu: its title is the name, it
        // has six rows and it is private.
        assertTrue(left.contains("title: left") && left.contains("size: 6") && left.contains("private: true"), left);
        assertTrue(server.run("cmd Eve h open left").contains("Eve opens \"left\" (54 slots)"));
    }

    @Test
    void aHatWithoutSpeedOrTrackingChoicesShowsNoSuchButtons() {
        server.run("join Ann", "op Ann", "cmd Ann h edit example", "click Ann 13", "click Ann 49");
        String out = server.run("click Ann 4");
        // The missing slots 29 and 33 are how the test checks that the speed and tracking buttons
        // are left out.
        assertTrue(out.contains("Ann opens \"Edit Particle\"") && !out.contains("[29]") && !out.contains("[33]"), out);
    }

    @Test
    void locationLoreShowsTheLocationsBeforeAndAfter() {
        ItemStack item = new ItemStack(Material.STONE);
        ItemLore.updateLocationLore(item, ParticleLocation.HEAD);
        List<String> lore = item.getItemMeta().getLore();
        // For HEAD the first line names Waist and the third names Feet; the second line is not
        // checked.
        assertEquals("§7• Waist", lore.get(0));
        assertEquals("§7• Feet", lore.get(2));
    }
}
