/*
 * Builds a three-row settings inventory for the menu editor and sends clicks on it to the
 * MenuBuilder, matched by the clicked item's display name. The constructor fills the inventory
 * through buildMenu, so the item names there must stay in step with the cases in process.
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
import almevio.util.ItemUtil;

public class EditorSettingsMenu extends EditableMenu {

    public EditorSettingsMenu() {
        // Size 27 gives three rows of nine, so slot 22 is the middle of the bottom row.
        menu = Bukkit.createInventory(null, 27, "Menu Settings");
        buildMenu();
    }

    @Override
    public void process(MenuBuilder builder, InventoryClickEvent event, Player player) {
        ItemStack clickedItem = event.getCurrentItem();
        if (clickedItem != null) {
            ItemMeta itemMeta = clickedItem.getItemMeta();
            if (itemMeta == null) return;

            // Stripping colour and lowering case turns "§eToggle Visibility" into "toggle
            // visibility"; an item with no display name gives "" and matches no case.
            String rawName = itemMeta.hasDisplayName() ? ChatColor.stripColor(itemMeta.getDisplayName()) : "";
            // "Menu Title" has no case, so clicking it does nothing here.
            switch (rawName.toLowerCase()) {
                case "toggle visibility":
                    builder.updateEditorPrivacy();
                    break;
                case "resize menu":
                    builder.openResizeMenu();
                    break;
                case "delete menu":
                    builder.openDeleteMenu();
                    break;
                case "back":
                    builder.openBaseMenu();
                    break;
            }
        }
    }

    /**
     * MenuBuilder writes the lore of the title at 10 and of the privacy toggle at 12.
     */
    public void buildMenu() {
        menu.setItem(10, ItemUtil.createItem(Material.SIGN, 1, 0, "§eMenu Title"));
        menu.setItem(12, ItemUtil.createItem(Material.EYE_OF_ENDER, 1, 0, "§eToggle Visibility"));
        menu.setItem(14, ItemUtil.createItem(Material.CHEST, 1, 0, "§eResize Menu", "§7Change how many rows", "§7this menu has"));
        menu.setItem(16, ItemUtil.createItem(Material.TNT, 1, 0, "§cDelete Menu", "§7Delete this menu", "§7and its file"));
        menu.setItem(22, ItemUtil.createItem(Material.NETHER_STAR, 1, 0, "§6Back"));
    }
}
