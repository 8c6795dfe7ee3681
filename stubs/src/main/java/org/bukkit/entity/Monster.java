// Stand-in for the Bukkit API: a hostile mob.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;

public class Monster extends LivingEntity {
    public Monster(Location location, double eyeHeight) { super(UUID.randomUUID(), location, eyeHeight); }
}
