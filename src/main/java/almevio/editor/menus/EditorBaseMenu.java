/*
 * Turns clicks in the editor's base menu into navigation on the MenuBuilder. The display name is
 * stripped of colour codes and lowercased; "empty slot" placeholders are handled first, and any
 * other item with meta is treated as an editable entry keyed by its raw slot. Left click selects
 * that entry and opens the main menu, right click opens settings, and shift right click deletes
 * the entry.
 */
package almevio.editor.menus;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import almevio.editor.MenuBuilder;

public class EditorBaseMenu extends EditableMenu {

    @Override
    public void process(MenuBuilder builder, InventoryClickEvent event, Player player) {
        ItemStack clickedItem = event.getCurrentItem();
        if (clickedItem != null) {
            ItemMeta itemMeta = clickedItem.getItemMeta();
            if (itemMeta == null) return;

            String rawName = itemMeta.hasDisplayName() ? ChatColor.stripColor(itemMeta.getDisplayName()) : "";
            int slot = event.getRawSlot();

            switch (rawName.toLowerCase()) {
                case "empty slot":
                    if (event.isLeftClick()) {
                        // Only the slot is recorded for a placeholder; no target item or hat is
                        // set before the main menu opens.
                        builder.setTargetSlot(event.getRawSlot());
                        builder.openMainMenu();
                    } else if (event.isRightClick()) {
                        builder.openSettingsMenu();
                    }
                    return;
                default:
                    break;
            }

            if (event.isLeftClick()) {
                builder.setTargetSlot(slot);
                builder.setTargetItem(clickedItem);
                // The hat is looked up by the same raw slot that was clicked, so slot numbers here
                // must match the editor menu's own layout.
                builder.setTargetHat(builder.getEditorMenu().getHat(slot));
                builder.openMainMenu();
            }
            if (event.isRightClick()) {
                // isRightClick also holds for shift right clicks, so this check is what separates
                // deletion from opening settings.
                if (event.isShiftClick()) {
                    builder.deleteItem(slot);
                } else {
                    builder.openSettingsMenu();
                }
            }

        }
    }
}
