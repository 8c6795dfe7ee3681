/*
 * Holds one player's session in the particle-menu editor: the EditorMenu being edited, the
 * selected slot with its Hat and icon item, and this player's own inventories built from the
 * EditorState templates. The open methods record the switch and the new EditorState in
 * StateManager, then open the inventory. The update methods step one property of the selected hat
 * by the click amounts, wrapping or clamping it, refresh the clicked item's lore, and write the
 * hat back with menu.setHat. Most update methods do nothing until a slot and hat are selected,
 * through the setters or openMainMenu.
 */
package almevio.editor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import almevio.Core;
import almevio.appearance.Hat;
import almevio.config.CustomConfig;
import almevio.editor.menus.EditorColorMenu;
import almevio.editor.menus.EditorMenu;
import almevio.editor.menus.EditorOffsetMenu;
import almevio.manager.ConfigManager;
import almevio.manager.StateManager;
import almevio.particles.ParticleEffect;
import almevio.particles.ParticleTracking;
import almevio.particles.ParticleType;
import almevio.ui.BaseMenu;
import almevio.util.ItemLore;
import almevio.util.ItemUtil;
import almevio.util.MathUtil;
import almevio.util.ParticleUtil;

/**
 * One instance serves one player. It builds its own main, settings, resize, colour and offset
 * inventories from the templates' size, title and contents, so changes to their buttons stay with
 * this builder.
 */
public class MenuBuilder {

    private final Core core;

    /**
     * Player whose inventories are opened; the open methods also check it for null before doing
     * anything.
     */
    private final Player owner;
    /**
     * UUID cached once and used as the key in every StateManager call.
     */
    private final UUID ownerID;

    private final StateManager stateManager;
    private final ConfigManager configManager;

    /**
     * Icon shown in the edited menu at targetSlot. Edits change it in place, and it is written
     * back into the menu's inventory when a hat is moved, iconised or committed.
     */
    private ItemStack targetItem;
    /**
     * Placeholder left in a slot whose hat was deleted or moved to an empty slot.
     */
    private ItemStack emptySlotItem;
    /**
     * Buttons reused for the life of the builder. Their type, durability and lore are changed in
     * place, then they are placed into mainMenu slots 28, 29 and 33 when the hat's particle or
     * type calls for them.
     */
    private ItemStack commandItem, colorItem, noteColorItem, dataItem, frequencyItem, trackingItem;
    private List<String> emptyLore;

    /**
     * Menu under edit. Only openNewMenu and openExistingMenu set it. Apart from deleteItem and
     * updateSettingsMenu, the methods use it without a null check, so one of those two must run
     * first.
     */
    private EditorMenu menu;

    /**
     * Built in the constructor and rebuilt by openMainMenu only if null. Slots 28, 29 and 33
     * change with the selected hat.
     */
    private Inventory mainMenu;
    private Inventory settingsMenu;
    /**
     * Rebuilt on each openColorMenu call and dropped by clearMemory. updateColorMenu and
     * updateTargetColor read it, so a colour menu must have been opened first.
     */
    private Inventory colorMenu;
    private Inventory resizeMenu;
    /**
     * Rebuilt on each openOffsetMenu call. updateTargetOffset refreshes it through
     * updateOffsetMenu, so openOffsetMenu must run before any offset change.
     */
    private Inventory offsetMenu;

    private Hat targetHat;
    /**
     * Slot being edited in the menu's inventory; -1 means nothing is selected, and the update
     * methods then do nothing.
     */
    private int targetSlot;
    /**
     * Stored only for callers; nothing in this class reads it.
     */
    private boolean changingSlot = false;

    /**
     * Creates the reusable buttons and the empty-slot pane, then builds the main and settings
     * inventories straight away. The resize, colour and offset inventories are built later, when
     * first opened.
     */
    public MenuBuilder(Core core, Player owner) {
        this.core = core;
        this.owner = owner;
        this.ownerID = owner.getUniqueId();
        this.stateManager = core.getStateManager();
        this.configManager = core.getConfigManager();

        this.commandItem = ItemUtil.createItem(Material.COMMAND, 1, 0, "§eChange Command §4WIP", "§7Change the command this",
                "§7particle will execute");
        this.colorItem = ItemUtil.createItem(Material.INK_SACK, 1, 4, "§eChange Color",
                "§7Set the color this particle", "§7will display as");
        this.noteColorItem = ItemUtil.createItem(Material.INK_SACK, 1, 4, "§eChange Color");
        this.dataItem = ItemUtil.createItem(Material.WORKBENCH, 1, 0, "§eChange Block-Data",
                "§7Set which block this particle", "§7will display as");
        this.frequencyItem = ItemUtil.createItem(Material.REDSTONE_COMPARATOR, 1, 0, "§eChange Update Frequency",
                "§7Change how often this particle", "§7is displayed");
        this.trackingItem = ItemUtil.createItem(Material.COMPASS, 1, 0, "§eChange Tracking Method");
        // Order matters: the empty-slot pane below takes entries 1 and 2, skipping the divider and
        // the delete hint.
        this.emptyLore = new ArrayList<>();
        emptyLore.add("§8§m---------------------");
        emptyLore.add("§3Left Click to Edit");
        emptyLore.add("§3Right Click for Settings");
        emptyLore.add("§cShift Right Click to Delete");

        // Starts with no selection, so the update methods do nothing until a slot is chosen.
        this.targetSlot = -1;
        this.emptySlotItem = ItemUtil.createItem(Material.STAINED_GLASS_PANE, 1, 8, "§bEmpty Slot",
                Arrays.asList(emptyLore.get(1), emptyLore.get(2)));

        buildMainMenu();
        buildSettingsMenu();
    }

