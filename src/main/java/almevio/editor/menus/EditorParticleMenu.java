/*
 * Lists the supported particles as clickable icons and applies the chosen one to the hat being
 * edited. buildMenu fills the page once from StaticEditor's dictionary. process treats any named
 * item other than the main menu button as a particle name and updates the target item with it. It
 * then returns to the hat editor in both cases.
 */
package almevio.editor.menus;

import java.util.Map;
import java.util.TreeMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import almevio.editor.MenuBuilder;
import almevio.editor.StaticEditor;
import almevio.particles.ParticleEffect;
import almevio.util.ItemUtil;

public class EditorParticleMenu extends EditableMenu {

    public EditorParticleMenu() {
        menu = Bukkit.createInventory(null, 54, "Select a Particle");
        buildMenu();
    }

    @Override
    public void process(MenuBuilder builder, InventoryClickEvent event, Player player) {
        ItemStack clickedItem = event.getCurrentItem();
        if (clickedItem != null) {
            ItemMeta itemMeta = clickedItem.getItemMeta();
            if (itemMeta == null) return;

            String rawName = itemMeta.hasDisplayName() ? ChatColor.stripColor(itemMeta.getDisplayName()) : "";
            // Every other item is named after its particle.
            if (!rawName.equalsIgnoreCase("main menu"))
                builder.updateParticle(builder.getTargetItem(), ParticleEffect.fromName(rawName));
            // Any click on an item that has meta leaves this page, including the main menu button.
            builder.openMainMenu();
        }
    }

    /**
     * One icon per supported particle of the dictionary, in name order from slot 0, and the main
     * menu button at 49.
     */
    public void buildMenu() {
        int slot = 0;
        // Copying into a TreeMap sorts the entries by key, so the icons appear in name order
        // whatever order the dictionary keeps. Unsupported particles take no slot, so they leave
        // no gaps.
        for (Map.Entry<String, ItemStack> entry : new TreeMap<>(StaticEditor.getDictionary()).entrySet()) {
            ItemStack icon = entry.getValue();
            if (ParticleEffect.fromName(entry.getKey()).isSupported())
                menu.setItem(slot++, ItemUtil.createItem(icon.getType(), 1, icon.getDurability(), "§e" + entry.getKey()));
        }
        // Its name is "main menu", which process checks before treating a name as a particle.
        menu.setItem(49, mainMenuButton);
    }
}
