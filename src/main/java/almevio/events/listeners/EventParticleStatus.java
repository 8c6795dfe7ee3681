package almevio.events.listeners;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

import almevio.Core;
import almevio.appearance.Hat;
import almevio.events.events.ParticleStatusEvent;
import almevio.manager.MessageManager;
import almevio.manager.ParticleManager;

/**
 *
 * This class is responsible for turning the player's hat on or off.
 *
 */
public class EventParticleStatus implements Listener {

    private final ParticleManager particleManager;
    private final MessageManager messageManager;

    public EventParticleStatus(Core core) {
        this.particleManager = core.getParticleManager();
        this.messageManager = core.getMessageManager();
        core.getServer().getPluginManager().registerEvents(this, core);
    }

    @EventHandler
    public void onParticleStatus(ParticleStatusEvent event) {
        Player player = event.getPlayer();
        boolean state = event.getState();
        particleManager.setPlayerHatEnabled(player.getUniqueId(), state);
        // The hat keeps the state too, so it is saved as its status and restored on the next load.
        Hat hat = particleManager.getPlayerHat(player.getUniqueId());
        if(hat != null) hat.setState(state);
        messageManager.sendMessage(player, state ? "hat_toggle_on" : "hat_toggle_off");
    }
}
