// Stand-in for the Bukkit API: a player head's owner.
package org.bukkit.inventory.meta;

import java.util.Objects;

import org.bukkit.OfflinePlayer;

public class SkullMeta extends ItemMeta {
    private String owner;

    public boolean setOwner(String owner) {
        this.owner = owner;
        return true;
    }

    public boolean setOwningPlayer(OfflinePlayer player) { return setOwner(player == null ? null : player.getName()); }

    @Override
    public SkullMeta clone() { return (SkullMeta) super.clone(); }

    @Override
    public boolean equals(Object o) { return super.equals(o) && Objects.equals(((SkullMeta) o).owner, owner); }

    @Override
    public int hashCode() { return super.hashCode(); }
}
