package almevio.manager;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Player;

import almevio.Core;
import almevio.appearance.Hat;
import almevio.config.CustomConfig;
import almevio.editor.MenuBuilder;
import almevio.ui.BaseMenu;
import almevio.ui.PageMenu;
import almevio.ui.PurchaseMenu;

/**
 * Holds, per player, the menus opened by page (public pages count from 0, private ones from -2)
 * and the editor's MenuBuilder.
 */
public class MenuManager {

    private final Core core;

    private Map<UUID, Map<Integer, BaseMenu>> playerMenus;
    private Map<UUID, MenuBuilder> playerMenuBuilders;

    public MenuManager(Core core) {
        this.core = core;
        playerMenus = new HashMap<UUID, Map<Integer, BaseMenu>>();
        playerMenuBuilders = new HashMap<UUID, MenuBuilder>();
    }

    /**
     * A page with no menu sends page_error.
     */
    public void openPage(Player player, int page, boolean fromCommand) {
        if (!openMenu(player, page, fromCommand)) {
            core.getMessageManager().sendMessage(player, "page_error");
        }
    }

    public void openPrivatePage(Player player, int page) {
        openPage(player, page, true);
    }

    /**
     * Returns false, opening nothing, when no menu has that page.
     */
    public boolean openPageFromGui(Player player, int page) {
        return openMenu(player, page, false);
    }

    /**
     * The purchase menu at the root of menu_index.yml, kept under the page that is open, since
     * that is the page EventInventory reads the clicked hat from.
     */
    public void openPurchase(Player player, Hat hat) {
        CustomConfig config = core.getConfigManager().getMenuIndexConfig();
        if (config != null) {
            int page = core.getStateManager().getPlayerOpenPage(player.getUniqueId());
            show(player, page, new PurchaseMenu(core, player, config, hat), false);
        }
    }

    public void closePage(Player player, int page) {
        Map<Integer, BaseMenu> menus = playerMenus.get(player.getUniqueId());
        if (menus != null) {
            menus.remove(page);
        }
    }

    public void closePages(Player player) {
        playerMenus.remove(player.getUniqueId());
    }

    /**
     * Returns null when the player has no menu open on that page.
     */
    public BaseMenu getPlayerMenu(UUID id, int page) {
        Map<Integer, BaseMenu> menus = playerMenus.get(id);
        return menus != null ? menus.get(page) : null;
    }

    public MenuBuilder getPlayerMenuBuilder(UUID id) {
        return playerMenuBuilders.get(id);
    }

    public void setPlayerMenuBuilder(UUID id, MenuBuilder builder) {
        playerMenuBuilders.put(id, builder);
    }

    public void removePlayerMenuBuilder(UUID id) {
        playerMenuBuilders.remove(id);
    }

    private boolean openMenu(Player player, int page, boolean fromCommand) {
        ConfigManager configManager = core.getConfigManager();
        String name = configManager.getMenuName(page);
        CustomConfig config = name.equals("") ? null : configManager.getMenuConfig(name);
        if (config == null) {
            return false;
        }
        show(player, page, new PageMenu(core, player, config), fromCommand);
        return true;
    }

    /**
     * The flags are set before the inventory opens: opening it closes the current one first, and
     * that close skips the cleanup while the from-command (or the caller's switching) flag is set.
     * The open event then clears the from-command flag, as the menu is open.
     */
    private void show(Player player, int page, BaseMenu menu, boolean fromCommand) {
        UUID id = player.getUniqueId();
        StateManager stateManager = core.getStateManager();
        stateManager.setPlayerMenuOpenFromCmd(id, fromCommand);
        stateManager.setPlayerMenuOpen(id, true);
        stateManager.setPlayerOpenPage(id, page);
        Map<Integer, BaseMenu> menus = playerMenus.get(id);
        if (menus == null) {
            menus = new HashMap<Integer, BaseMenu>();
            playerMenus.put(id, menus);
        }
        menus.put(page, menu);
        menu.open();
    }
}
