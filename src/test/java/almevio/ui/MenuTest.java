/*
 * Tests the plug-in's menus end to end against a scripted TestServer. The setup writes a menu
 * index, three menu files and config.yml into the server's directory before it starts. Each test
 * then feeds text commands (join, cmd, click, tick, hold, use) through server.run and checks the
 * text that comes back. The server is started once for the whole class, so players, open menus,
 * equipped hats and files carry over from one test to the next. Steve joins in setup and is
 * reused, while Alex and Max join inside their own tests.
 */
package almevio.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import almevio.Core;
import almevio.TestServer;
import almevio.config.CustomConfig;

class MenuTest {

    /**
     * Slots 7 and 8 page back and forward; the string is appended to the items of each menu so
     * paging can be tried from any of them.
     */
    static final String PAGING = "  7: {id: ARROW, action: Prev_Page}\n  8: {id: COMPASS, action: Next_Page}\n";
    static TestServer server;

    @BeforeAll
    static void start() {
        server = TestServer.start(dir -> {
            // Menus are ordered one, hidden, two; hidden is private, so paging from One reaches
            // Two, as pagesSwitchAndACloseCleansUp checks.
            TestServer.write(dir, "menu_index.yml", "menus: [one.yml, hidden.yml, two.yml]\n");
            // Slot 0 nests three effects: a note, a red redstone node under it, and under that a
            // block-dust node of WOOL with damage value 14.
            TestServer.write(dir, "menus/one.yml", "settings: {title: '&8One', size: 1}\nitems:\n"
                    + "  0: {id: DIAMOND, name: '&bChain', description: ['&7three parts'], particle: note, type: halo,"
                    + " animated: false, color: {r: 7}, node: {particle: redstone, type: halo, animated: false,"
                    + " color: {r: 255, g: 0, b: 0}, node: {particle: block_dust, type: halo, animated: false,"
                    + " block-data: {id: WOOL, damage-value: 14}}}}\n" + PAGING);
            TestServer.write(dir, "menus/hidden.yml", "settings: {title: '&8Hidden', size: 1, private: true}\nitems:\n"
                    + "  0: {id: BUCKET, action: Clear}\n  1: {id: LEVER, action: Toggle}\n  2: {id: BOOK, action: Dummy}\n"
                    + "  3: {id: PAPER, action: Command, command: h list}\n  4: {id: BARRIER, action: Close}\n"
                    + "  5: {id: FURNACE, action: Override, particle: flame, type: halo}\n" + PAGING);
            // Using a NETHER_STAR with damage value 0 opens hidden.yml;
            // theConfiguredItemOpensTheDefaultMenu relies on both the id and the value.
            TestServer.write(dir, "config.yml", "config-version: 1.3\ndefaults:\n"
                    + "  open_menu_with_item: {enabled: true, default_menu: hidden.yml, id: NETHER_STAR, damage-value: 0}\n");
            // Every key BaseMenu.saveMenu writes, with a node and a node of the node.
            TestServer.write(dir, "menus/two.yml", "settings: {title: '&8Two', size: 1, private: false}\nitems:\n"
                    + "  0: {id: GOLD_INGOT, damage-value: 3, label: gold_spin, name: '&6Gold', description: ['&7spins'],"
                    + " permission: gold, no-permission: '&cNo gold', no-permission-lore: ['&cLocked'], particle: redstone,"
                    + " type: vortex, location: Feet, mode: When_Moving, action: Command, price: 25, speed: 2, count: 3,"
                    + " offset: {x: 0.5, y: 1.0, z: -0.5}, tracking: Track_Body_Movement, animated: true,"
                    + " update-frequency: 5, command: h list, color: {r: 10, g: 20, b: 30},"
                    + " node: {particle: note, type: halo, location: Head, mode: Active, speed: 0, count: 1,"
                    + " offset: {x: 0.0, y: 0.25, z: 0.0}, animated: false, color: {r: 12},"
                    + " node: {particle: block_dust, type: sphere, location: Waist, mode: When_Afk, speed: 1, count: 2,"
                    + " offset: {x: 0.0, y: 0.0, z: 0.0}, animated: true, block-data: {id: WOOL, damage-value: 14}}}}\n"
                    + PAGING);
        });
        // Steve is made operator once here and stays online for every later test that uses him.
        server.run("join Steve", "op Steve");
    }

    @Test
    void clickingAHatEquipsItWithItsNodes() {
        // With no argument the command opens the first menu of the index, One.
        String out = server.run("cmd Steve h");
        assertTrue(out.contains("opens \"§8One\""), out);
        assertTrue(out.contains("[0] DIAMOND:0 x1 \"§bChain\" | §7three parts"), out);
        // Two ticks let the newly equipped hat show its particles before the output is read.
        out = server.run("click Steve 0", "tick 2");
        assertTrue(out.contains("closes \"§8One\""), out);
        // Note colour 7 of 24, red as an ordinary colour, the node's node with its block.
        assertTrue(out.matches("(?s).*particle NOTE [^\n]*offset=0\\.29,.*"), out);
        // r 255, g 0, b 0 appear in the offset scaled to 1.00,0.00,0.00, alongside a speed of
        // 1.00.
        assertTrue(out.matches("(?s).*particle REDSTONE [^\n]*offset=1\\.00,0\\.00,0\\.00 speed=1\\.00.*"), out);
        // The innermost node's block-data becomes the particle's data, WOOL with value 14.
        assertTrue(out.matches("(?s).*particle BLOCK_DUST [^\n]*data=WOOL\\(14\\).*"), out);
    }

