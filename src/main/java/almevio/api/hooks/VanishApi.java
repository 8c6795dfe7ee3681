package almevio.api.hooks;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;

import almevio.Core;
import almevio.appearance.Hat;

/**
 *
 * Base of the vanish hooks: each listens to its plug-in's events and marks the hat of a player
 * who vanishes or reappears, so the particle task skips it meanwhile.
 *
 */
public abstract class VanishApi implements Listener {

    protected final Core core;

    public VanishApi(Core core) {
        this.core = core;
        core.getServer().getPluginManager().registerEvents(this, core);
    }

    public abstract boolean isVanished(Player player);

    /**
     * Stops this hook from acting on its plug-in's events, and clears the vanished mark it left on
     * the online players' hats, as no show event will reach it any more.
     */
    public void unregister() {
        HandlerList.unregisterAll(this);
        for (Player player : Bukkit.getOnlinePlayers()) setVanished(player, false);
    }

    protected void setVanished(Player player, boolean vanished) {
        Hat hat = core.getParticleManager().getPlayerHat(player.getUniqueId());
        if(hat != null) hat.setVanished(vanished);
    }
}
