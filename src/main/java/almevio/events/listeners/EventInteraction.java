/*
 * Opens a configured menu when a player interacts while holding a chosen item. The trigger
 * settings are the enabled flag, material, damage value and default menu name from
 * defaults.open_menu_with_item. The constructor reads them once, and reloadFlags must be called
 * after a config reload for changes to take effect. On each interaction the held item must match
 * both material and durability. The menu's page number is then looked up by file name and sent to
 * a public or private page open.
 */
package almevio.events.listeners;

import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

import almevio.Core;
import almevio.manager.ConfigManager;
import almevio.manager.MenuManager;
import almevio.manager.MessageManager;
import almevio.util.ItemUtil;

/**
 *
 * Class which registers a listener to handle opening a menu to open when interacting with an item.
 *
 */
public class EventInteraction implements Listener {

    private final Core core;
    private final MenuManager menuManager;
    private final ConfigManager configManager;
    private final MessageManager messageManager;


    private Material material;
    /**
     * Kept as a double but cast to short before comparison, so a config value of 3.7 matches
     * durability 3.
     */
    private double damage_value;
    private boolean checkHand = false;
    private String default_menu;

    public EventInteraction(Core core) {
        this.core = core;
        this.menuManager = core.getMenuManager();
        this.configManager = core.getConfigManager();
        this.messageManager = core.getMessageManager();
        core.getServer().getPluginManager().registerEvents(this, core);
        FileConfiguration config = core.getConfig();
        checkHand = config.getBoolean("defaults.open_menu_with_item.enabled");
        material = ItemUtil.getMaterial(config.getString("defaults.open_menu_with_item.id"));
        damage_value = config.getDouble("defaults.open_menu_with_item.damage-value");
        default_menu = config.getString("defaults.open_menu_with_item.default_menu");
        // Only the text before the first dot is kept, so "particles.yml" becomes "particles", and
        // the lookup in onPlayerInteract adds ".yml" back.
        if(default_menu.contains(".")) default_menu = default_menu.split("\\.")[0];
    }

    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent event){
        if(checkHand){
            if(event.hasItem()){
                ItemStack item = event.getItem();
                if(item != null) {
                    if (item.getType().equals(material)) {
                        if (item.getDurability() == ((short) damage_value)) {
                            if (event.getPlayer() instanceof Player) {
                                Player player = event.getPlayer();
                                // A result of -1 sends page_error. Non-negative values open that
                                // public page, and values below -1 go to openPrivatePage.
                                int page = configManager.getMenuConfigPage(default_menu + ".yml");
                                if(page != -1){
                                    if(page > -1){
                                        menuManager.openPage(player, page, false);
                                    }else if(page < -1){
                                        menuManager.openPrivatePage(player, page);
                                    }
                                }else{
                                    messageManager.sendMessage(player, "page_error");
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Re-reads the same keys the constructor reads, so a changed item, damage value or default
     * menu applies without re-registering the listener.
     */
    public void reloadFlags(){
        FileConfiguration config = core.getConfig();
        checkHand = config.getBoolean("defaults.open_menu_with_item.enabled");
        material = ItemUtil.getMaterial(config.getString("defaults.open_menu_with_item.id"));
        damage_value = config.getDouble("defaults.open_menu_with_item.damage-value");
        default_menu = config.getString("defaults.open_menu_with_item.default_menu");
        if(default_menu.contains(".")) default_menu = default_menu.split("\\.")[0];
    }
}
