package almevio.events.listeners;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

import almevio.Core;
import almevio.manager.ConfigManager;
import almevio.manager.ParticleManager;
import almevio.manager.StateManager;

/**
 * Registers an event listener to handle the loading and saving of a player on login and logout respectively.
 *
 */
public class EventConnection implements Listener {

    final Core core;
    final ParticleManager particleManager;
    final ConfigManager configManager;

    /**
     * The listener is registered before reloadPlayers runs. Players already online get their
     * config and hat loaded here because no join event will fire for them.
     */
    public EventConnection(Core core) {
        this.core = core;
        this.particleManager = core.getParticleManager();
        this.configManager = core.getConfigManager();
        core.getServer().getPluginManager().registerEvents(this, core);
        reloadPlayers();
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        UUID id = player.getUniqueId();
        ParticleManager particleManager = core.getParticleManager();
        StateManager stateManager = core.getStateManager();
        core.getConfigManager().loadPlayerConfig(id);
        // Unlike reloadPlayers, a joining player's saved hat is only loaded when the state manager
        // allows it.
        if (stateManager.loadPlayerParticles()) particleManager.loadPlayerHat(player);
        // The afk and combat flags are reset on every join so none of the previous session's state
        // carries over.
        particleManager.setPlayerAfk(id, false);
        particleManager.setPlayerInCombat(id, false);
    }

    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event) {
        Player player = event.getPlayer();
        // The hat is saved before it is removed from the manager. The enabled flag is forgotten
        // too, so the saved status decides it on the next join.
        particleManager.savePlayerHat(player, true);
        particleManager.removePlayerHat(player.getUniqueId());
        particleManager.setPlayerHatEnabled(player.getUniqueId(), null);
    }

    public void reloadPlayers(){
        for(Player player : Bukkit.getOnlinePlayers()){
            core.getConfigManager().loadPlayerConfig(player.getUniqueId());
            core.getParticleManager().loadPlayerHat(player);
        }
    }
}
