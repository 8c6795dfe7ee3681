/*
 * Tracks movement for players whose hat uses the WHEN_AFK or WHEN_MOVING mode. Each move stamps
 * the last-movement time. For a player marked AFK, the first move records an AFK anchor location.
 * Later moves clear the AFK state once the player changes world or moves more than about 2.45
 * blocks from the anchor.
 */
package almevio.events.listeners;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

import almevio.Core;
import almevio.appearance.Hat;
import almevio.manager.ParticleManager;
import almevio.util.ParticleUtil;

/**
 *
 * Class which listens for when a player moves, used to update player's afk state.
 *
 */
public class EventMovement implements Listener {

    final Core core;
    final ParticleManager particleManager;

    public EventMovement(Core core) {
        this.core = core;
        particleManager = core.getParticleManager();
        core.getServer().getPluginManager().registerEvents(this, core);
    }
    @EventHandler
    public void onPlayerMove(PlayerMoveEvent event){
        UUID id = event.getPlayer().getUniqueId();
        if(particleManager != null) {
            Hat hat = particleManager.getPlayerHat(id);
            if (hat != null) {
                // Players whose hat ignores movement are skipped, so their movement timestamps are
                // never updated.
                boolean canCheckMovement = hat.containsMode(ParticleUtil.ParticleMode.WHEN_AFK) || hat.containsMode(ParticleUtil.ParticleMode.WHEN_MOVING);
                if (canCheckMovement) {
                    particleManager.setPlayerLastMovement(id, System.currentTimeMillis());
                    if (particleManager.playerIsAfk(id)) {
                        Location afkLocation = particleManager.getPlayerAfkLocation(id);
                        if (afkLocation != null) {
                            Location toLocation = event.getTo();
                            if (toLocation == null) return;
                            if (toLocation.getWorld().equals(afkLocation.getWorld())) {
                                // Squared distance avoids a square root. A move from (0,0,0) to
                                // (2,1,1) gives 4+1+1 = 6, which is not above 6, so the player
                                // stays AFK.
                                if (afkLocation.distanceSquared(toLocation) > 6)
                                    particleManager.setPlayerAfk(id, false);
                            } else particleManager.setPlayerAfk(id, false);
                        } else {
                            if (event.getTo() != null)
                                particleManager.setPlayerAfkLocation(id, event.getTo());
                        }
                    }
                }
            }
        }
    }
}
