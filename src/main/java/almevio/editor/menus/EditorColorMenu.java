/*
 * Builds two colour pickers and applies clicks on them to the target hat through the MenuBuilder.
 * The 54-slot inventory offers preset colours, per-channel RGB steppers, Back and Random Colors.
 * The 36-slot inventory offers Red, Green and Blue dyes and a main-menu button. One process method
 * serves both inventories, because it matches clicks only by the stripped, lowercased display
 * name. Preset names set fixed RGB values, the steppers adjust the hat's current colour, and
 * Random Colors clears the colour.
 */
package almevio.editor.menus;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import almevio.editor.MenuBuilder;
import almevio.particles.ParticleEffect;
import almevio.util.ItemUtil;
import almevio.util.MathUtil;

public class EditorColorMenu extends EditableMenu {
    /**
     * Field initializers run before the constructor body, so both inventories already exist when
     * the constructor calls buildMenu.
     */
    private Inventory ordinaryInv = Bukkit.createInventory(null, 54, "Select or Create a Color");
    private Inventory noteInv = Bukkit.createInventory(null, 36, "Select or Create a Color");

    public EditorColorMenu() {
        buildMenu();
    }

    /**
     * Items without meta return early. Names with no matching case, including the empty name of
     * items without a display name, fall through the switch, which has no default, so nothing
     * happens.
     */
    public void process(MenuBuilder builder, InventoryClickEvent event, Player player) {
        ItemStack clickedItem = event.getCurrentItem();

        if (clickedItem != null) {

            // Any click other than a left click counts as -1, middle clicks included. Shift
            // multiplies the step by 10, so one click moves a channel by +1, +10, -1 or -10.
            double mouseClick = event.isLeftClick() ? 1 : -1;
            double shiftClick = event.isShiftClick() ? 10 : 1;

            ItemMeta itemMeta = clickedItem.getItemMeta();
            if (itemMeta == null) return;

            String rawName = itemMeta.hasDisplayName() ? ChatColor.stripColor(itemMeta.getDisplayName()) : "";

            // If the hat has no colour, the steppers start from 0, 0, 0.
            int r = 0, g = 0, b = 0;
            ParticleEffect.ParticleColor particleColor = builder.getTargetHat().getColor();
            if (particleColor != null) {
                r = particleColor.getRed();
                g = particleColor.getGreen();
                b = particleColor.getBlue();
            }

            // Colour codes are stripped before lowercasing, so "§eLight Blue" matches "light
            // blue". The RGB values in these cases are separate from the R/G/B lore written in
            // buildMenu, so a change to one must be copied to the other by hand.
            switch (rawName.toLowerCase()) {
                case "white":
                    builder.updateTargetColor(255, 255, 255);
                    break;
                // The note inventory's Red, Green and Blue dyes also land in these preset cases,
                // giving 255,0,0, 0,255,0 and 0,0,255.
                case "red":
                    builder.updateTargetColor(255, 0, 0);
                    break;
                case "lime":
                    builder.updateTargetColor(191, 255, 0);
                    break;
                case "light blue":
                    builder.updateTargetColor(173, 216, 230);
                    break;
                case "pink":
                    builder.updateTargetColor(255, 192, 203);
                    break;
                case "orange":
                    builder.updateTargetColor(255, 140, 0);
                    break;
                case "green":
                    builder.updateTargetColor(0, 255, 0);
                    break;
                case "blue":
                    builder.updateTargetColor(0, 0, 255);
                    break;
                case "magenta":
                    builder.updateTargetColor(255, 0, 255);
                    break;
                case "cyan":
                    builder.updateTargetColor(0, 255, 255);
                    break;
                case "purple":
                    builder.updateTargetColor(160, 32, 219);
                    break;
                case "gray":
                    builder.updateTargetColor(190, 190, 190);
                    break;
                case "brown":
                    builder.updateTargetColor(165, 42, 42);
                    break;
                case "black":
                    builder.updateTargetColor(0, 0, 0);
                    break;
                case "yellow":
                    builder.updateTargetColor(255, 255, 0);
                    break;
                case "change red value":
                    // The compound assignment narrows the double result back to int. For example,
                    // red 250 with a shift left click gives 250 + 1 * 10 = 260, which the clamp
                    // bounds of 0 and 255 bring to 255. Red 5 with a shift right click gives -5,
                    // which becomes 0.
                    r += mouseClick * shiftClick;
                    r = MathUtil.clamp(r, 0, 255);
                    builder.updateTargetColor(r, g, b);
                    break;
                case "change green value":
                    g += mouseClick * shiftClick;
                    g = MathUtil.clamp(g, 0, 255);
                    builder.updateTargetColor(r, g, b);
                    break;
                case "change blue value":
                    b += mouseClick * shiftClick;
                    b = MathUtil.clamp(b, 0, 255);
                    builder.updateTargetColor(r, g, b);
                    break;
                case "random colors":
                    // This case does not call updateTargetColor. It removes the colour, sets the
                    // speed to 1, marks the editor menu modified and refreshes the colour menu
                    // directly.
                    builder.getTargetHat().removeColor();
                    builder.getTargetHat().setSpeed(1);
                    builder.getEditorMenu().setModified(true);
                    builder.updateColorMenu();
                    break;
                case "back":
                // Both labels lead to the main menu: the "Back" star in the ordinary inventory and
                // the inherited "Main Menu" button in the note inventory.
                case "main menu":
                    builder.openMainMenu();
                    break;
            }
        }
    }

