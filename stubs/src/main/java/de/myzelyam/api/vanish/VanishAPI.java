// Stand-in for SuperVanish / PremiumVanish: which players are vanished; hiding or showing one fires its event.
package de.myzelyam.api.vanish;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public final class VanishAPI {
    private static final Set<UUID> invisible = new HashSet<>();

    private VanishAPI() {
    }

    public static boolean isInvisible(Player player) { return invisible.contains(player.getUniqueId()); }

    public static void hidePlayer(Player player) {
        PlayerHideEvent event = new PlayerHideEvent(player);
        Bukkit.getPluginManager().callEvent(event);
        if (!event.isCancelled()) invisible.add(player.getUniqueId());
    }

    public static void showPlayer(Player player) {
        PlayerShowEvent event = new PlayerShowEvent(player);
        Bukkit.getPluginManager().callEvent(event);
        if (!event.isCancelled()) invisible.remove(player.getUniqueId());
    }
}