    @Test
    void eachMenuActionDoesItsPart() {
        // Reopened before most clicks below; slot 5 follows the Dummy click without it, since the
        // menu is expected to stay open after Dummy.
        String open = "cmd Alex h open hidden";
        server.run("join Alex", "op Alex", "move Alex 0 64 0 0 0 actions", open);
        // Dummy: not even a sound. Override equips straight away; Toggle hides, then shows; Clear; Close.
        assertEquals("", server.run("click Alex 2"));
        String out = server.run("click Alex 5", "tick 2");
        assertTrue(out.contains("Alex < §aYour hat has been equipped") && out.contains("Alex particle FLAME"), out);
        // No line containing particle after two ticks shows that the hidden hat draws nothing.
        out = server.run(open, "click Alex 1", "tick 2");
        assertTrue(out.contains("Alex < §7Your hat is now hidden") && !out.contains("particle"), out);
        // The first Toggle shows the hat again, so that Clear has a hat to remove.
        out = server.run(open, "click Alex 1", open, "click Alex 0", "tick 2");
        assertTrue(out.contains("Alex < §7Your hat has been removed") && !out.contains("particle"), out);
        out = server.run(open, "click Alex 4");
        // endsWith requires the close to be the last thing printed for the Close click.
        assertTrue(out.endsWith("Alex closes \"§8Hidden\"\n"), out);
        // Command runs /h list: the supported particles, and the info item last
        out = server.run(open, "click Alex 3");
        // Slot 53 is the last of six rows (6 × 9 − 1 = 53), where the info item is expected.
        assertTrue(out.contains("Alex runs /h list") && out.contains("\"§eParticle: §fflame\"")
                && out.contains("[53] REDSTONE_TORCH_ON:0 x1 \"§6What is this?\""), out);
    }

    @Test
    void theConfiguredItemOpensTheDefaultMenu() {
        assertTrue(server.run("join Max", "hold Max NETHER_STAR", "use Max").contains("Max opens \"§8Hidden\""));
        // The held item's damage value 1 differs from the configured 0, so no menu opens; the
        // close first ends the menu opened just above.
        assertFalse(server.run("close Max", "hold Max NETHER_STAR 1", "use Max").contains("opens"));
    }

    @Test
    void aSlotReadBackIsSavedAsItWasWritten() {
        // The plug-in's loaded copy of two.yml, compared below with the file as written on disk.
        CustomConfig config = Core.instance.getConfigManager().getMenuConfig("two.yml");
        ConfigurationSection written = YamlConfiguration.loadConfiguration(new File(server.workDir(),
                "plugins/AlmeVio/menus/two.yml")).getConfigurationSection("items.0");
        PageMenu menu = new PageMenu(Core.instance, server.server().getPlayer("Steve"), config);
        // The PageMenu is built for Steve on that config, flagged as modified and saved back over
        // two.yml.
        menu.setModified(true);
        menu.saveMenu();
        ConfigurationSection saved = YamlConfiguration.loadConfiguration(new File(server.workDir(),
                "plugins/AlmeVio/menus/two.yml")).getConfigurationSection("items.0");
        // getKeys(true) yields nested paths such as node.node.block-data.id; sections are skipped
        // and each leaf is compared as text, so a key lost in saving reads as null and fails with
        // its path, while keys only in the saved file go unchecked.
        for (String key : written.getKeys(true)) {
            if (!written.isConfigurationSection(key))
                assertEquals(String.valueOf(written.get(key)), String.valueOf(saved.get(key)), key);
        }
    }

    @Test
    void pagesSwitchAndACloseCleansUp() {
        // Next from One opens Two, passing over the private hidden menu.
        assertTrue(server.run("cmd Steve h", "click Steve 8").contains("opens \"§8Two\""));
        // No page after the last, none before the first, and none from a private menu.
        assertFalse(server.run("click Steve 8").contains("opens"));
        assertTrue(server.run("click Steve 7").contains("opens \"§8One\""));
        assertFalse(server.run("click Steve 7").contains("opens"));
        assertTrue(server.run("cmd Steve h open hidden").contains("opens \"§8Hidden\""));
        assertFalse(server.run("click Steve 8").contains("opens"));
        // After the close, a click in another inventory reaches no menu hat.
        String out = server.run("close Steve", "cmd Steve h list", "click Steve 0");
        assertTrue(out.contains("opens \"Supported Particles\""), out);
        assertFalse(out.contains("sound"), out);
    }
}
