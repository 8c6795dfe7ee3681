package almevio.editor.menus;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;

import almevio.editor.MenuBuilder;
import almevio.util.ItemUtil;

public class EditorResizeMenu extends EditableMenu {

    public EditorResizeMenu() {
        menu = Bukkit.createInventory(null, 27, "Resize Menu");
        buildMenu();
    }

    @Override
    public void process(MenuBuilder builder, InventoryClickEvent event, Player player) {
        int slot = event.getRawSlot();
        // Slots 10-12 are one to three rows and 14-16 four to six, as in MenuBuilder.updateResizeMenu.
        if ((slot >= 10 && slot <= 12) || (slot >= 14 && slot <= 16)) {
            ((EditorMenu) builder.getEditorMenu()).resize(slot - 9 - (slot > 13 ? 1 : 0));
            builder.openResizeMenu();
        } else if (slot == 22) {
            builder.openSettingsMenu();
        }
    }

    /**
     * MenuBuilder sets the damage of the buttons so the current size stands out.
     */
    public void buildMenu() {
        for (int rows = 1; rows <= 6; rows++) {
            menu.setItem(9 + (rows > 3 ? rows + 1 : rows), ItemUtil.createItem(Material.STAINED_GLASS_PANE, 1, 8,
                    "§e" + rows + (rows == 1 ? " Row" : " Rows")));
        }
        menu.setItem(22, ItemUtil.createItem(Material.NETHER_STAR, 1, 0, "§6Back"));
    }
}
