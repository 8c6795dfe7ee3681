/*
 * Shows a 45-slot welcome screen for a newly created menu: a sign at slot 13 explains that the
 * menu starts private, and a "Got It" star at slot 31 leads to the editor's base menu. Clicks on
 * anything other than the star do nothing.
 */
package almevio.editor.menus;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import almevio.editor.MenuBuilder;
import almevio.util.ItemUtil;

public class EditorIntroMenu extends EditableMenu {

    public EditorIntroMenu() {
        menu = Bukkit.createInventory(null, 45, "Here's your new menu");
        buildMenu();
    }

    @Override
    public void process(MenuBuilder builder, InventoryClickEvent event, Player player) {
        ItemStack clickedItem = event.getCurrentItem();
        if (clickedItem != null) {
            ItemMeta itemMeta = clickedItem.getItemMeta();
            if (itemMeta == null) return;

            String rawName = itemMeta.hasDisplayName() ? ChatColor.stripColor(itemMeta.getDisplayName()) : "";
            // "§6Got It" is stripped to "Got It" and lowercased to "got it", so the match ignores
            // both colour codes and case.
            if (rawName.toLowerCase().equals("got it")) {
                builder.openBaseMenu();
            }
        }
    }

    public void buildMenu() {
        // Row 3, column 4, which is slot 31.
        menu.setItem((9 * 3)+4, ItemUtil.createItem(Material.NETHER_STAR, 1, 0, "§6Got It"));

        List<String> lore = new ArrayList<>();
        lore.add("§7This menu is private by default.");
        lore.add("§7Once you're happy with it you can");
        lore.add("§7toggle its visibility in the settings menu");
        lore.add("");
        lore.add("§cPlease note that this editor");
        lore.add("§cis not 100% done. I am still");
        lore.add("§cworking on new features");

        ItemStack info = ItemUtil.createItem(Material.SIGN, 1, 0, "§eWelcome to your new menu");
        // The lore is added here because the item was created with a name only; if the item has no
        // meta, the sign keeps just its name.
        ItemMeta itemMeta = info.getItemMeta();
        if (itemMeta != null) {
            itemMeta.setLore(lore);
            info.setItemMeta(itemMeta);
        }

        menu.setItem(13, info);
    }

}
