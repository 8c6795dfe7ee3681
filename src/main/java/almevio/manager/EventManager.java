package almevio.manager;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Monster;
import org.bukkit.entity.Player;

import almevio.Core;
import almevio.events.listeners.EventConnection;
import almevio.events.listeners.EventEntityDamage;
import almevio.events.listeners.EventInteraction;
import almevio.events.listeners.EventInventory;
import almevio.events.listeners.EventMovement;
import almevio.events.listeners.EventParticleEquip;
import almevio.events.listeners.EventParticlePurchase;
import almevio.events.listeners.EventParticleStatus;

/**
 *
 * Creates and registers every listener once, and refreshes the ones that read the config.
 *
 */
public class EventManager {

    private final EventInteraction interaction;
    private final EventInventory inventory;

    // Each listener registers itself; only the two that reload their flags are kept.
    public EventManager(Core core) {
        new EventConnection(core);
        interaction = new EventInteraction(core);
        inventory = new EventInventory(core);
        new EventMovement(core);
        new EventEntityDamage(core, this);
        new EventParticleEquip(core);
        new EventParticlePurchase(core);
        new EventParticleStatus(core);
    }

    public void reload() {
        interaction.reloadFlags();
        inventory.reloadFlags();
    }

    /**
     * A hit puts a player in combat only when the entity on the other side is a player or a
     * hostile mob, so striking an armor stand doesn't count.
     */
    public boolean checkCombat(Entity entity) {
        return entity instanceof Player || entity instanceof Monster;
    }
}