    /**
     * Starts a fresh menu. It creates a new config under "menus" with this name and an EditorMenu
     * built with the flag true, then marks the player as building. It then adds the name to the
     * menu index and shows the intro menu rather than the editor itself.
     */
    public void openNewMenu(String name) {
        CustomConfig config = new CustomConfig(core, "menus", name);
        menu = new EditorMenu(core, owner, config, true);
        stateManager.setPlayerBuildingParticle(ownerID, true);

        CustomConfig menuIndexConfig = configManager.getMenuIndexConfig();
        // If there is no index config, the menu is still created but its name is not recorded in
        // the index.
        if (menuIndexConfig != null) {
            List<String> menus = menuIndexConfig.getConfig().getStringList("menus");
            menus.add(name);
            menuIndexConfig.getConfig().set("menus", menus);
            menuIndexConfig.save();
            // Reloaded after saving so ConfigManager works from the index that now includes the
            // new name.
            configManager.reloadConfigurationFiles();
        }

        openIntroMenu();
    }

    /**
     * Loads a saved menu through ConfigManager and builds it with the flag false. The builder
     * state is set to BASE_MENU before open() so the state matches the inventory the player sees.
     */
    public void openExistingMenu(String name) {
        CustomConfig config = configManager.getMenuConfig(name);
        menu = new EditorMenu(core, owner, config, false);
        stateManager.setPlayerBuildingParticle(ownerID, true);
        stateManager.setBuilderState(ownerID, EditorState.BASE_MENU);
        menu.open();
    }

    public void setTargetSlot(int slot) {
        this.targetSlot = slot;
    }

    public int getTargetSlot() {
        return this.targetSlot;
    }

    public void setTargetItem(ItemStack item) {
        this.targetItem = item;
    }

    public ItemStack getTargetItem() {
        return this.targetItem;
    }

    public void setTargetHat(Hat hat) {
        this.targetHat = hat;
    }

    public Hat getTargetHat() {
        return this.targetHat;
    }

    public void setChangingSlot(boolean state) {
        this.changingSlot = state;
    }

    public boolean isChangingSlot() {
        return this.changingSlot;
    }

    /**
     * Exposed as BaseMenu, although the field is always an EditorMenu.
     */
    public BaseMenu getEditorMenu() {
        return menu;
    }

    public ItemStack getEmptySlotItem() {
        return emptySlotItem;
    }

    public List<String> getEmptyLore() {
        return emptyLore;
    }

    /**
     * Clears a slot in both places: the inventory gets the placeholder and the menu forgets the
     * hat. targetSlot is not changed here. Nothing happens while no menu is loaded.
     */
    public void deleteItem(int slot) {
        if (menu != null) {
            menu.getInventory().setItem(slot, emptySlotItem);
            menu.removeHat(slot);
        }
    }

    /**
     * Moves the selected hat to another slot. Clicking the hat's own slot cancels back to the main
     * menu. An empty destination receives the hat and its icon, and the old slot gets the
     * placeholder. An occupied destination swaps. For example, with the target at 3 and hat B at
     * 7, clicking 7 puts B and its item at 3, the target at 7, and targetSlot becomes 7. Nothing
     * moves unless both targetHat and targetItem are set.
     */
    public void changeSlot(int slot) {
        if (slot == targetSlot) {
            openMainMenu();
            return;
        }

        if (targetHat != null && targetItem != null) {
            if (menu.getHat(slot) == null) {
                menu.setHat(slot, targetHat);
                menu.getInventory().setItem(slot, targetItem);
                menu.removeHat(targetSlot);
                menu.getInventory().setItem(targetSlot, emptySlotItem);
                // targetSlot follows the hat so later updates write to its new position.
                targetSlot = slot;
            } else {
                Hat currentHat = menu.getHat(slot);
                ItemStack currentItem = menu.getInventory().getItem(slot);
                menu.setHat(slot, targetHat);
                menu.getInventory().setItem(slot, targetItem);
                menu.setHat(targetSlot, currentHat);
                menu.getInventory().setItem(targetSlot, currentItem);
                targetSlot = slot;
            }
        }
    }

