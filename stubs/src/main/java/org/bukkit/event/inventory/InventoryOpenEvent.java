// Stand-in for the Bukkit API: a player is opening an inventory.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.InventoryView;

/**
 * Unlike Bukkit's, it cannot be cancelled and getPlayer returns Player.
 */
public class InventoryOpenEvent extends Event {
    private static final HandlerList handlers = new HandlerList();
    private final InventoryView view;

    public InventoryOpenEvent(InventoryView view) { this.view = view; }

    public Player getPlayer() { return view.getPlayer(); }

    @Override
    public HandlerList getHandlers() { return handlers; }

    public static HandlerList getHandlerList() { return handlers; }
}
