package almevio.editor.menus;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import almevio.Core;
import almevio.appearance.Hat;
import almevio.config.CustomConfig;
import almevio.editor.MenuBuilder;
import almevio.ui.BaseMenu;

/**
 * The menu file being edited. Every slot without a hat shows the owner's MenuBuilder's empty-slot
 * pane, so it can be clicked to add one.
 */
public class EditorMenu extends BaseMenu {

    private final MenuBuilder builder;

    /**
     * A new menu starts private with six rows, titled after its file, and marked modified so the
     * editor saves it on close.
     */
    public EditorMenu(Core core, Player owner, CustomConfig config, boolean isNew) {
        super(core, owner, config);
        // Create/EditMenuCommand register the owner's builder before it builds this menu.
        builder = core.getMenuManager().getPlayerMenuBuilder(owner.getUniqueId());
        if (isNew) {
            title = fileName.replace(".yml", "");
            rows = 6;
            privateMenu = true;
            modified = true;
            // getTitle reads the config, so the new title goes there too.
            config.getConfig().set("settings.title", title);
            inventory = Bukkit.createInventory(null, rows * 9, title);
        } else {
            loadMenu();
            loadItems();
        }

        for (int i = 0; i < inventory.getSize(); i++) {
            ItemStack item = inventory.getItem(i);
            if (item == null)
                inventory.setItem(i, builder.getEmptySlotItem());
            else if (getHat(i) != null)
                updateParticleOverview(item, getHat(i));
        }
    }

    /**
     * Writes the hat's settings into its icon's lore, above the edit, settings and delete hints.
     */
    public void updateParticleOverview(ItemStack item, Hat hat) {
        List<String> lore = new ArrayList<>();
        lore.add("§7Particle: §f" + hat.getParticle().getName());
        lore.add("§7Type: §f" + hat.getType().getDisplayName());
        lore.add("§7Location: §f" + hat.getLocation().getName());
        lore.add("§7Mode: §f" + hat.getMode().getDisplayName());
        lore.add("§7Action: §f" + hat.getAction().getDisplayName());
        lore.add("§7Price: §f" + hat.getPrice());
        lore.add("§7Speed: §f" + hat.getSpeed() + " §7Count: §f" + hat.getCount());
        lore.add("§7Offset: §f" + hat.getXOffset() + ", " + hat.getYOffset() + ", " + hat.getZOffset());
        if (hat.getColor() != null)
            lore.add("§7Color: §f" + hat.getColor().getRed() + ", " + hat.getColor().getGreen() + ", " + hat.getColor().getBlue());
        if (hat.getType().hasSpeed())
            lore.add("§7Update Frequency: §f" + hat.getTicks());
        lore.addAll(builder.getEmptyLore());
        ItemMeta meta = item.getItemMeta();
        meta.setLore(lore);
        item.setItemMeta(meta);
    }

    /**
     * Changes the size to 1..6 rows. Items and hats in slots that still fit stay, new slots get the
     * empty-slot pane.
     */
    public void resize(int rows) {
        Inventory old = inventory;
        this.rows = rows;
        this.modified = true;
        inventory = Bukkit.createInventory(null, rows * 9, title);
        for (int i = 0; i < inventory.getSize(); i++)
            inventory.setItem(i, i < old.getSize() ? old.getItem(i) : builder.getEmptySlotItem());
        items.keySet().removeIf(slot -> slot >= rows * 9);
    }

    // Every change the editor makes to the hats goes through these two, so they mark the menu for
    // saving.
    @Override
    public void setHat(int slot, Hat hat) {
        super.setHat(slot, hat);
        modified = true;
    }

    @Override
    public void removeHat(int slot) {
        super.removeHat(slot);
        modified = true;
    }

    /**
     * A deleted menu is not written again when the editor closes.
     */
    @Override
    public boolean deleteMenu() {
        boolean deleted = super.deleteMenu();
        if (deleted)
            modified = false;
        return deleted;
    }
}