    /**
     * Cycles the hat's ParticleType by mouseClick and then rebuilds the type-dependent buttons in
     * main-menu slots 29 and 33.
     */
    public void updateTargetType(ItemStack item, int mouseClick, int shiftClick) {
        if (targetSlot != -1 && targetHat != null) {
            menu.setModified(true);
            ParticleType pType = targetHat.getType();
            // For types with options, a shiftClick of exactly 10 only toggles the animation flag
            // and returns, leaving the type unchanged. Any other click first resets the flag to
            // the default of the type being left, before the type changes.
            if (pType.hasOptions()) {
                if (shiftClick == 10) {
                    targetHat.setHasAnimation(!targetHat.hasAnimation());
                    ItemLore.updateTypeLore(item, targetHat);
                    return;
                } else {
                    targetHat.setHasAnimation(pType.getDefaultMode());
                }
            }

            int typeId = targetHat.getType().getId() + mouseClick;
            // MathUtil.wrap keeps the id within 0 to values().length - 1, so stepping past either
            // end still names a valid ParticleType.
            typeId = MathUtil.wrap(typeId, 0, ParticleType.values().length - 1);
            targetHat.setType(ParticleType.fromId(typeId));
            // Every type change resets the tracking method to the new effect's default, because
            // the old method may not be supported by the new type.
            targetHat.setTrackingMethod(targetHat.getType().getEffect().getDefaultTrackingMethod());
            ItemLore.updateTypeLore(item, targetHat);
            menu.setHat(targetSlot, targetHat);

            if (targetHat.getType().hasSpeed())
                mainMenu.setItem(29, frequencyItem);
            else
                mainMenu.setItem(29, null);

            ParticleTracking trackingMethod = targetHat.getTrackingMethod();
            List<ParticleTracking> supportedTrackingMethods = targetHat.getType().getEffect().getSupportedTrackingMethods();
            // The tracking button appears only when there is a real choice. A null list or a
            // single method leaves slot 33 empty.
            if (supportedTrackingMethods != null && supportedTrackingMethods.size() > 1) {
                ItemLore.updateTrackingMethodLore(trackingItem, supportedTrackingMethods, supportedTrackingMethods.indexOf(trackingMethod));
                mainMenu.setItem(33, trackingItem);
            } else {
                mainMenu.setItem(33, null);
            }
        }
    }

    public void updateTargetLocation(ItemStack item, int mouseClick) {
        if (targetSlot != -1 && targetHat != null) {

            // Steps the location id by mouseClick and wraps it across the ParticleLocation values.
            int locationId = targetHat.getLocation().getId() + mouseClick;
            locationId = MathUtil.wrap(locationId, 0, ParticleUtil.ParticleLocation.values().length - 1);
            targetHat.setLocation(ParticleUtil.ParticleLocation.fromId(locationId));
            ItemLore.updateLocationLore(item, targetHat.getLocation());
            menu.setHat(targetSlot, targetHat);
        }
    }

    public void updateTargetMode(ItemStack item, int mouseClick) {
        if (targetSlot != -1 && targetHat != null) {
            // Steps the mode id by mouseClick and wraps it across the ParticleMode values.
            int modeId = targetHat.getMode().getId() + mouseClick;
            modeId = MathUtil.wrap(modeId, 0, ParticleUtil.ParticleMode.values().length - 1);
            targetHat.setMode(ParticleUtil.ParticleMode.fromId(modeId));
            ItemLore.updateModeLore(item, targetHat.getMode());
            menu.setHat(targetSlot, targetHat);
        }
    }

    public void updateTargetAction(ItemStack item, int mouseClick) {
        if (targetSlot != -1 && targetHat != null) {
            // Steps the action id by mouseClick and wraps it across the ParticleAction values.
            int actionId = targetHat.getAction().getId() + mouseClick;
            actionId = MathUtil.wrap(actionId, 0, ParticleUtil.ParticleAction.values().length - 1);
            targetHat.setAction(ParticleUtil.ParticleAction.fromId(actionId));
            // The action lore also depends on whether the menu is private.
            ItemLore.updateActionLore(item, targetHat.getAction(), menu.isPrivate());
            menu.setHat(targetSlot, targetHat);
        }
    }

    public void updateTargetSpeed(ItemStack item, int mouseClick, int shiftClick) {
        if (targetSlot != -1 && targetHat != null) {
            // The step is mouseClick times shiftClick. For example, speed 9 with mouseClick 1 and
            // shiftClick 5 gives 14, which clamps to 10.
            int speed = targetHat.getSpeed() + (mouseClick * shiftClick);
            speed = MathUtil.clamp(speed, 0, 10);
            targetHat.setSpeed(speed);
            ItemLore.updateSpeedLore(item, speed, targetHat.getParticle());
            menu.setHat(targetSlot, targetHat);
        }
    }

    public void updateTargetCount(ItemStack item, int mouseClick, int shiftClick) {
        if (targetSlot != -1 && targetHat != null) {
            int count = targetHat.getCount() + (mouseClick * shiftClick);
            // Count has a floor of 1, unlike speed: a count of 7 stepped by -1 times 10 clamps up
            // to 1.
            count = MathUtil.clamp(count, 1, 10);
            targetHat.setCount(count);
            ItemLore.updateCountLore(item, count);
            menu.setHat(targetSlot, targetHat);
        }
    }

    public void updateTargetPrice(ItemStack item, int mouseClick, int shiftClick) {
        if (targetSlot != -1 && targetHat != null) {
            int price = targetHat.getPrice() + (mouseClick * shiftClick);
            // Price is bounded to 0 through 1,000,000,000.
            price = MathUtil.clamp(price, 0, 1000000000);
            targetHat.setPrice(price);
            ItemLore.updatePriceLore(item, price);
            menu.setHat(targetSlot, targetHat);
        }
    }

