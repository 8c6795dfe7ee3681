/*
 * Tracks vanish state through VanishNoPacket. One status-change handler copies isVanishing onto
 * the player's hat mark, while isVanished asks the plug-in's manager directly.
 */
package almevio.api.hooks;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;

import almevio.Core;
import org.kitteh.vanish.VanishPlugin;
import org.kitteh.vanish.event.VanishStatusChangeEvent;

/**
 *
 * Hook into VanishNoPacket.
 *
 */
public class VanishNoPacketApi extends VanishApi {

    private final VanishPlugin plugin;

    public VanishNoPacketApi(Core core) {
        super(core);
        // The base constructor has already registered the listener at this point. The handler
        // never reads this field, but isVanished depends on the lookup by name having found the
        // plug-in.
        plugin = (VanishPlugin) core.getServer().getPluginManager().getPlugin("VanishNoPacket");
    }

    @Override
    public boolean isVanished(Player player) {
        return plugin.getManager().isVanished(player);
    }

    @EventHandler
    public void onVanishStatusChange(VanishStatusChangeEvent event) {
        setVanished(event.getPlayer(), event.isVanishing());
    }
}
