/*
 * Runs the plugin's menus through three inventory events that share per-player flags held in the
 * StateManager. A click in an open particle menu is cancelled and routed to the clicked hat's
 * MenuAction. A click while building a menu is routed to the player's current EditorState. A close
 * resets menu state and saves any editor menu in progress. When the player is switching menus or
 * opened the menu by command, the close only clears that one flag. The click sound, volume and
 * pitch come from defaults.menu_sound and are re-read by reloadFlags.
 */
package almevio.events.listeners;

import java.util.UUID;

import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

import almevio.Core;
import almevio.appearance.Hat;
import almevio.editor.EditorState;
import almevio.editor.MenuBuilder;
import almevio.manager.MenuManager;
import almevio.manager.StateManager;
import almevio.ui.BaseMenu;
import almevio.ui.MenuAction;
import almevio.util.ParticleUtil;

/**
 *
 * Class which registers a listener to handle menus being opened, closed, and clicked.
 *
 */

public class EventInventory implements Listener {

    final Core core;
    final MenuManager menuManager;

    private Sound clickSound;
    private double volume;
    private double pitch;
    private boolean playSound = true;

    public EventInventory(Core core) {

        this.core = core;

        this.menuManager = core.getMenuManager();

        core.getServer().getPluginManager().registerEvents(this, core);

        FileConfiguration config = core.getConfig();

        // Sound.valueOf throws for an unknown or missing name. Legacy servers then get no sound,
        // and other servers fall back to UI_BUTTON_CLICK.
        try {
            clickSound = Sound.valueOf(config.getString("defaults.menu_sound.sound"));
        } catch (Exception e) {
            if (core.isLegacy()) playSound = false;
            else clickSound = Sound.UI_BUTTON_CLICK;
        }

        volume = config.getDouble("defaults.menu_sound.volume");

        pitch = config.getDouble("defaults.menu_sound.pitch");

        // no sound could be resolved on legacy servers, so keep sounds off
        playSound = config.getBoolean("defaults.menu_sound.enabled") && clickSound != null;
    }

    @EventHandler
    public void onInventoryClose(InventoryCloseEvent event) {
        if (event.getPlayer() instanceof Player) {
            Player player = (Player) event.getPlayer();
            UUID id = player.getUniqueId();
            StateManager stateManager = core.getStateManager();
            // Each flag is cleared by the close it guards, so one close after a command open or a
            // menu switch skips the cleanup exactly once.
            if (!stateManager.playerMenuIsOpenFromCmd(id)) {
                if (!stateManager.playerIsSwitchingMenus(id)) {
                    if (stateManager.playerHasMenuOpen(id)) {
                        stateManager.setPlayerMenuOpen(id, false);
                        // -1 means no page is open. onInventoryClick reads this page to find the
                        // clicked menu.
                        stateManager.setPlayerOpenPage(id, -1);
                        core.getMenuManager().closePages(player);
                    }
                    if(stateManager.hasParticleListOpen(id)){
                        stateManager.setParticleListOpen(id, false);
                    }
                    if(stateManager.playerIsBuildingParticle(id)){
                        MenuBuilder builder = menuManager.getPlayerMenuBuilder(id);
                        if (builder != null) {
                            BaseMenu menu = builder.getEditorMenu();
                            if (menu != null) {
                                // The editor menu is saved before removePlayerMenuBuilder, while
                                // the builder still holds it.
                                menu.saveMenu();
                            }
                        }
                        stateManager.setPlayerBuildingParticle(id, false);
                        menuManager.removePlayerMenuBuilder(id);
                    }
                } else stateManager.setPlayerSwitchingMenu(id, false);
            } else stateManager.setPlayerMenuOpenFromCmd(id, false);
            // The purchasing flag is cleared on every close by a player, whichever branch ran
            // above.
            core.getStateManager().setPlayerPurchasing(id, false);
        }
    }

