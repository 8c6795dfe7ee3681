// Stand-in for the Bukkit API: the kinds of entity the stand-in server has.
package org.bukkit.entity;

public enum EntityType {
    PLAYER, ARMOR_STAND, ZOMBIE, ARROW
}
