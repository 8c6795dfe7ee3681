/*
 * Checks that the plug-in writes its bundled files, saves a player's active hat on quit and draws
 * it again on join, and maps menu files to pages. Public menus in menu_index.yml take pages 0, 1
 * and on in index order, private ones take -2, -3 and on, and -1 answers an unknown name.
 */
package almevio.manager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.UUID;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import almevio.Core;
import almevio.TestServer;

/** The bundled files, the player saves and the menu pages, through the stand-in server. */
class ConfigManagerTest {
	static TestServer server;
	static File folder;

	@BeforeAll
	static void start() {
		server = TestServer.start();
		folder = new File(server.workDir(), "plugins/AlmeVio");
	}

	@Test
	void labelledHatIsSavedOnQuitAndDrawnAgainOnJoin() throws Exception {
		assertTrue(new File(folder, "menus/example.yml").isFile() && new File(folder, "messages.yml").isFile());
		// A label names a hat kept in a menu file, so set takes its colour and block node, and
		// quit saves them.
		server.run("join Steve", "cmd console h set Steve ember_vortex", "quit Steve");
		YamlConfiguration file = save("Steve");
		assertEquals(128, file.getInt("active_particle.color.g"));
		assertEquals("WOOL", file.getString("active_particle.node.block-data.id"));
		assertEquals(14, file.getInt("active_particle.node.block-data.damage-value"));

		String out = server.run("join Steve", "tick 2");
		// After the rejoin the saved hat is drawn again, both its coloured REDSTONE part and its
		// wool BLOCK_DUST node.
		assertTrue(out.contains("Steve particle REDSTONE") && out.contains("offset=1.00,0.50,0.00 speed=1.00"), out);
		assertTrue(out.contains("Steve particle BLOCK_DUST") && out.contains("data=WOOL(14)"), out);
	}

	@Test
	void hatToggledOffIsStillThereAfterQuitAndJoin() throws Exception {
		// Toggled off before quit, the hat must stay hidden after join and yet still be there to
		// toggle back on.
		server.run("join Kim", "cmd console h set Kim flame halo head 0 false", "cmd console h toggle Kim", "quit Kim");
		assertFalse(server.run("join Kim", "move Kim 0 64 0 0 0 kim", "tick 2").contains("Kim particle"));
		assertTrue(server.run("cmd console h toggle Kim", "tick 2").contains("Kim particle FLAME"));
		server.run("quit Kim");
		YamlConfiguration file = save("Kim");
		assertEquals("flame", file.getString("active_particle.name"));
		assertTrue(file.getBoolean("active_particle.status"));
	}

	static YamlConfiguration save(String player) throws Exception {
		// Players joined by name get the offline-mode UUID derived from "OfflinePlayer:" plus the
		// name, and that UUID names their save file.
		return YamlConfiguration.loadConfiguration(new File(folder, "players/" + UUID.nameUUIDFromBytes(("OfflinePlayer:" + player).getBytes("UTF-8")) + ".yml"));
	}

	@Test
	void pagesAndLabelsFollowTheIndexOnReload() {
		server.write("menus/a.yml", "settings:\n  title: A\n  size: 1\nitems:\n  0:\n    id: PAPER\n    label: blue ring\n    particle: flame\n    type: halo\n");
		server.write("menus/p.yml", "settings:\n  title: P\n  size: 1\n  private: true\n");
		server.write("menus/q.yml", "settings:\n  title: Q\n  size: 1\n  private: true\n");
		// Index order becomes example, p, a, q: the private p and q count down from -2, while a
		// takes the next public page, 1.
		server.edit("menu_index.yml", "- example.yml", "- example.yml\n- p.yml\n- a.yml\n- q.yml");
		server.run("cmd console h reload");

		ConfigManager configManager = Core.instance.getConfigManager();
		assertEquals(0, configManager.getMenuConfigPage("example.yml"));
		assertEquals(-2, configManager.getMenuConfigPage("p.yml"));
		assertEquals(1, configManager.getMenuConfigPage("a.yml"));
		assertEquals(-3, configManager.getMenuConfigPage("q.yml"));
		assertEquals(-1, configManager.getMenuConfigPage("nosuch.yml"));
		assertEquals("a.yml", configManager.getMenuName(1));
		assertEquals("q.yml", configManager.getMenuName(-3));
		assertEquals("", configManager.getMenuName(2));

		String out = server.run("join Alex", "cmd console h set Alex blue_ring", "tick 2");
		// blue_ring is a label found only in a.yml, so drawing it shows that reload loaded that
		// menu's items.
		assertTrue(out.contains("Alex particle FLAME"), out);
	}
}