    @EventHandler
    public void onInventoryOpen(InventoryOpenEvent event) {
        if (event.getPlayer() instanceof Player) {
            UUID id = event.getPlayer().getUniqueId();
            StateManager stateManager = core.getStateManager();
            // Once a command-opened menu has actually opened, the from-command flag is no longer
            // needed, so a later close runs the normal cleanup. The same holds for a switch: with
            // no inventory open before it, no close used the switching flag up.
            if (stateManager.playerHasMenuOpen(id)) {
                if (stateManager.playerMenuIsOpenFromCmd(id)) stateManager.setPlayerMenuOpenFromCmd(id, false);
            }
            stateManager.setPlayerSwitchingMenu(id, false);
        }
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        if (event.getWhoClicked() instanceof Player) {
            Player player = (Player) event.getWhoClicked();
            UUID id = player.getUniqueId();
            StateManager stateManager = core.getStateManager();
            if (stateManager.playerHasMenuOpen(id)) {
                Inventory inventory = event.getInventory();
                if (inventory != null) {
                    // The stored open page selects which of the player's menus the click belongs
                    // to.
                    int page = stateManager.getPlayerOpenPage(id);
                    BaseMenu menu = core.getMenuManager().getPlayerMenu(id, page);
                    if (menu != null) {
                        // Only the menu's owner triggers actions. Their click is cancelled, so
                        // items cannot be moved out of the menu.
                        if (menu.getOwner().equals(player)) {
                            event.setCancelled(true);
                            int slot = event.getRawSlot();
                            Hat hat = menu.getHat(slot);
                            if (hat != null) {
                                if (playSound) {
                                    // DUMMY actions make no sound. Every other action plays the
                                    // configured click.
                                    if (!hat.getAction().equals(ParticleUtil.ParticleAction.DUMMY))
                                        player.playSound(player.getLocation(), clickSound, (float) volume, (float) pitch);
                                }
                                // The hat's action id is mapped to a MenuAction, which receives
                                // the current page along with the player and hat.
                                MenuAction action = MenuAction.fromId(hat.getAction().getId());
                                action.process(core, player, hat, page);
                            }
                        }
                    }
                }
            } else {
                // With no particle menu open, an open particle list still blocks item movement.
                if (stateManager.hasParticleListOpen(id)) event.setCancelled(true);
                if(stateManager.playerIsBuildingParticle(id)) {
                    ItemStack item = event.getCurrentItem();
                    // A click with no current item ends the handler before the editor state is
                    // consulted.
                    if (item == null) {
                        return;
                    }
                    EditorState state = stateManager.getBuilderState(id);
                    if (state != null) {
                        event.setCancelled(true);
                        ItemStack clickedItem = event.getCurrentItem();
                        // Air is skipped too, so a click on a blank cell plays no sound and never
                        // reaches the editor.
                        if (clickedItem != null && !clickedItem.getType().equals(Material.AIR)) {
                            if (playSound)
                                player.playSound(player.getLocation(), clickSound, (float) volume, (float) pitch);
                            MenuBuilder builder = core.getMenuManager().getPlayerMenuBuilder(id);
                            // The state's value is mapped back to an EditorState, whose process
                            // handles the click with the player's MenuBuilder.
                            EditorState.fromId(state.getValue()).process(builder, player, event);
                        }
                    }
                }
            }
        }
    }

    /**
     * Unlike the constructor, a failed lookup on a legacy server also clears clickSound, so a
     * sound left from an earlier load is not kept.
     */
    public void reloadFlags(){
        FileConfiguration config = core.getConfig();

        try {
            clickSound = Sound.valueOf(config.getString("defaults.menu_sound.sound"));
        } catch (Exception e) {
            if (core.isLegacy()) {
                playSound = false;
                clickSound = null;
            } else clickSound = Sound.UI_BUTTON_CLICK;
        }

        volume = config.getDouble("defaults.menu_sound.volume");

        pitch = config.getDouble("defaults.menu_sound.pitch");

        playSound = config.getBoolean("defaults.menu_sound.enabled") && clickSound != null;
    }
}
