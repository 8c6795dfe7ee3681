// Stand-in for the Bukkit API: a plug-in the server loaded.
package org.bukkit.plugin;

public interface Plugin {
    String getName();

    PluginDescriptionFile getDescription();

    boolean isEnabled();
}
