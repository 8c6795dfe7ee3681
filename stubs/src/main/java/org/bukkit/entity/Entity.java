// Stand-in for the Bukkit API: an entity with an id and a location in a world.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;

public class Entity {
    private final UUID id;
    protected Location location;

    public Entity(UUID id, Location location) {
        this.id = id;
        this.location = location.clone();
    }

    public UUID getUniqueId() { return id; }

    public Location getLocation() { return location.clone(); }

    public World getWorld() { return location.getWorld(); }

    public boolean teleport(Location to) {
        location = to.clone();
        return true;
    }

    /** The other entities of this world within dx, dy, dz of this one on each axis. */
    public List<Entity> getNearbyEntities(double dx, double dy, double dz) {
        List<Entity> list = new ArrayList<>();
        for (Entity e : getWorld().getEntities()) {
            Location l = e.location;
            if (e != this && Math.abs(l.getX() - location.getX()) <= dx && Math.abs(l.getY() - location.getY()) <= dy
                    && Math.abs(l.getZ() - location.getZ()) <= dz) list.add(e);
        }
        return list;
    }
}
