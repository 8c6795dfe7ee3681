// Stand-in for the Bukkit API: an entity with eyes.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;

public class LivingEntity extends Entity {
    private final double eyeHeight;

    public LivingEntity(UUID id, Location location, double eyeHeight) {
        super(id, location);
        this.eyeHeight = eyeHeight;
    }

    public Location getEyeLocation() { return getLocation().add(0, eyeHeight, 0); }
}
