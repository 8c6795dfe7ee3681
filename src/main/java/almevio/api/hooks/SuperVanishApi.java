/*
 * Tracks vanish state through SuperVanish's VanishAPI. The base constructor registers this
 * listener, so its hide and show events set or clear the vanished mark on the player's hat.
 * isVanished asks the API directly instead of reading that mark.
 */
package almevio.api.hooks;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;

import almevio.Core;
import de.myzelyam.api.vanish.PlayerHideEvent;
import de.myzelyam.api.vanish.PlayerShowEvent;
import de.myzelyam.api.vanish.VanishAPI;

/**
 *
 * Hook into SuperVanish and PremiumVanish, which share one API.
 *
 */
public class SuperVanishApi extends VanishApi {

    public SuperVanishApi(Core core) {
        super(core);
    }

    @Override
    public boolean isVanished(Player player) {
        return VanishAPI.isInvisible(player);
    }

    @EventHandler
    public void onPlayerHide(PlayerHideEvent event) {
        setVanished(event.getPlayer(), true);
    }

    @EventHandler
    public void onPlayerShow(PlayerShowEvent event) {
        setVanished(event.getPlayer(), false);
    }
}