    /**
     * The three flags choose which axes move by the same step, mouseClick times shiftClick. Each
     * chosen axis is clamped to -100 through 100 and rounded to two places. For example, x = 99.95
     * stepped by 0.1 gives 100.05, which clamps to 100.0.
     */
    public void updateTargetOffset(ItemStack item, double mouseClick, double shiftClick, boolean xoffset, boolean yoffset, boolean zoffset) {
        if (targetSlot != -1 && targetHat != null) {
            if (xoffset) {
                double xo = targetHat.getXOffset() + (mouseClick * shiftClick);
                xo = MathUtil.clamp(xo, -100.0, 100.0);
                // Rounding to two places keeps repeated fractional steps, such as 0.1, from
                // building up floating-point error in the stored offset.
                xo = MathUtil.round(xo, 2);
                targetHat.setXOffset(xo);
            }
            if (yoffset) {
                double yo = targetHat.getYOffset() + (mouseClick * shiftClick);
                yo = MathUtil.clamp(yo, -100.0, 100.0);
                yo = MathUtil.round(yo, 2);
                targetHat.setYOffset(yo);
            }
            if (zoffset) {
                double zo = targetHat.getZOffset() + (mouseClick * shiftClick);
                zo = MathUtil.clamp(zo, -100.0, 100.0);
                zo = MathUtil.round(zo, 2);
                targetHat.setZOffset(zo);
            }
            menu.setHat(targetSlot, targetHat);
            // Refreshes the X, Y and Z buttons in offsetMenu and marks the menu modified, so
            // offsetMenu must already exist.
            updateOffsetMenu();
        }
    }

    public void updateTrackingMethod(ItemStack item, int mouseClick) {
        if (targetSlot != -1 && targetHat != null) {
            // Unlike updateTargetType, this uses the supported-method list without a null check.
            List<ParticleTracking> supportedMethods = targetHat.getType().getEffect().getSupportedTrackingMethods();
            // If the current method is not in the list, indexOf gives -1 and the step starts from
            // there. The result is wrapped into 0 through size - 1 before it is used as an index.
            int id = supportedMethods.indexOf(targetHat.getTrackingMethod()) + mouseClick;
            id = MathUtil.wrap(id, 0, supportedMethods.size() - 1);
            targetHat.setTrackingMethod(supportedMethods.get(id));
            ItemLore.updateTrackingMethodLore(item, supportedMethods, id);
            menu.setHat(targetSlot, targetHat);
        }
    }

    public void updateTargetFrequency(ItemStack item, int mouseClick, int shiftClick) {
        if (targetSlot != -1 && targetHat != null) {
            // Frequency is stored as the hat's ticks and kept between 1 and 100.
            int frequency = targetHat.getTicks() + (mouseClick * shiftClick);
            frequency = MathUtil.clamp(frequency, 1, 100);
            targetHat.setTicks(frequency);
            ItemLore.updateFrequencyLore(item, frequency);
            menu.setHat(targetSlot, targetHat);
        }
    }

    /**
     * A note colour keeps its value in the red channel, within 0 through 24, and green and blue
     * are always 0. The hat's colour must be a NoteColor or null, because of the cast below.
     */
    public void updateNoteColor(ItemStack item, int mouseClick, int shiftClick) {
        if (targetSlot != -1 && targetHat != null) {
            ParticleEffect effect = targetHat.getParticle();
            if (effect != null) {
                ParticleEffect.NoteColor noteColor = (ParticleEffect.NoteColor) targetHat.getColor();
                // A hat with no colour gets a note colour of 0. Passing false as the last setColor
                // argument is what gives a NoteColor here, as the cast just after it relies on.
                if (noteColor == null) {
                    targetHat.setColor(0, 0, 0, false);
                    noteColor = (ParticleEffect.NoteColor) targetHat.getColor();
                }

                // For example, red 20 stepped by 1 times 5 gives 25, which clamps to 24.
                int r = noteColor.getRed() + (mouseClick * shiftClick);
                r = MathUtil.clamp(r, 0, 24);
                targetHat.setColor(r, 0, 0, false);
                menu.setHat(targetSlot, targetHat);
                ItemLore.updateNoteColorLore(item, r);
            }
        }
    }

    /**
     * Passing true stores an ordinary RGB colour, matching the ordinary-colour branch of
     * updateParticle. The RGB lore is refreshed in colorMenu, which must already be built.
     */
    public void updateTargetColor(int r, int g, int b) {
        if (targetSlot != -1 && targetHat != null) {
            targetHat.setColor(r, g, b, true);
            menu.setHat(targetSlot, targetHat);
            updateColorMenu();
        }
    }

    /**
     * Copies the clicked item's material and durability to both the hat and targetItem, then puts
     * targetItem back into the edited menu so the slot shows the new icon at once. targetItem must
     * be set.
     */
    public void updateParticleIcon(ItemStack item) {
        if (targetSlot != -1 && targetHat != null) {
            targetHat.setMaterial(item.getType());
            targetHat.setDamage(item.getDurability());
            targetItem.setType(item.getType());
            targetItem.setDurability(item.getDurability());
            menu.setHat(targetSlot, targetHat);
            menu.getInventory().setItem(targetSlot, targetItem);
        }
    }

    public void updateParticleBlockData(ItemStack item) {
        // Only particles that take block data are changed. The shared dataItem is updated too, so
        // main-menu slot 28 shows the chosen block.
        if (targetSlot != -1 && targetHat != null && targetHat.getParticle().hasBlockData()) {
            targetHat.setParticleData(item.getType(), item.getDurability());
            dataItem.setType(item.getType());
            dataItem.setDurability(item.getDurability());
            menu.setHat(targetSlot, targetHat);
        }
    }

