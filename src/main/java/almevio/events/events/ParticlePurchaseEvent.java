/*
 * Custom Bukkit event that carries only the buying player; the purchase listener looks up the hat
 * by the player's id. getHandlers and getHandlerList return the same static list, as Bukkit's
 * event system requires.
 */
package almevio.events.events;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 *
 * Class to represent a player buying the hat they are purchasing.
 *
 */
public class ParticlePurchaseEvent extends Event {

    private static final HandlerList handlers = new HandlerList();

    private Player player;

    public ParticlePurchaseEvent(Player player) {
        this.player = player;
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
}
