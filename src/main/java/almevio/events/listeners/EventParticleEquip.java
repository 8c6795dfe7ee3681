/*
 * Handles ParticleEquipEvent by checking world rules and then equipping the hat, refusing it, or
 * opening a purchase menu. A null hat does nothing. A disabled world stops the equip first, and so
 * does a missing per-world permission when that check is on. An override event skips all
 * permission and payment checks. Otherwise permission mode, then Vault money or experience levels
 * decide, and with none of these modes active the hat is simply equipped. When close-on-equip is
 * set the inventory is closed afterwards, unless a purchase menu was opened in its place.
 */
package almevio.events.listeners;

import java.util.UUID;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

import almevio.Core;
import almevio.api.hooks.VaultApi;
import almevio.appearance.Hat;
import almevio.events.events.ParticleEquipEvent;
import almevio.manager.MenuManager;
import almevio.manager.MessageManager;
import almevio.manager.ParticleManager;
import almevio.manager.StateManager;

/**
 *
 * This class is responsible for equipping the player's hat.
 *
 */
public class EventParticleEquip implements Listener {

    private final Core core;
    private final StateManager stateManager;
    private final ParticleManager particleManager;
    private final MessageManager messageManager;
    private final MenuManager menuManager;

    public EventParticleEquip(Core core) {
        this.stateManager = core.getStateManager();
        this.particleManager = core.getParticleManager();
        this.messageManager = core.getMessageManager();
        this.menuManager = core.getMenuManager();
        this.core = core;
        core.getServer().getPluginManager().registerEvents(this, core);
    }

    @EventHandler
    public void onParticleEquip(ParticleEquipEvent event) {
        Player player = event.getPlayer();
        UUID id = player.getUniqueId();
        Hat hat = event.getHat();
        // canClose is the close-on-equip setting. closeMenu drops to false only when a purchase
        // menu replaces the current one.
        boolean canClose = stateManager.closeOnEquip();
        boolean closeMenu = true;
        if(hat != null) {
            World world = player.getWorld();
            // The world name is lower-cased before the lookup, so a mixed-case world only matches
            // a lower-case entry in the disabled list.
            if(core.getDisabledWorlds().contains((world.getName().toLowerCase()))){
                messageManager.sendMessage(player, "world_disabled");
                if(canClose)player.closeInventory();
                return;
            }
            // With world permissions on, the player needs almevio.world.<world name> in the
            // world's exact case.
            if(core.checkWorldPermission()){
                if(!player.hasPermission("almevio.world." + world.getName())){
                    messageManager.sendMessage(player, "no_world_permission");
                    if(canClose)player.closeInventory();
                    return;
                }
            }
            if(event.getOverride()) particleManager.equipHatOverride(player, hat);
            else{
                // In permission mode, a player who holds the hat's permission or
                // almevio.particle.all equips at once. A player without it is refused only
                // when neither Vault nor experience purchases are enabled. Otherwise the code
                // falls through to buying the hat.
                if(stateManager.statePermission()){
                    if(!player.hasPermission(hat.getPermission()) && !player.hasPermission("almevio.particle.all")){
                        if(!stateManager.stateVault() && !stateManager.stateExp()) {
                            // An empty per-hat message falls back to the shared hat_no_permission
                            // text. Otherwise the hat's own message is sent with its & colour
                            // codes translated.
                            if (hat.getPermissionMessage().equals("")) {
                                messageManager.sendMessage(player, "hat_no_permission");
                            } else {
                                String message = ChatColor.translateAlternateColorCodes('&', hat.getPermissionMessage());
                                player.sendMessage(message);
                            }
                            if (canClose) player.closeInventory();
                            return;
                        }
                    }else {
                        particleManager.equipHat(player, hat);
                        if (canClose) player.closeInventory();
                        return;
                    }
                }
                // Vault takes priority: because of the else-if, only the money path runs when both
                // Vault and experience modes are on.
                if(stateManager.stateVault()) {
                    // Hats already unlocked are equipped without any charge.
                    if(particleManager.hasUnlocked(id, hat)){
                        particleManager.equipHat(player, hat);
                    }else {
                        VaultApi api = stateManager.getVault();
                        // With Vault mode on but no enabled Vault hook, nothing happens here
                        // beyond the possible menu close at the end.
                        if (api != null) {
                            if (api.isEnabled()) {
                                if (api.getBalance(player) >= hat.getPrice()) {
                                    // Opening the purchase menu closes the current one. The
                                    // switching flag makes EventInventory skip its cleanup for
                                    // that close, and the purchasing flag and pending hat tell the
                                    // purchase menu what is being bought.
                                    stateManager.setPlayerSwitchingMenu(id, true);
                                    stateManager.setPlayerPurchasing(id, true);
                                    particleManager.setPlayerPurchasingHat(id, hat);
                                    menuManager.openPurchase(player, hat);
                                    closeMenu = false;
                                } else {
                                    messageManager.sendMessage(player, "insufficient_funds", hat);
                                }
                            }
                        }
                    }
                }else if(stateManager.stateExp()){
                    if(particleManager.hasUnlocked(id, hat)){
                        particleManager.equipHat(player, hat);
                    }else {
                        // Experience mode compares the player's level, not their total experience
                        // points, with the hat price. A price of 30 needs level 30.
                        if (player.getLevel() >= hat.getPrice()) {
                            stateManager.setPlayerSwitchingMenu(id, true);
                            stateManager.setPlayerPurchasing(id, true);
                            particleManager.setPlayerPurchasingHat(id, hat);
                            menuManager.openPurchase(player, hat);
                            closeMenu = false;
                        } else {
                            messageManager.sendMessage(player, "insufficient_funds", hat);
                        }
                    }
                }
                // In plain mode, with no permission, Vault or experience mode on, any hat is
                // equipped without checks.
                if(!stateManager.statePermission() && !stateManager.stateVault() && !stateManager.stateExp()){
                    particleManager.equipHat(player, hat);
                }
                if(canClose && closeMenu) player.closeInventory();
            }
        }
    }
}
