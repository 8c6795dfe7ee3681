/*
 * Serves the 27-slot offset page. Back returns to the hat editor. A click on one of the three axis
 * panes becomes a signed step for MenuBuilder.updateTargetOffset, with three booleans naming the
 * axis. At most one of them is true, since a name can equal only one of "x offset", "y offset" and
 * "z offset".
 */
package almevio.editor.menus;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import almevio.appearance.Hat;
import almevio.editor.MenuBuilder;
import almevio.util.ItemUtil;

/**
 * Template of the offset page. MenuBuilder copies it on each open and writes the lore of 14, 15
 * and 16.
 */
public class EditorOffsetMenu extends EditableMenu {

    public EditorOffsetMenu() {
        menu = Bukkit.createInventory(null, 27, "Adjust Offset");
        buildMenu();
    }

    @Override
    public void process(MenuBuilder builder, InventoryClickEvent event, Player player) {
        ItemStack clickedItem = event.getCurrentItem();
        if (clickedItem != null) {
            ItemMeta itemMeta = clickedItem.getItemMeta();
            if (itemMeta == null) return;

            String rawName = itemMeta.hasDisplayName() ? ChatColor.stripColor(itemMeta.getDisplayName()) : "";
            // Back is handled before the axis checks, so it never reaches updateTargetOffset.
            if (rawName.equalsIgnoreCase("back")) {
                builder.openMainMenu();
                return;
            }

            boolean x = rawName.equalsIgnoreCase("x offset");
            boolean y = rawName.equalsIgnoreCase("y offset");
            boolean z = rawName.equalsIgnoreCase("z offset");
            Hat hat = builder.getTargetHat();
            // Left click adds 0.1 and right click takes it away, shift makes it 1. Middle click
            // steps the axis back by its own value, to 0.
            double mouseClick = event.isLeftClick() ? 0.1 : -0.1;
            double shiftClick = event.isShiftClick() ? 10 : 1;
            if (event.getClick() == ClickType.MIDDLE) {
                // With a Y offset of 1.5, a middle click gives mouseClick -1.5. shiftClick is
                // reset to 1 so that a shift-middle click does not become ten times that.
                mouseClick = -(x ? hat.getXOffset() : y ? hat.getYOffset() : hat.getZOffset());
                shiftClick = 1;
            }
            // Any other item changes nothing. The guard also drops the Z value that the
            // middle-click ternary picks when no axis matched.
            if (x || y || z)
                builder.updateTargetOffset(clickedItem, mouseClick, shiftClick, x, y, z);
        }
    }

    public void buildMenu() {
        // The damage values only set each pane's colour; process matches on the names.
        menu.setItem(14, ItemUtil.createItem(Material.STAINED_GLASS_PANE, 1, 14, "§eX Offset"));
        menu.setItem(15, ItemUtil.createItem(Material.STAINED_GLASS_PANE, 1, 5, "§eY Offset"));
        menu.setItem(16, ItemUtil.createItem(Material.STAINED_GLASS_PANE, 1, 11, "§eZ Offset"));
        menu.setItem(22, ItemUtil.createItem(Material.NETHER_STAR, 1, 0, "§6Back"));
    }
}
