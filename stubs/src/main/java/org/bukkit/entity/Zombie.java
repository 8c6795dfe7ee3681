// Stand-in for the Bukkit API: a zombie.
package org.bukkit.entity;

import org.bukkit.Location;

public class Zombie extends Monster {
    public Zombie(Location location) { super(location, 1.74); }
}
