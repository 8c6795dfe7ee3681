/*
 * Editor menu step that records the clicked raw slot as the builder's current slot and then sends
 * the player back to the editor's main menu.
 */
package almevio.editor.menus;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;

import almevio.editor.MenuBuilder;

public class EditorSlotMenu extends EditableMenu {

    @Override
    public void process(MenuBuilder builder, InventoryClickEvent event, Player player) {
        builder.changeSlot(event.getRawSlot());
        builder.openMainMenu();
    }
}
