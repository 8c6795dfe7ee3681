// Stand-in for VanishNoPacket: a player was vanished or shown again.
package org.kitteh.vanish.event;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class VanishStatusChangeEvent extends Event {
    private static final HandlerList handlers = new HandlerList();
    private final Player player;
    private final boolean vanishing;

    public VanishStatusChangeEvent(Player player, boolean vanishing) {
        this.player = player;
        this.vanishing = vanishing;
    }

    public Player getPlayer() { return player; }

    public boolean isVanishing() { return vanishing; }

    @Override
    public HandlerList getHandlers() { return handlers; }

    public static HandlerList getHandlerList() { return handlers; }
}
