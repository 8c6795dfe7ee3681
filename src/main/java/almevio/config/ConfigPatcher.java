/*
 * Brings an existing config.yml or messages.yml up to the versions held in this class. It compares
 * each file's "config-version" number with the target, adds any missing keys, stamps the new
 * version and saves. The check methods decide whether to patch and the private patch methods do
 * the writing. hasUpdates records whether either check patched anything during this instance's
 * life.
 */
package almevio.config;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;

import almevio.Core;

public class ConfigPatcher {

    private final Core core;

    public ConfigPatcher(Core core) {
        this.core = core;
    }

    /**
     * A file stamped 1.2 compares below 1.3 and is patched once, then stamped 1.3 so later starts
     * skip it; raising this value is what makes new keys in patchMainConfig reach existing files.
     */
    private final double mainConfigVersion = 1.3;
    private final double messageConfigVersion = 1.0;
    private boolean hasUpdates = false;

    /** Check if the user is updating from a previous version. If the version is out of date, the config will be patched with new key/value pairs. */
    public void checkConfigVersion(FileConfiguration config) {
        // A missing key reads as 0, so a config with no version line is patched.
        if (config.getDouble("config-version", 0) < mainConfigVersion) {
            patchMainConfig(config);
            hasUpdates = true;
        }
    }

    public void checkMessagesVersion(CustomConfig config) {
        FileConfiguration messages = config.getConfig();
        if (messages != null && messages.getDouble("config-version") < messageConfigVersion) {
            patchMessagesConfig(config);
            hasUpdates = true;
        }
    }

    /** Returns true if the plugin needed to perform an update to the config */
    public boolean hasUpdates() { return hasUpdates; }

    private void patchMainConfig(FileConfiguration config) {
        Core.log("Updating config.yml");

        // Each key is written only when it is unset, so values a user already chose are kept.
        if (!config.isSet("defaults.disabled_worlds")) {
            List<String> disabledWorlds = new ArrayList<>();
            config.set("defaults.disabled_worlds", disabledWorlds);
        }

        if (!config.isSet("defaults.check_world_permission")) {
            config.set("defaults.check_world_permission", false);
        }

        // Only the absence of the whole section is checked; if the section exists with some
        // sub-keys missing, none of them are added.
        if (!config.isSet("defaults.open_menu_with_item")) {
            // defaults
            config.set("defaults.open_menu_with_item.enabled", false);
            config.set("defaults.open_menu_with_item.default_menu", "example.yml");
            config.set("defaults.open_menu_with_item.id", "NETHER_STAR");
            config.set("defaults.open_menu_with_item.damage-value", 0);
        }


        if (!config.isSet("defaults.load_player_particles_on_join")) {
            config.set("defaults.load_player_particles_on_join", true);
        }
        config.set("config-version", mainConfigVersion);
        config.options().copyHeader(true);
        // This saves through the plugin rather than through the passed object, so the config given
        // to checkConfigVersion must be the one core.saveConfig writes, or the patch is not
        // persisted.
        core.saveConfig();
    }

    private void patchMessagesConfig(CustomConfig config) {
        Core.log("Updating messages.yml");
        // No keys are added here; only the version stamp and the header option are refreshed
        // before saving.
        config.getConfig().set("config-version", messageConfigVersion);
        config.getConfig().options().copyHeader(true);
        config.save();
    }


}
