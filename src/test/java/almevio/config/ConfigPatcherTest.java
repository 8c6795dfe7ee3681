package almevio.config;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

import almevio.TestServer;

class ConfigPatcherTest {

	@Test
	void oldConfigIsPatchedOnceAndKeepsItsValues() throws Exception {
		TestServer server = TestServer.start(dir -> {
			File folder = new File(dir, "plugins/AlmeVio");
			folder.mkdirs();
			try {
				Files.write(new File(folder, "config.yml").toPath(),
						"defaults:\n  currency_type: Gems\n  generate_config_files: false\n".getBytes("UTF-8"));
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
		assertTrue(server.startLog().contains("Updating config.yml"), server.startLog());
		File folder = new File(server.workDir(), "plugins/AlmeVio");
		File config = new File(folder, "config.yml");
		YamlConfiguration file = YamlConfiguration.loadConfiguration(config);
		assertEquals(1.3, file.getDouble("config-version"));
		assertEquals("Gems", file.getString("defaults.currency_type"));
		assertEquals("example.yml", file.getString("defaults.open_menu_with_item.default_menu"));
		// generate_config_files off: no example menu on the first start
		assertFalse(new File(folder, "menus/example.yml").exists());
		assertTrue(YamlConfiguration.loadConfiguration(new File(folder, "menu_index.yml")).getStringList("menus").isEmpty());

		byte[] patched = Files.readAllBytes(config.toPath());
		server.stop();
		TestServer again = TestServer.start(dir -> {
			try {
				File copy = new File(dir, "plugins/AlmeVio/config.yml");
				copy.getParentFile().mkdirs();
				Files.write(copy.toPath(), patched);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
		assertTrue(again.startLog().contains("No new versions found"), again.startLog());
		assertArrayEquals(patched, Files.readAllBytes(new File(again.workDir(), "plugins/AlmeVio/config.yml").toPath()));
	}
}
