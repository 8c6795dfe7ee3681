/*
 * Custom Bukkit event carrying a player and the hat state to set, true for on and false for off.
 * The listener stores it in the particle manager and on the player's hat. Both handler getters
 * share one static list.
 */
package almevio.events.events;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 *
 * Class to represent a player's hat being turned on or off.
 *
 */
public class ParticleStatusEvent extends Event {

    private static final HandlerList handlers = new HandlerList();

    private Player player;

    private boolean state;

    public ParticleStatusEvent(Player player, boolean state) {
        this.player = player;
        this.state = state;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList(){
        return handlers;
    }

    public Player getPlayer() {
        return player;
    }

    public boolean getState() {
        return state;
    }
}
