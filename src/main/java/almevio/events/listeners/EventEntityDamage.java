/*
 * Marks players as in combat when they hit, or are hit by, an entity that the event manager's
 * checkCombat accepts. An arrow hit counts for the player who shot it. Marking stamps the current
 * time as the player's last combat and sets the in-combat flag, but only for players who currently
 * have a hat in the particle manager. Other players are left untouched.
 */
package almevio.events.listeners;

import java.util.UUID;

import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

import almevio.Core;
import almevio.appearance.Hat;
import almevio.manager.EventManager;
import almevio.manager.ParticleManager;

/**
 *
 * Class which registers a damage listener which allows the plugin to determine when a player is in combat.
 *
 */
public class EventEntityDamage implements Listener{

    private final Core core;

    private EventManager eventManager;

    private ParticleManager particleManager;

    public EventEntityDamage(Core core, EventManager manager) {
        this.core = core;
        core.getServer().getPluginManager().registerEvents(this, core);
        eventManager = manager;
        particleManager = core.getParticleManager();
    }

    @EventHandler
    public void onEntityDamage(EntityDamageByEntityEvent event) {
        Entity attacker = event.getDamager();
        Entity defender = event.getEntity();
        Arrow arrow;
        // The defending player is checked here, and the attacker is checked separately below, so
        // in a fight between two players each can be marked from the other's side.
        if(defender instanceof Player && eventManager.checkCombat(attacker)) handleDamageEvent(defender);
        if(attacker instanceof Player){
            if(eventManager.checkCombat(defender))handleDamageEvent(attacker);
        }else if(attacker instanceof Arrow){
            arrow = (Arrow)attacker;
            // Arrows with no shooter or a non-player shooter end the handler here, so only a
            // player who fired the arrow is credited.
            if(arrow.getShooter() == null)return;
            if(!(arrow.getShooter() instanceof Player)) return;
            attacker = (Player)arrow.getShooter();
            if(eventManager.checkCombat(defender))handleDamageEvent(attacker);
        }
    }

    /**
     * Only players with a hat are stamped, so combat timing is kept just for players whose
     * particles could react to it.
     */
    private void handleDamageEvent(Entity e){
        Player player = (Player)e;
        if(player == null) return;
        UUID id = player.getUniqueId();
        Hat hat = particleManager.getPlayerHat(id);
        if(hat == null) return;
        particleManager.setPlayerLastCombat(id, System.currentTimeMillis());
        particleManager.setPlayerInCombat(id, true);
    }
}
