package almevio.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import almevio.Core;
import almevio.TestServer;
import almevio.config.CustomConfig;

class MenuTest {

    static final String PAGING = "  7: {id: ARROW, action: Prev_Page}\n  8: {id: COMPASS, action: Next_Page}\n";
    static TestServer server;

    @BeforeAll
    static void start() {
        server = TestServer.start(dir -> {
            write(dir, "menu_index.yml", "menus: [one.yml, hidden.yml, two.yml]\n");
            write(dir, "menus/one.yml", "settings: {title: '&8One', size: 1}\nitems:\n"
                    + "  0: {id: DIAMOND, name: '&bChain', description: ['&7three parts'], particle: note, type: halo,"
                    + " animated: false, color: {r: 7}, node: {particle: redstone, type: halo, animated: false,"
                    + " color: {r: 255, g: 0, b: 0}, node: {particle: block_dust, type: halo, animated: false,"
                    + " block-data: {id: WOOL, damage-value: 14}}}}\n" + PAGING);
            write(dir, "menus/hidden.yml", "settings: {title: '&8Hidden', size: 1, private: true}\nitems:\n"
                    + "  0: {id: BUCKET, action: Clear}\n" + PAGING);
            // Every key BaseMenu.saveMenu writes, with a node and a node of the node.
            write(dir, "menus/two.yml", "settings: {title: '&8Two', size: 1, private: false}\nitems:\n"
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
        server.run("join Steve", "op Steve");
    }

    static void write(File dir, String name, String text) {
        try {
            File file = new File(dir, "plugins/AlmeVio/" + name);
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    void clickingAHatEquipsItWithItsNodes() {
        String out = server.run("cmd Steve h");
        assertTrue(out.contains("opens \"§8One\""), out);
        assertTrue(out.contains("[0] DIAMOND:0 x1 \"§bChain\" | §7three parts"), out);
        out = server.run("click Steve 0", "tick 2");
        assertTrue(out.contains("closes \"§8One\""), out);
        // Note colour 7 of 24, red as an ordinary colour, the node's node with its block.
        assertTrue(out.matches("(?s).*particle NOTE [^\n]*offset=0\\.29,.*"), out);
        assertTrue(out.matches("(?s).*particle REDSTONE [^\n]*offset=1\\.00,0\\.00,0\\.00 speed=1\\.00.*"), out);
        assertTrue(out.matches("(?s).*particle BLOCK_DUST [^\n]*data=WOOL\\(14\\).*"), out);
    }

    @Test
    void aSlotReadBackIsSavedAsItWasWritten() {
        CustomConfig config = Core.instance.getConfigManager().getMenuConfig("two.yml");
        ConfigurationSection written = YamlConfiguration.loadConfiguration(new File(server.workDir(),
                "plugins/AlmeVio/menus/two.yml")).getConfigurationSection("items.0");
        PageMenu menu = new PageMenu(Core.instance, server.server().getPlayer("Steve"), config);
        menu.setModified(true);
        menu.saveMenu();
        ConfigurationSection saved = YamlConfiguration.loadConfiguration(new File(server.workDir(),
                "plugins/AlmeVio/menus/two.yml")).getConfigurationSection("items.0");
        for (String key : written.getKeys(true)) {
            if (!written.isConfigurationSection(key))
                assertEquals(String.valueOf(written.get(key)), String.valueOf(saved.get(key)), key);
        }
    }

    @Test
    void pagesSwitchAndACloseCleansUp() {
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
