/*
 * Base type for the editor's inventory menus: subclasses fill the protected menu inventory,
 * usually from buildMenu, and override process to turn clicks into calls on the shared
 * MenuBuilder.
 */
package almevio.editor.menus;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

import almevio.editor.MenuBuilder;
import almevio.util.ItemUtil;

public class EditableMenu {
    protected Inventory menu;
    /**
     * Each subclass gets its own instance, and any subclass can place it as a main-menu button.
     */
    protected final ItemStack mainMenuButton = ItemUtil.createItem(Material.NETHER_STAR, 1, 0, "§6Main Menu");

    public void process(MenuBuilder builder, InventoryClickEvent event, Player player) {

    }

    public void buildMenu() {

    }

    public Inventory getMenu() {
        return menu;
    }

}
