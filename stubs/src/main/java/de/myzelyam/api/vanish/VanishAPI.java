// Stand-in for SuperVanish / PremiumVanish: which players are vanished; hiding or showing one fires its event.
package de.myzelyam.api.vanish;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public final class VanishAPI {
    private static final Set<UUID> invisible = new HashSet<>();

    public static boolean isInvisible(Player player) { return invisible.contains(player.getUniqueId()); }

    /**
     * Only marks the player; unlike SuperVanish, others still see them.
     */
    public static void hidePlayer(Player player) {
        Bukkit.getPluginManager().callEvent(new PlayerHideEvent(player));
        invisible.add(player.getUniqueId());
    }

    public static void showPlayer(Player player) {
        Bukkit.getPluginManager().callEvent(new PlayerShowEvent(player));
        invisible.remove(player.getUniqueId());
    }
}
