package almevio.events.listeners;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

import almevio.Core;
import almevio.api.hooks.VaultApi;
import almevio.appearance.Hat;
import almevio.events.events.ParticlePurchaseEvent;
import almevio.manager.MessageManager;
import almevio.manager.ParticleManager;
import almevio.manager.StateManager;

/**
 *
 * This class is responsible for charging the player for the hat they are purchasing.
 *
 */
public class EventParticlePurchase implements Listener {

    private final StateManager stateManager;
    private final ParticleManager particleManager;
    private final MessageManager messageManager;

    public EventParticlePurchase(Core core) {
        this.stateManager = core.getStateManager();
        this.particleManager = core.getParticleManager();
        this.messageManager = core.getMessageManager();
        core.getServer().getPluginManager().registerEvents(this, core);
    }

    @EventHandler
    public void onParticlePurchase(ParticlePurchaseEvent event) {
        Player player = event.getPlayer();
        Hat hat = particleManager.getPlayerPurchasingHat(player.getUniqueId());
        if(hat != null) {
            // Paid the same way the equip listener chose: Vault money first, else experience
            // levels. The balance is checked again since it may have dropped while the menu was open.
            if(stateManager.stateVault()) {
                VaultApi api = stateManager.getVault();
                if(api == null || !api.isEnabled()) return;
                if(api.getBalance(player) < hat.getPrice() || !api.withdraw(player, hat.getPrice())) {
                    messageManager.sendMessage(player, "insufficient_funds", hat);
                    return;
                }
            }else if(stateManager.stateExp()) {
                if(player.getLevel() < hat.getPrice()) {
                    messageManager.sendMessage(player, "insufficient_funds", hat);
                    return;
                }
                player.setLevel(player.getLevel() - hat.getPrice());
            }
            particleManager.savePlayerHat(player, hat);
            particleManager.purchaseHat(player, hat);
        }
    }
}
