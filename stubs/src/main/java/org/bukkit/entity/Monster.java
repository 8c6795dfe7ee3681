// Stand-in for the Bukkit API: a hostile mob.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;

public class Monster extends LivingEntity {
    public Monster(EntityType type, Location location, double eyeHeight) { super(type, UUID.randomUUID(), location, eyeHeight); }
}
