// Stand-in for SuperVanish / PremiumVanish: a player is being vanished.
package de.myzelyam.api.vanish;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Not cancellable here, unlike SuperVanish's event, which listeners can cancel.
 */
public class PlayerHideEvent extends Event {
    private static final HandlerList handlers = new HandlerList();
    private final Player player;

    public PlayerHideEvent(Player player) { this.player = player; }

    public Player getPlayer() { return player; }

    @Override
    public HandlerList getHandlers() { return handlers; }

    public static HandlerList getHandlerList() { return handlers; }
}
