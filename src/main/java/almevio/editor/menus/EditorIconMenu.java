/*
 * Shows a 27-slot picker filled with panes, with a Back star at slot 13, and lets the player
 * choose the particle's icon. Back returns to the main menu, while clicking any item in the
 * player's own inventory passes it to the MenuBuilder as the icon and returns to the main menu.
 */
package almevio.editor.menus;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

import almevio.editor.MenuBuilder;
import almevio.util.ItemUtil;

public class EditorIconMenu extends EditableMenu {

    public EditorIconMenu() {
        menu = Bukkit.createInventory(null, 27, "Select an Item");
        buildMenu();
    }

    @Override
    public void process(MenuBuilder builder, InventoryClickEvent event, Player player) {
        ItemStack clickedItem = event.getCurrentItem();

        if (clickedItem != null) { //Check if an item has been clicked
            int menuSize = event.getInventory().getSize();
            int slot = event.getRawSlot();

            // Raw slots 0 to 26 are this picker; only slot 13 acts there.
            if (slot < menuSize) {
                if (slot == 13) {
                    builder.openMainMenu();
                }
            } else {
                // Unlike the block-data picker, there is no check on the item's type here.
                builder.updateParticleIcon(clickedItem);
                builder.openMainMenu();
            }

        }
    }

    public void buildMenu() {
        ItemStack item = ItemUtil.createItem(Material.STAINED_GLASS_PANE, 1, 8, "§eSelect an icon", "§7Select an item from your", "§7inventory to set as this", "§7particles icon");

        for (int i = 0; i < menu.getSize(); i++) {
            menu.setItem(i, item);
        }

        // Placed after the fill loop so the loop does not overwrite it.
        menu.setItem(13, ItemUtil.createItem(Material.NETHER_STAR, 1, 0, "§6Back"));
    }

}