    /**
     * Sets the particle, then adjusts the hat's colour or block data and main-menu slot 28 to suit
     * the particle. Block-data particles drop their colour and show dataItem. Colourable particles
     * drop block data and convert a colour of the wrong kind to black or note 0, then show the
     * colour or note button. Any other particle leaves slot 28 empty.
     */
    public void updateParticle(ItemStack item, ParticleEffect particle) {
        if (targetSlot != -1 && targetHat != null) {
            targetHat.setParticle(particle);

            // Without a targetItem only the particle itself changes: colour, data and slot 28 stay
            // as they were, and a message is logged.
            if (targetItem != null) {
                menu.setHat(targetSlot, targetHat);
                menu.getInventory().setItem(targetSlot, targetItem);
                // Read before removeColor or setColor runs, so the branches below can check the
                // colour kind the hat had before this change.
                ParticleEffect.ParticleColor particleColor = targetHat.getColor();
                if (particle.hasBlockData()) {
                    targetHat.removeColor();
                    ParticleEffect.ParticleData data = targetHat.getParticleData();
                    if (data != null) {
                        dataItem.setType(data.getMaterial());
                        dataItem.setDurability(data.getData());
                    }
                    mainMenu.setItem(28, dataItem);
                } else if (particle.hasProperty(ParticleEffect.ParticleProperty.COLORABLE)) {
                    if (ParticleEffect.hasOrdinaryColor(particle)) {
                        if (particleColor != null && particleColor instanceof ParticleEffect.NoteColor)
                            targetHat.setColor(0, 0, 0, true);
                        targetHat.removeParticleData();
                        mainMenu.setItem(28, colorItem);
                    } else if (ParticleEffect.hasNoteColor(particle)) {
                        if (particleColor != null && particleColor instanceof ParticleEffect.OrdinaryColor) {
                            targetHat.setColor(0, 0, 0, false);
                        }
                        targetHat.removeParticleData();
                        mainMenu.setItem(28, noteColorItem);
                        if (targetHat.getColor() != null)
                            ItemLore.updateNoteColorLore(noteColorItem, targetHat.getColor().getRed());
                        else
                            ItemLore.updateNoteColorLore(noteColorItem, 0);
                    }
                } else {
                    mainMenu.setItem(28, null);
                }
            } else {
                Core.log("Cant update target item");
            }
        }
    }

    /**
     * Flips privacy, marks the menu modified and refreshes the privacy lore in the settings
     * inventory. A menu must be loaded.
     */
    public void updateEditorPrivacy() {
        menu.setPrivate(!menu.isPrivate());
        menu.setModified(true);
        updateSettingsMenu();
    }

    /**
     * The intro inventory is shared from EditorState, not copied. Nothing opens if it is null.
     */
    public void openIntroMenu() {
        Inventory intro = EditorState.INTRO_MENU.getMenuInventory();
        if (intro != null) {
            // StateManager records the switch and the new state before openInventory, so the new
            // state is already set when the player's open inventory changes.
            stateManager.setPlayerSwitchingMenu(ownerID, true);
            stateManager.setBuilderState(ownerID, EditorState.INTRO_MENU);
            owner.openInventory(intro);
        }
    }

    /**
     * Leaves per-hat editing. If a hat is selected, its icon and overview are first written into
     * the edited menu. Then the selection is cleared, so a later visit to the main menu has to
     * pick a slot again.
     */
    public void openBaseMenu() {
        stateManager.setPlayerSwitchingMenu(ownerID, true);
        stateManager.setBuilderState(ownerID, EditorState.BASE_MENU);

        if (targetSlot != -1 && targetItem != null && targetHat != null) {
            menu.updateParticleOverview(targetItem, targetHat);
            menu.getInventory().setItem(targetSlot, targetItem);
        }

        setTargetSlot(-1);
        setTargetItem(null);
        setTargetHat(null);

        menu.open();
    }

    /**
     * Opens the per-hat editor for targetSlot. An empty slot gets a new Hat and an "Empty
     * Particle" item carrying the full edit lore, and both become the target. If the slot already
     * holds a hat, targetHat and targetItem must have been set by the caller.
     */
    public void openMainMenu() {
        if (owner != null) {

            if (mainMenu == null) {
                buildMainMenu();
            }

            if (targetSlot != -1) {
                if (menu.getHat(targetSlot) == null) {
                    Hat hat = new Hat();
                    ItemStack item = ItemUtil.createItem(Material.DOUBLE_PLANT, 1, 0, "§bEmpty Particle", emptyLore);

                    menu.setHat(targetSlot, hat);
                    menu.getInventory().setItem(targetSlot, item);

                    // dataItem is shared across hats, so it is reset to its starting block.
                    // Otherwise a new hat's button would show the previous hat's block.
                    dataItem.setType(Material.WORKBENCH);
                    dataItem.setDurability((short) 0);

                    setTargetHat(hat);
                    setTargetItem(item);
                }
            }

            // Syncs every button with the target hat before showing the inventory.
            updateMainMenu();

            stateManager.setPlayerSwitchingMenu(ownerID, true);
            stateManager.setBuilderState(ownerID, EditorState.MAIN_MENU);
            owner.openInventory(mainMenu);
        }
    }

