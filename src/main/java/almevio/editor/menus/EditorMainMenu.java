/*
 * Builds the 54-slot page that edits one hat and routes clicks on it to the player's MenuBuilder.
 * buildMenu lays out the fixed buttons once, in the constructor. process strips the colour from
 * the clicked item's display name, lower-cases it and dispatches on it. It either passes the click
 * direction and shift multiplier to a builder step method or opens a sub-page. Matching goes by
 * name, not by slot, so buttons that buildMenu does not place, such as Equip or Change Color, work
 * as long as their names match a case.
 */
package almevio.editor.menus;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import almevio.Core;
import almevio.editor.MenuBuilder;
import almevio.particles.ParticleEffect;
import almevio.util.ItemUtil;

/**
 * Template of the page that edits one hat. MenuBuilder copies it for each player, writes the lore
 * of each item from the selected hat and adds slots 28, 29, 33 and 50.
 */
public class EditorMainMenu extends EditableMenu {

    public EditorMainMenu() {
        // 54 slots is six rows, which is room for the Back button at 49 and the slot 50 that
        // MenuBuilder adds.
        menu = Bukkit.createInventory(null, 54, "Edit Particle");
        buildMenu();
    }

    @Override
    public void process(MenuBuilder builder, InventoryClickEvent event, Player player) {
        ItemStack clickedItem = event.getCurrentItem();
        // A click on nothing gives a null item and is ignored. An item with no meta returns early.
        if (clickedItem != null) {
            ItemMeta itemMeta = clickedItem.getItemMeta();
            if (itemMeta == null) return;

            // Stripping the colour turns "§eChange Type" into "Change Type", which matches the
            // case "change type". An unnamed item gives an empty string, which matches no case.
            String rawName = itemMeta.hasDisplayName() ? ChatColor.stripColor(itemMeta.getDisplayName()) : "";
            // Left click steps up and any other click down. Shift multiplies the step by ten where
            // the lore says so; on the type it switches the animation instead.
            int mouseClick = event.isLeftClick() ? 1 : -1;
            // Both values go to the builder unchanged, and each update method decides how to use
            // them. Location, mode, action and tracking receive only the direction.
            int shiftClick = event.isShiftClick() ? 10 : 1;

            // Names that match no case, including the empty one, fall through, so decorative items
            // do nothing.
            switch (rawName.toLowerCase()) {
                case "change type":
                    builder.updateTargetType(clickedItem, mouseClick, shiftClick);
                    break;
                case "change location":
                    builder.updateTargetLocation(clickedItem, mouseClick);
                    break;
                case "change mode":
                    builder.updateTargetMode(clickedItem, mouseClick);
                    break;
                case "change action":
                    builder.updateTargetAction(clickedItem, mouseClick);
                    break;
                case "change tracking method":
                    builder.updateTrackingMethod(clickedItem, mouseClick);
                    break;
                case "change price":
                    builder.updateTargetPrice(clickedItem, mouseClick, shiftClick);
                    break;
                case "change speed":
                    builder.updateTargetSpeed(clickedItem, mouseClick, shiftClick);
                    break;
                case "change count":
                    builder.updateTargetCount(clickedItem, mouseClick, shiftClick);
                    break;
                case "change update frequency":
                    builder.updateTargetFrequency(clickedItem, mouseClick, shiftClick);
                    break;
                case "change color":
                    // Note particles step through their 24 colours here; the others pick an RGB
                    // colour on the colour page.
                    if (ParticleEffect.hasNoteColor(builder.getTargetHat().getParticle()))
                        builder.updateNoteColor(clickedItem, mouseClick, shiftClick);
                    else
                        builder.openColorMenu();
                    break;
                // These open sub-pages. The offset and particle pages come back here through
                // openMainMenu.
                case "change block-data":
                    builder.openBlockDataMenu();
                    break;
                case "change particle":
                    builder.openParticleMenu();
                    break;
                case "change icon":
                    builder.openIconMenu();
                    break;
                case "change offset":
                    builder.openOffsetMenu();
                    break;
                case "change slot":
                    builder.openSlotMenu();
                    break;
                case "equip":
                    // Equips the hat being edited on the clicking player, so its effect shows
                    // without leaving the editor.
                    Core.instance.getParticleManager().equipHat(player, builder.getTargetHat());
                    break;
                case "back":
                    // Back leaves the hat editor for the base menu, unlike the sub-pages' back
                    // buttons, which return to this page.
                    builder.openBaseMenu();
                    break;
            }
        }
    }

    /**
     * The slots are the ones MenuBuilder fills: 10 type, 11 location, 13 particle, 15 price,
     * 16 speed, 19 mode, 20 action, 24 count, 25 offset and 31 icon.
     */
    public void buildMenu() {
        menu.setItem(10, ItemUtil.createItem(Material.BLAZE_POWDER, 1, 0, "§eChange Type"));
        menu.setItem(11, ItemUtil.createItem(Material.DIAMOND_CHESTPLATE, 1, 0, "§eChange Location"));
        menu.setItem(13, ItemUtil.createItem(Material.DOUBLE_PLANT, 1, 0, "§eChange Particle"));
        menu.setItem(15, ItemUtil.createItem(Material.GOLD_INGOT, 1, 0, "§eChange Price"));
        menu.setItem(16, ItemUtil.createItem(Material.SUGAR, 1, 0, "§eChange Speed"));
        menu.setItem(19, ItemUtil.createItem(Material.REDSTONE_TORCH_ON, 1, 0, "§eChange Mode"));
        menu.setItem(20, ItemUtil.createItem(Material.PAPER, 1, 0, "§eChange Action"));
        menu.setItem(24, ItemUtil.createItem(Material.SNOW_BALL, 1, 0, "§eChange Count"));
        menu.setItem(25, ItemUtil.createItem(Material.ARROW, 1, 0, "§eChange Offset"));
        // Only the icon and slot buttons get fixed lore here. For the others, MenuBuilder writes
        // the lore from the selected hat.
        menu.setItem(31, ItemUtil.createItem(Material.DOUBLE_PLANT, 1, 0, "§eChange Icon", "§7Set the item this", "§7particle shows as"));

        // Slots 48 and 49 sit on the bottom row, beside the slot 50 that MenuBuilder fills.
        menu.setItem(48, ItemUtil.createItem(Material.ITEM_FRAME, 1, 0, "§eChange Slot", "§7Move this particle", "§7to another slot"));
        menu.setItem(49, ItemUtil.createItem(Material.NETHER_STAR, 1, 0, "§6Back"));
    }
}
