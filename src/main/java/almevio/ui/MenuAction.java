/*
 * Lists the actions a menu item can trigger, each paired with a fixed numeric id, and resolves
 * them from config text by name (ignoring case) or from an id. process dispatches on that id to
 * handlers that fire the plugin's equip, status and purchase events, switch menu pages through
 * MenuManager, change the player's hat through ParticleManager, or close the inventory. Purchase
 * uses the hat that ParticleManager holds for the player rather than the clicked hat, and page
 * switching sets a per-player flag in StateManager around the page change.
 */
package almevio.ui;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

import almevio.Core;
import almevio.appearance.Hat;
import almevio.events.events.ParticleEquipEvent;
import almevio.events.events.ParticlePurchaseEvent;
import almevio.events.events.ParticleStatusEvent;
import almevio.manager.MenuManager;
import almevio.manager.MessageManager;
import almevio.manager.ParticleManager;
import almevio.manager.StateManager;

public enum MenuAction {
  /**
   * These ids must match the case labels in process, which switches on id rather than on the
   * constant itself.
   */
  EQUIP(0), TOGGLE(1), NEXT_PAGE(2), PREVIOUS_PAGE(3), CLOSE(4), DUMMY(5), PURCHASE(6), OVERRIDE(7), CLEAR(
      8), COMMAND(9);

  /**
   * Keys are the constant names exactly as declared, which is why the lookups below scan the
   * entries and compare them ignoring case.
   */
  private final static Map<String, MenuAction> name_types;
  private final static Map<Integer, MenuAction> id_types;

  private final int id;

  static {
    name_types = new HashMap<String, MenuAction>();
    id_types = new HashMap<Integer, MenuAction>();
    for (final MenuAction action : MenuAction.values()) {
      MenuAction.name_types.put(action.name(), action);
      MenuAction.id_types.put(action.id, action);
    }
  }
  
  MenuAction(final int id) {
    this.id = id;
  }

