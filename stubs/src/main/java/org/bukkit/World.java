// Stand-in for the Bukkit API: a world, holding the entities whose location is in it.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

public class World {
    private final String name;
    private final List<Entity> all;

    /** all: the server's list of every entity; this world shows those located in it. */
    public World(String name, List<Entity> all) {
        this.name = name;
        this.all = all;
    }

    public String getName() { return name; }

    public List<Entity> getEntities() {
        List<Entity> list = new ArrayList<>();
        for (Entity e : all) if (e.getWorld() == this) list.add(e);
        return list;
    }

    public List<Player> getPlayers() {
        List<Player> list = new ArrayList<>();
        for (Entity e : all) if (e instanceof Player && e.getWorld() == this) list.add((Player) e);
        return list;
    }
}
