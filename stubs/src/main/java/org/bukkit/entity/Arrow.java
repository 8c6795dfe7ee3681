// Stand-in for the Bukkit API: an arrow and who shot it.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;

public class Arrow extends Entity {
    private final LivingEntity shooter;

    public Arrow(Location location, LivingEntity shooter) {
        super(EntityType.ARROW, UUID.randomUUID(), location);
        this.shooter = shooter;
    }

    public LivingEntity getShooter() { return shooter; }
}
