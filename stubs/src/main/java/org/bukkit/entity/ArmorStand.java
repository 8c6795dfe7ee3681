// Stand-in for the Bukkit API: an armor stand.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;

public class ArmorStand extends LivingEntity {
    public ArmorStand(Location location) { super(UUID.randomUUID(), location, 1.7775); }
}