  /**
   * A name that matches nothing returns false, and so does null, since equalsIgnoreCase is false
   * for a null argument.
   */
  public static boolean contains(final String name) {
    for (final Map.Entry<String, MenuAction> action : MenuAction.name_types.entrySet()) {
      if (action.getKey().equalsIgnoreCase(name)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Same scan as contains, and returns null when no name matches.
   */
  public static MenuAction fromName(final String name) {
    for (final Map.Entry<String, MenuAction> action : MenuAction.name_types.entrySet()) {
      if (action.getKey().equalsIgnoreCase(name)) {
        return action.getValue();
      }
    }
    return null;
  }

  /**
   * Returns null for an id outside 0 to 9.
   */
  public static MenuAction fromId(final int id) {
    for (final Map.Entry<Integer, MenuAction> action : MenuAction.id_types.entrySet()) {
      if (action.getKey() == id) {
        return action.getValue();
      }
    }
    return null;
  }

  public void process(final Core core, final Player player, final Hat hat, final int page) {

    final ParticleManager particleManager = core.getParticleManager();
    final MessageManager messageManager = core.getMessageManager();

    // An id with no case, or DUMMY, does nothing.
    switch (this.id) {
    case 0:
      this.processEquip(core, player, hat, page);
      break;
    case 1:
      this.processToggle(core, player, hat, page);
      break;
    case 2:
      this.processNextPage(core, player, hat, page);
      break;
    case 3:
      this.processPreviousPage(core, player, hat, page);
      break;
    case 4:
      this.processClose(core, player, hat, page);
      break;
    case 5:
      // Nothing happens - Dummy Item
      break;
    case 6:
      // Ignores the clicked hat; nothing happens unless the player has a pending purchase hat.
      final UUID id = player.getUniqueId();
      final Hat pHat = particleManager.getPlayerPurchasingHat(id);
      if (pHat != null) {
        this.processPurchase(core, player, pHat, page);
      }
      break;
    case 7:
      this.processOverride(core, player, hat, page);
      break;
    case 8:
      // Clears the player's hat, sends "hat_clear", and closes the menu only if the close-on-equip
      // setting is on.
      particleManager.clearPlayerHat(player.getUniqueId());
      messageManager.sendMessage(player, "hat_clear");
      if (core.getStateManager().closeOnEquip()) {
        player.closeInventory();
      }
      break;
    case 9:
      final String command = hat.getCommand();
      // Runs the hat's command as the player, and skips an empty command.
      if (!command.equals("")) {
        player.performCommand(command);
      }
      break;
    }
  }

  /**
   * Only fires ParticleEquipEvent; actually equipping the hat is left to whatever listens for that
   * event.
   */
  private void processEquip(final Core core, final Player player, final Hat hat, final int page) {
    Bukkit.getPluginManager().callEvent(new ParticleEquipEvent(player, hat));
  }

  private void processToggle(final Core core, final Player player, final Hat hat, final int page) {

    final ParticleManager particleManager = core.getParticleManager();
    final UUID id = player.getUniqueId();
    // The event carries the opposite of the current state, so a player whose hat is enabled sends
    // false.
    final boolean state = particleManager.playerHatEnabled(id);

    Bukkit.getPluginManager().callEvent(new ParticleStatusEvent(player, !state));
    if (core.getStateManager().closeOnEquip()) {
      player.closeInventory();
    }
  }

  private void processNextPage(final Core core, final Player player, final Hat hat, final int page) {

    // A negative page is ignored. The switching flag is set before the new page opens and cleared
    // again if openPageFromGui reports failure. Leaving page 0 also closes that page explicitly
    // once page 1 has been asked for.
    if (page >= 0) {
      final StateManager stateManager = core.getStateManager();
      final MenuManager menuManager = core.getMenuManager();
      final UUID id = player.getUniqueId();

      stateManager.setPlayerSwitchingMenu(id, true);

      if (!menuManager.openPageFromGui(player, page + 1)) {
        stateManager.setPlayerSwitchingMenu(id, false);
      }
      if (page == 0)
        menuManager.closePage(player, 0);
    }
  }

  private void processPreviousPage(final Core core, final Player player, final Hat hat,
      final int page) {

    if (page >= 0) {
      final StateManager stateManager = core.getStateManager();
      final MenuManager menuManager = core.getMenuManager();
      final UUID id = player.getUniqueId();
      stateManager.setPlayerSwitchingMenu(id, true);

      // From page 0 this asks for page -1; whether anything opens depends on openPageFromGui, and
      // on failure the flag is cleared.
      if (!menuManager.openPageFromGui(player, page - 1)) {
        stateManager.setPlayerSwitchingMenu(id, false);
      }
    }
  }

  private void processClose(final Core core, final Player player, final Hat hat, final int page) {
    player.closeInventory();
  }

  private void processPurchase(final Core core, final Player player, final Hat hat, final int page) {

    final ParticleManager particleManager = core.getParticleManager();
    final UUID id = player.getUniqueId();
    // Reads the pending hat again rather than trusting the argument. The event is fired before the
    // hat is removed, so listeners run while it is still stored.
    final Hat pHat = particleManager.getPlayerPurchasingHat(id);

    if (pHat != null) {
      Bukkit.getPluginManager().callEvent(new ParticlePurchaseEvent(player));
      particleManager.removePlayerPurchasingHat(id);
      player.closeInventory();
    } else {
      core.getMessageManager().sendMessage(player, "hat_invalid_purchase");
      player.closeInventory();
    }
  }

  /**
   * Sets and enables the clicked hat directly without firing an equip event, then sends
   * "hat_equip" and always closes the menu.
   */
  private void processOverride(final Core core, final Player player, final Hat hat, final int page) {

    final ParticleManager particleManager = core.getParticleManager();
    final UUID id = player.getUniqueId();

    particleManager.setPlayerHat(id, hat);
    particleManager.setPlayerHatEnabled(id, true);
    core.getMessageManager().sendMessage(player, "hat_equip");
    player.closeInventory();
  }
}
