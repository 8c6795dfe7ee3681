// Stand-in for the Bukkit API: a player's own 36 slots (0-8 the hotbar), slot 0 held in the main hand.
package org.bukkit.inventory;

public class PlayerInventory extends Inventory {
    public PlayerInventory() { super(36, "Inventory"); }

    public int getHeldItemSlot() { return 0; }

    public void setItemInMainHand(ItemStack item) { setItem(0, item); }
}