    public void openParticleMenu() {
        if (owner != null) {
            Inventory particleMenu = EditorState.PARTICLE_MENU.getMenuInventory();
            if (particleMenu != null) {
                stateManager.setPlayerSwitchingMenu(ownerID, true);
                stateManager.setBuilderState(ownerID, EditorState.PARTICLE_MENU);
                owner.openInventory(particleMenu);
            }
        }
    }

    /**
     * Shows a new inventory the size of the edited menu, holding its items relabelled "Select
     * Slot", with the current slot labelled "Cancel". Empty slots get a grey pane and every lore
     * is removed, so only the slot titles remain. The choice is then handled as the CHANGE_SLOT
     * state, which changeSlot serves.
     */
    public void openSlotMenu() {
        if (owner != null) {
            Inventory slotMenu = Bukkit.createInventory(null, menu.getInventory().getSize(), "§8Choose a new slot");
            if (slotMenu != null) {
                slotMenu.setContents(menu.getInventory().getContents());

                for (int i = 0; i < slotMenu.getSize(); i++) {
                    ItemStack item = slotMenu.getItem(i);
                    String title = "§eSelect Slot";
                    if (i == targetSlot) title = "§6Cancel";
                    if (item == null)
                        item = ItemUtil.createItem(Material.STAINED_GLASS_PANE, 1, 8, title);
                    ItemMeta meta = item.getItemMeta();
                    if (meta != null) {
                        meta.setDisplayName(title);
                        meta.setLore(null);
                        item.setItemMeta(meta);
                    }
                    slotMenu.setItem(i, item);
                }

                stateManager.setPlayerSwitchingMenu(ownerID, true);
                stateManager.setBuilderState(ownerID, EditorState.CHANGE_SLOT);
                owner.openInventory(slotMenu);
            }
        }
    }

    /**
     * Built lazily, and the title and privacy lore are refreshed before each opening.
     */
    public void openSettingsMenu() {
        if (owner != null) {
            if (settingsMenu == null)
                buildSettingsMenu();

            updateSettingsMenu();
            stateManager.setPlayerSwitchingMenu(ownerID, true);
            stateManager.setBuilderState(ownerID, EditorState.SETTINGS_MENU);
            owner.openInventory(settingsMenu);
        }
    }

    /**
     * Built lazily, and the current row count is marked before each opening.
     */
    public void openResizeMenu() {
        if (owner != null) {
            if (resizeMenu == null)
                buildResizeMenu();

            updateResizeMenu();
            stateManager.setPlayerSwitchingMenu(ownerID, true);
            stateManager.setBuilderState(ownerID, EditorState.RESIZE_MENU);
            owner.openInventory(resizeMenu);
        }
    }

    /**
     * Shared EditorState inventory; it opens only when non-null.
     */
    public void openIconMenu() {
        if (owner != null) {
            Inventory iconMenu = EditorState.ICON_MENU.getMenuInventory();
            if (iconMenu != null) {
                stateManager.setPlayerSwitchingMenu(ownerID, true);
                stateManager.setBuilderState(ownerID, EditorState.ICON_MENU);
                owner.openInventory(iconMenu);
            }
        }
    }

    /**
     * Shared EditorState inventory; it opens only when non-null.
     */
    public void openBlockDataMenu() {
        if (owner != null) {
            Inventory blockMenu = EditorState.BLOCK_DATA_MENU.getMenuInventory();
            if (blockMenu != null) {
                stateManager.setPlayerSwitchingMenu(ownerID, true);
                stateManager.setBuilderState(ownerID, EditorState.BLOCK_DATA_MENU);
                owner.openInventory(blockMenu);
            }
        }
    }

    /**
     * Shared EditorState inventory; it opens only when non-null.
     */
    public void openDeleteMenu() {
        if (owner != null) {
            Inventory deleteMenu = EditorState.DELETE_MENU.getMenuInventory();
            if (deleteMenu != null) {
                stateManager.setPlayerSwitchingMenu(ownerID, true);
                stateManager.setBuilderState(ownerID, EditorState.DELETE_MENU);
                owner.openInventory(deleteMenu);
            }
        }
    }

    /**
     * Builds colorMenu from the ordinary or the note template of EditorColorMenu, depending on the
     * particle. Only the ordinary version has its RGB lore refreshed here. If the particle has
     * neither kind of colour, colorMenu stays as it was and opens only if it is non-null.
     * targetHat must be set.
     */
    public void openColorMenu() {
        if (owner != null) {
            EditorColorMenu editorColorMenu = (EditorColorMenu) EditorState.COLOR_MENU.getMenu();

            ParticleEffect effect = targetHat.getParticle();
            if (ParticleEffect.hasOrdinaryColor(effect)) {
                Inventory ordinary = editorColorMenu.getOrdinaryMenu();
                colorMenu = Bukkit.createInventory(null, ordinary.getSize(), ordinary.getTitle());
                colorMenu.setContents(ordinary.getContents());
                updateColorMenu();
            } else if (ParticleEffect.hasNoteColor(effect)) {
                Inventory note = editorColorMenu.getNoteMenu();
                colorMenu = Bukkit.createInventory(null, note.getSize(), note.getTitle());
                colorMenu.setContents(note.getContents());
            }

            if (colorMenu != null) {
                stateManager.setPlayerSwitchingMenu(ownerID, true);
                stateManager.setBuilderState(ownerID, EditorState.COLOR_MENU);
                owner.openInventory(colorMenu);
            }
        }
    }

