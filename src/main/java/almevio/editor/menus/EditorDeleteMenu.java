/*
 * Shows a 27-slot confirmation screen with a confirm block at slot 12 and a cancel block at slot
 * 14. Confirming asks the editor's BaseMenu to delete itself, then messages the player and closes
 * their inventory. Cancelling goes back to the settings menu.
 */
package almevio.editor.menus;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import almevio.editor.MenuBuilder;
import almevio.ui.BaseMenu;
import almevio.util.ItemUtil;

public class EditorDeleteMenu extends EditableMenu {

    public EditorDeleteMenu() {
        menu = Bukkit.createInventory(null, 27, "§8Are you sure?");
        buildMenu();
    }

    @Override
    public void process(MenuBuilder builder, InventoryClickEvent event, Player player) {
        ItemStack clickedItem = event.getCurrentItem();
        if (clickedItem != null) {
            ItemMeta itemMeta = clickedItem.getItemMeta();
            if (itemMeta == null) return;

            String rawName = itemMeta.hasDisplayName() ? ChatColor.stripColor(itemMeta.getDisplayName()) : "";
            switch (rawName.toLowerCase()) {
                case "let's do it":
                    // This local variable shadows the inherited inventory field of the same name
                    // within this case.
                    BaseMenu menu = builder.getEditorMenu();

                    // If there is no editor menu or deleteMenu returns false, no message is sent
                    // and the player stays on this screen.
                    if (menu != null && menu.deleteMenu()) {
                        player.sendMessage("§bSuccessfully deleted menu");
                        player.closeInventory();
                    }
                    break;
                case "nevermind":
                    builder.openSettingsMenu();
                    break;
            }
        }
    }

    public void buildMenu() {
        ItemStack cancel = ItemUtil.createItem(Material.REDSTONE_BLOCK, 1, 0, "§6Nevermind");
        ItemStack confirm = ItemUtil.createItem(Material.DIAMOND_BLOCK, 1, 0, "§2Let's do it");

        // All other slots stay empty; items without meta are ignored by process.
        menu.setItem(12, confirm);
        menu.setItem(14, cancel);
    }

}
