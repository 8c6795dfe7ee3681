// Stand-in for the Bukkit API: a player moved to a new location.
package org.bukkit.event.player;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class PlayerMoveEvent extends Event {
    private static final HandlerList handlers = new HandlerList();
    private final Player player;
    private final Location to;

    /**
     * Unlike Bukkit's, it has no from location, setTo or cancelling.
     */
    public PlayerMoveEvent(Player player, Location to) {
        this.player = player;
        this.to = to;
    }

    public Player getPlayer() { return player; }

    public Location getTo() { return to; }

    @Override
    public HandlerList getHandlers() { return handlers; }

    public static HandlerList getHandlerList() { return handlers; }
}