    /**
     * A new offset inventory is built from the template on every call, and its lore is refreshed.
     * The refresh also marks the menu modified, so opening this menu alone sets that flag.
     */
    public void openOffsetMenu() {
        if (owner != null) {
            EditorOffsetMenu editorOffsetMenu = (EditorOffsetMenu) EditorState.OFFSET_MENU.getMenu();

            Inventory offsetInventory = editorOffsetMenu.getMenu();
            offsetMenu = Bukkit.createInventory(null, offsetInventory.getSize(), offsetInventory.getTitle());
            offsetMenu.setContents(offsetInventory.getContents());

            if (offsetMenu != null) {
                updateOffsetMenu();
                stateManager.setPlayerSwitchingMenu(ownerID, true);
                stateManager.setBuilderState(ownerID, EditorState.OFFSET_MENU);
                owner.openInventory(offsetMenu);
            }
        }
    }

    /**
     * Copies the main template, then adds the Equip button at slot 50 on top of its contents.
     */
    private void buildMainMenu() {
        Inventory main = EditorState.MAIN_MENU.getMenuInventory();
        mainMenu = Bukkit.createInventory(null, main.getSize(), main.getTitle());
        mainMenu.setContents(main.getContents());

        mainMenu.setItem(50, ItemUtil.createItem(Material.REDSTONE, 1, 0, "§eEquip", "§7Equip this hat to see",
                "§7how it looks"));
    }

    private void buildResizeMenu() {
        Inventory resize = EditorState.RESIZE_MENU.getMenuInventory();
        resizeMenu = Bukkit.createInventory(null, resize.getSize(), resize.getTitle());
        resizeMenu.setContents(resize.getContents());
    }

    private void buildSettingsMenu() {
        Inventory settings = EditorState.SETTINGS_MENU.getMenuInventory();
        settingsMenu = Bukkit.createInventory(null, settings.getSize(), settings.getTitle());
        settingsMenu.setContents(settings.getContents());
    }

    /**
     * Writes the menu title into slot 10 and privacy into slot 12. It is skipped while no menu is
     * loaded, and settingsMenu must already be built.
     */
    private void updateSettingsMenu() {
        if (menu != null) {
            ItemStack title = settingsMenu.getItem(10);
            if (title != null) {
                ItemLore.updateTitleLore(title, menu.getTitle());
            }

            ItemStack privacy = settingsMenu.getItem(12);
            if (privacy != null) {
                ItemLore.updatePrivacyLore(privacy, menu.isPrivate());
            }
        }
    }

    /**
     * Maps the row count to a button, skipping the middle slot 13. Rows 1 to 3 give slots 10 to
     * 12, and rows 4 to 6 give 14 to 16; for example, 5 rows gives 9 + 6 = 15. All six buttons are
     * reset to durability 8, then the matching one is set to 10. These six slots must hold items.
     */
    private void updateResizeMenu() {
        int rows = menu.getRows();
        int slot = 9 + (rows > 3 ? rows + 1 : rows);
        resizeMenu.getItem(10).setDurability((short) 8);
        resizeMenu.getItem(11).setDurability((short) 8);
        resizeMenu.getItem(12).setDurability((short) 8);
        resizeMenu.getItem(14).setDurability((short) 8);
        resizeMenu.getItem(15).setDurability((short) 8);
        resizeMenu.getItem(16).setDurability((short) 8);
        ItemStack item = resizeMenu.getItem(slot);
        if (item != null) {
            item.setDurability((short) 10);
        }
    }

    /**
     * Refreshes the red, green and blue buttons in slots 16, 25 and 34, each showing all three
     * channels. With no colour, the channels are -1 when speed is 1 and 0 otherwise.
     */
    public void updateColorMenu() {
        ParticleEffect.ParticleColor particleColor = targetHat.getColor();
        int r, g, b;
        r = g = b = (targetHat.getSpeed() == 1 ? -1 : 0);
        if (particleColor != null) {
            r = particleColor.getRed();
            g = particleColor.getGreen();
            b = particleColor.getBlue();
        }

        ItemStack red = colorMenu.getItem(16);
        if (red != null) {
            ItemLore.updateColorRLore(red, r, g, b);
        }
        ItemStack green = colorMenu.getItem(25);
        if (green != null) {
            ItemLore.updateColorGLore(green, r, g, b);
        }
        ItemStack blue = colorMenu.getItem(34);
        if (blue != null) {
            ItemLore.updateColorBLore(blue, r, g, b);
        }
    }

    /**
     * Writes all three offsets into each of the X, Y and Z buttons in slots 14 to 16.
     */
    public void updateOffsetMenu() {
        double x = targetHat.getXOffset();
        double y = targetHat.getYOffset();
        double z = targetHat.getZOffset();
        ItemStack xs = offsetMenu.getItem(14);
        if (xs != null) {
            ItemLore.updateOffsetXLore(xs, x, y, z, true);
        }
        ItemStack ys = offsetMenu.getItem(15);
        if (ys != null) {
            ItemLore.updateOffsetYLore(ys, x, y, z, true);
        }
        ItemStack zs = offsetMenu.getItem(16);
        if (zs != null) {
            ItemLore.updateOffsetZLore(zs, x, y, z, true);
        }
        menu.setModified(true);
    }

