// Stand-in for VanishNoPacket: which players are vanished; toggling one fires VanishStatusChangeEvent.
package org.kitteh.vanish;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.kitteh.vanish.event.VanishStatusChangeEvent;

public class VanishManager {
    private final Set<UUID> vanished = new HashSet<>();

    public boolean isVanished(Player player) { return vanished.contains(player.getUniqueId()); }

    /**
     * Unlike VanishNoPacket, nobody is actually hidden from other players here.
     */
    public void toggleVanish(Player player) {
        boolean vanishing = vanished.add(player.getUniqueId());
        if (!vanishing) vanished.remove(player.getUniqueId());
        Bukkit.getPluginManager().callEvent(new VanishStatusChangeEvent(player, vanishing));
    }
}
