package almevio.manager;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import almevio.Core;
import almevio.config.CustomConfig;

/**
 * Holds messages.yml, menu_index.yml, the menus the index lists (files under menus/) and the
 * configs of the players online (files under players/).
 */
public class ConfigManager {

	private final Core core;

	private CustomConfig messagesConfig;
	private CustomConfig menuIndexConfig;

	/** Menu file name - menu config, in the order of the index */
	private Map<String, CustomConfig> menuConfigs;
	private Map<UUID, CustomConfig> playerConfigs;

	public ConfigManager(Core core) {
		this.core = core;
		menuConfigs = new LinkedHashMap<String, CustomConfig>();
		playerConfigs = new HashMap<UUID, CustomConfig>();

		messagesConfig = new CustomConfig(core, "messages.yml");
		boolean firstStart = !new File(core.getDataFolder(), "menu_index.yml").exists();
		menuIndexConfig = new CustomConfig(core, "menu_index.yml");

		// On a first start the bundled example menu is listed, so loadMenus lays it down.
		if (firstStart && core.getStateManager().generateConfigs()) {
			List<String> menus = menuIndexConfig.getConfig().getStringList("menus");
			menus.add("example.yml");
			menuIndexConfig.getConfig().set("menus", menus);
			menuIndexConfig.save();
		}
		loadMenus();
	}

	/** Loads every menu listed in the index and rebuilds the particle labels from them. */
	private void loadMenus() {
		Map<String, CustomConfig> menus = new LinkedHashMap<String, CustomConfig>();
		for (String name : menuIndexConfig.getConfig().getStringList("menus")) {
			CustomConfig config = menuConfigs.get(name);
			if (config == null) {
				config = new CustomConfig(core, "menus", name);
			} else {
				config.reload();
			}
			menus.put(name, config);
		}
		menuConfigs = menus;

		ParticleManager particleManager = core.getParticleManager();
		particleManager.clearLabels();
		for (CustomConfig config : menuConfigs.values()) {
			particleManager.checkForLabels(config);
		}
	}

	/** Re-reads the menu index and every menu it lists. */
	public void reloadConfigurationFiles() {
		menuIndexConfig.reload();
		loadMenus();
	}

	public CustomConfig getMessagesConfig() {
		return messagesConfig;
	}

	public CustomConfig getMenuIndexConfig() {
		return menuIndexConfig;
	}

	/** Returns the menu config with this file name (e.g. "example.yml"), or null. */
	public CustomConfig getMenuConfig(String name) {
		return menuConfigs.get(name);
	}

	public boolean contains(String name) {
		return menuConfigs.containsKey(name);
	}

	/** Public menus are pages 0, 1, 2... in index order, private menus -2, -3...
	 * An unknown name gives -1. */
	public int getMenuConfigPage(String name) {
		int page = 0;
		int privatePage = -2;
		for (Map.Entry<String, CustomConfig> entry : menuConfigs.entrySet()) {
			boolean isPrivate = entry.getValue().getConfig().getBoolean("settings.private");
			if (entry.getKey().equals(name)) {
				return isPrivate ? privatePage : page;
			}
			if (isPrivate) {
				privatePage--;
			} else {
				page++;
			}
		}
		return -1;
	}

	/** Returns the file name of the menu on this page, or "" when there is none. */
	public String getMenuName(int page) {
		for (String name : menuConfigs.keySet()) {
			if (getMenuConfigPage(name) == page) {
				return name;
			}
		}
		return "";
	}

	/** Returns the player's config, or null when it isn't loaded. */
	public CustomConfig getPlayerConfig(UUID id) {
		return playerConfigs.get(id);
	}

	/** Loads players/&lt;uuid&gt;.yml, creating it when missing. */
	public void loadPlayerConfig(UUID id) {
		playerConfigs.put(id, new CustomConfig(core, "players", id.toString() + ".yml", false));
	}

	public void removePlayerConfig(UUID id) {
		playerConfigs.remove(id);
	}
}