    /**
     * The inherited menu field is never assigned in this class; callers reach its two inventories
     * through this getter and getNoteMenu.
     */
    public Inventory getOrdinaryMenu() {
        return ordinaryInv;
    }

    public Inventory getNoteMenu() {
        return noteInv;
    }

    /**
     * Slot = row * 9 + column. The presets fill columns 1 to 5 of rows 1 to 3, so 10 to 14, 19 to
     * 23 and 28 to 32.
     */
    public void buildMenu() {
        ordinaryInv.setItem(10, ItemUtil.createItem(Material.STAINED_GLASS_PANE, 1, 0, "§eWhite", "§7Set this particles color", "§7to white.", "",
                "§7• §eR: §f255", "§7• §eG: §f255", "§7• §eB: §f255"));
        ordinaryInv.setItem(11, ItemUtil.createItem(Material.STAINED_GLASS_PANE, 1, 14, "§eRed", "§7Set this particles color", "§7to red.",
                "", "§7• §eR: §f255", "§7• §eG: §f0", "§7• §eB: §f0"));
        ordinaryInv.setItem(12, ItemUtil.createItem(Material.STAINED_GLASS_PANE, 1, 5, "§eLime", "§7Set this particles color", "§7to lime.", "",
                "§7• §eR: §f191", "§7• §eG: §f255", "§7• §eB: §f0"));
        ordinaryInv.setItem(13, ItemUtil.createItem(Material.STAINED_GLASS_PANE, 1, 3, "§eLight Blue", "§7Set this particles color", "§7to light blue.",
                "", "§7• §eR: §f173", "§7• §eG: §f216", "§7• §eB: §f230"));
        ordinaryInv.setItem(14, ItemUtil.createItem(Material.STAINED_GLASS_PANE, 1, 6, "§ePink", "§7Set this particles color", "§7to pink.",
                "", "§7• §eR: §f255", "§7• §eG: §f192", "§7• §eB: §f203"));
        ordinaryInv.setItem(19, ItemUtil.createItem(Material.STAINED_GLASS_PANE, 1, 7, "§eGray", "§7Set this particles color", "§7to gray.",
                "", "§7• §eR: §f190", "§7• §eG: §f190", "§7• §eB: §f190"));
        ordinaryInv.setItem(20, ItemUtil.createItem(Material.STAINED_GLASS_PANE, 1, 1, "§eOrange", "§7Set this particles color", "§7to orange.",
                "", "§7• §eR: §f255", "§7• §eG: §f140", "§7• §eB: §f0"));
        ordinaryInv.setItem(21, ItemUtil.createItem(Material.STAINED_GLASS_PANE, 1, 13, "§eGreen", "§7Set this particles color", "§7to green.",
                "", "§7• §eR: §f0", "§7• §eG: §f255", "§7• §eB: §f0"));
        ordinaryInv.setItem(22, ItemUtil.createItem(Material.STAINED_GLASS_PANE, 1, 11, "§eBlue", "§7Set this particles color", "§7to blue.",
                "", "§7• §eR: §f0", "§7• §eG: §f0", "§7• §eB: §f255"));
        ordinaryInv.setItem(23, ItemUtil.createItem(Material.STAINED_GLASS_PANE, 1, 2, "§eMagenta", "§7Set this particles color", "§7to magenta.",
                "", "§7• §eR: §f255", "§7• §eG: §f0", "§7• §eB: §f255"));

        ordinaryInv.setItem(28, ItemUtil.createItem(Material.STAINED_GLASS_PANE, 1, 15, "§eBlack", "§7Set this particles color", "§7to black.",
                "", "§7• §eR: §f0", "§7• §eG: §f0", "§7• §eB: §f0"));
        ordinaryInv.setItem(29, ItemUtil.createItem(Material.STAINED_GLASS_PANE, 1, 4, "§eYellow", "§7Set this particles color", "§7to yellow.",
                "", "§7• §eR: §f255", "§7• §eG: §f255", "§7• §eB: §f0"));
        ordinaryInv.setItem(30, ItemUtil.createItem(Material.STAINED_GLASS_PANE, 1, 12, "§eBrown", "§7Set this particles color", "§7to brown.",
                "", "§7• §eR: §f165", "§7• §eG: §f42", "§7• §eB: §f42"));
        ordinaryInv.setItem(31, ItemUtil.createItem(Material.STAINED_GLASS_PANE, 1, 10, "§ePurple", "§7Set this particles color", "§7to purple.",
                "", "§7• §eR: §f160", "§7• §eG: §f32", "§7• §eB: §f219"));
        ordinaryInv.setItem(32, ItemUtil.createItem(Material.STAINED_GLASS_PANE, 1, 9, "§eCyan", "§7Set this particles color", "§7to cyan.",
                "", "§7• §eR: §f0", "§7• §eG: §f255", "§7• §eB: §f255"));

        // These three land in column 7 of rows 1 to 3, at slots 16, 25 and 34, beside the preset
        // rows.
        ordinaryInv.setItem(9+7, ItemUtil.createItem(Material.INK_SACK, 1, 1, "§eChange Red Value"));
        ordinaryInv.setItem((9*2)+7, ItemUtil.createItem(Material.INK_SACK, 1, 2, "§eChange Green Value"));
        ordinaryInv.setItem((9*3)+7, ItemUtil.createItem(Material.INK_SACK, 1, 4, "§eChange Blue Value"));

        // In the bottom row: Back at slot 48 and Random Colors at slot 50.
        ordinaryInv.setItem((9*5)+3, ItemUtil.createItem(Material.NETHER_STAR, 1, 0, "§6Back"));
        ordinaryInv.setItem((9*5)+5, ItemUtil.createItem(Material.EXP_BOTTLE, 1, 0, "§eRandom Colors", "§7Give this particle", "§7random colors."));

        // The note inventory has three dyes in the middle of row 1 (slots 12 to 14) and the
        // main-menu button at slot 31.
        noteInv.setItem(12, ItemUtil.createItem(Material.INK_SACK, 1, 1, "§eRed"));
        noteInv.setItem(13, ItemUtil.createItem(Material.INK_SACK, 1, 2, "§eGreen"));
        noteInv.setItem(14, ItemUtil.createItem(Material.INK_SACK, 1, 4, "§eBlue"));
        noteInv.setItem((3*9)+4, mainMenuButton);
    }
}
