/*
 * Starts the server over an old config.yml that has no version key, and checks that startup
 * patches it to version 1.3, keeping the values already set and adding missing ones. A second
 * start on the patched text must find nothing to update and leave the file byte for byte as it
 * was.
 */
package almevio.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

import almevio.TestServer;

class ConfigPatcherTest {

	@Test
	void oldConfigIsPatchedOnceAndKeepsItsValues() {
		TestServer server = TestServer.start(dir -> TestServer.write(dir, "config.yml",
				"defaults:\n  currency_type: Gems\n  generate_config_files: false\n"));
		assertTrue(server.startLog().contains("Updating config.yml"), server.startLog());
		File folder = new File(server.workDir(), "plugins/AlmeVio");
		YamlConfiguration file = YamlConfiguration.loadConfiguration(new File(folder, "config.yml"));
		assertEquals(1.3, file.getDouble("config-version"));
		assertEquals("Gems", file.getString("defaults.currency_type"));
		assertEquals("example.yml", file.getString("defaults.open_menu_with_item.default_menu"));
		// generate_config_files off: no example menu on the first start
		assertFalse(new File(folder, "menus/example.yml").exists());
		// The menu index is still written, with an empty menus list.
		assertTrue(YamlConfiguration.loadConfiguration(new File(folder, "menu_index.yml")).getStringList("menus").isEmpty());

		String patched = server.read("config.yml");
		server.stop();
		// The patched text is carried into a new work dir, because each start makes its own
		// temporary directory.
		TestServer again = TestServer.start(dir -> TestServer.write(dir, "config.yml", patched));
		assertTrue(again.startLog().contains("No new versions found"), again.startLog());
		assertEquals(patched, again.read("config.yml"));
	}
}
