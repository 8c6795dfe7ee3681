// Stand-in for VanishNoPacket: the plug-in, giving access to its vanish manager.
package org.kitteh.vanish;

import org.bukkit.plugin.java.JavaPlugin;

public class VanishPlugin extends JavaPlugin {
    private final VanishManager manager = new VanishManager();

    public VanishManager getManager() { return manager; }
}
