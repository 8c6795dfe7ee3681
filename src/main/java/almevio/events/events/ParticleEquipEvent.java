/*
 * Bukkit event carrying a player and the hat they are trying to equip, plus an override flag that
 * defaults to false. EventParticleEquip reads that flag to decide whether to equip directly or to
 * run the world, permission and purchase checks first.
 */
package almevio.events.events;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

import almevio.appearance.Hat;

/**
 *
 * Class to represent a hat getting equipped.
 * 
 */

public class ParticleEquipEvent extends Event {
    
    /**
     * Bukkit finds listeners through the static getHandlerList, so one list is shared by every
     * instance and getHandlers returns that same list.
     */
    private static final HandlerList handlers = new HandlerList();
    
    private Player player;
    
    private Hat hat;

    private boolean override = false;
    
    public ParticleEquipEvent(Player player, Hat hat) {
        this.player = player;
        this.hat = hat;
    }

    public ParticleEquipEvent(Player player, Hat hat, boolean override){
        this.player = player;
        this.hat = hat;
        this.override = override;
    }
    
    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList(){
        return handlers;
    }

    public Player getPlayer() {
        return player;
    }
    
    public Hat getHat() {
        return hat;
    }

    public boolean getOverride(){
        return override;
    }
}
