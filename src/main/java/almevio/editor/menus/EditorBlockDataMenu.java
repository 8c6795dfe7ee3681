/*
 * Shows a 27-slot picker filled with panes, with a Back star at slot 13. Back returns to the main
 * menu. Clicking a block item in the player's own inventory hands that item to the MenuBuilder as
 * the particle's block data and then returns to the main menu.
 */
package almevio.editor.menus;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

import almevio.editor.MenuBuilder;
import almevio.util.ItemUtil;

public class EditorBlockDataMenu extends EditableMenu {

    public EditorBlockDataMenu() {
        menu = Bukkit.createInventory(null, 27, "Select a Block");
        buildMenu();
    }

    @Override
    public void process(MenuBuilder builder, InventoryClickEvent event, Player player) {
        ItemStack clickedItem = event.getCurrentItem();

        if (clickedItem != null) {
            int menuSize = event.getInventory().getSize();
            int slot = event.getRawSlot();

            // Raw slots below the top inventory's size belong to this picker, 0 to 26 here; from
            // 27 up they are the player's inventory, so clicks on the filler panes do nothing.
            if (slot < menuSize) {
                if (slot == 13) {
                    builder.openMainMenu();
                }
            } else {
                // Non-block items are ignored and the picker stays open.
                if (clickedItem.getType().isBlock()) {
                    builder.updateParticleBlockData(clickedItem);
                    builder.openMainMenu();
                }
            }

        }
    }

    public void buildMenu() {
        ItemStack item = ItemUtil.createItem(Material.STAINED_GLASS_PANE, 1, 8, "§eSelect a block", "§7Select a block from your", "§7inventory to set as this",
                "§7particles block-data");

        for (int i = 0; i < menu.getSize(); i++) {
            menu.setItem(i, item);
        }

        // Placed after the fill loop, which would otherwise overwrite it with a pane.
        menu.setItem(13, ItemUtil.createItem(Material.NETHER_STAR, 1, 0, "§6Back"));
    }

}