    /**
     * Brings every main-menu button in line with targetHat and does nothing if no hat is selected.
     * Slot 13 takes the StaticEditor icon for the particle's name and slot 31 mirrors targetItem;
     * both slots must hold items. Slots 10, 11, 19, 20, 16, 24, 15 and 25 get fresh lore, then
     * slots 28, 29 and 33 are placed or emptied.
     */
    private void updateMainMenu() {
        if (targetHat != null) {
            ItemStack particle = mainMenu.getItem(13);
            ItemStack staticParticle = StaticEditor.getParticleItem(targetHat.getParticle().getName());
            if (staticParticle != null) {
                particle.setType(staticParticle.getType());
                particle.setDurability(staticParticle.getDurability());
            }
            ItemLore.updateParticleLore(particle, targetHat.getParticle());

            ItemStack icon = mainMenu.getItem(31);
            if (targetItem != null) {
                icon.setType(targetItem.getType());
                icon.setDurability(targetItem.getDurability());
            }

            ItemStack type = mainMenu.getItem(10);
            if (type != null) {
                ItemLore.updateTypeLore(type, targetHat);
            }

            ItemStack location = mainMenu.getItem(11);
            if (location != null) {
                ItemLore.updateLocationLore(location, targetHat.getLocation());
            }

            ItemStack mode = mainMenu.getItem(19);
            if (mode != null) {
                ItemLore.updateModeLore(mode, targetHat.getMode());
            }

            ItemStack action = mainMenu.getItem(20);
            if (action != null) {
                ItemLore.updateActionLore(action, targetHat.getAction(), menu.isPrivate());
            }

            ItemStack speed = mainMenu.getItem(16);
            if (speed != null) {
                ItemLore.updateSpeedLore(speed, targetHat.getSpeed(), targetHat.getParticle());
            }

            ItemStack count = mainMenu.getItem(24);
            if (count != null) {
                ItemLore.updateCountLore(count, targetHat.getCount());
            }

            ItemStack price = mainMenu.getItem(15);
            if (price != null) {
                ItemLore.updatePriceLore(price, targetHat.getPrice());
            }

            ItemStack offset = mainMenu.getItem(25);
            if (offset != null) {
                ItemLore.updateOffsetLore(offset, targetHat.getXOffset(), targetHat.getYOffset(), targetHat.getZOffset(), false);
            }

            ParticleEffect effect = targetHat.getParticle();
            ParticleEffect.ParticleColor particleColor = targetHat.getColor();
            // Same choice as in updateParticle, except that block data or colour is not removed
            // here. Only a colour of the wrong kind is converted.
            if (effect.hasBlockData()) {
                ParticleEffect.ParticleData data = targetHat.getParticleData();
                if (data != null) {
                    dataItem.setType(data.getMaterial());
                    dataItem.setDurability(data.getData());
                }
                mainMenu.setItem(28, dataItem);
            } else if (effect.hasProperty(ParticleEffect.ParticleProperty.COLORABLE)) {
                if (ParticleEffect.hasOrdinaryColor(effect)) {
                    if (particleColor != null && particleColor instanceof ParticleEffect.NoteColor) {
                        targetHat.setColor(0, 0, 0, true);
                    }
                    mainMenu.setItem(28, colorItem);
                } else if (ParticleEffect.hasNoteColor(effect)) {
                    if (particleColor != null && particleColor instanceof ParticleEffect.OrdinaryColor) {
                        targetHat.setColor(0, 0, 0, false);
                    }
                    if (targetHat.getColor() == null)
                        ItemLore.updateNoteColorLore(noteColorItem, 0);
                    else
                        ItemLore.updateNoteColorLore(noteColorItem, targetHat.getColor().getRed());
                    mainMenu.setItem(28, noteColorItem);
                }
            } else {
                mainMenu.setItem(28, null);
            }

            // Slots 29 and 33 are emptied when the hat's type has no use for them.
            if (targetHat.getType().hasSpeed()) {
                // The frequency lore is refreshed here, while updateTargetType only places the
                // button.
                ItemLore.updateFrequencyLore(frequencyItem, targetHat.getTicks());
                mainMenu.setItem(29, frequencyItem);
            } else {
                mainMenu.setItem(29, null);
            }

            // A null list or one with a single method leaves slot 33 empty.
            List<ParticleTracking> supportedTrackingMethods = targetHat.getType().getEffect().getSupportedTrackingMethods();
            if (supportedTrackingMethods != null && supportedTrackingMethods.size() > 1) {
                ItemLore.updateTrackingMethodLore(trackingItem, supportedTrackingMethods, supportedTrackingMethods.indexOf(targetHat.getTrackingMethod()));
                mainMenu.setItem(33, trackingItem);
            } else {
                mainMenu.setItem(33, null);
            }
        }
    }

    /**
     * Drops only the colour inventory; the next openColorMenu builds it again. The other
     * inventories and the selection are kept.
     */
    public void clearMemory() {
        colorMenu = null;
    }
}
