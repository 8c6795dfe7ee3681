// Stand-in for Vault: an economy keeping each player's balance.
package net.milkbowl.vault.economy;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.OfflinePlayer;

public class Economy {
    private final Map<UUID, Double> balances = new HashMap<>();

    public boolean isEnabled() { return true; }

    public double getBalance(OfflinePlayer player) { return balances.getOrDefault(player.getUniqueId(), 0.0); }

    public void setBalance(OfflinePlayer player, double amount) { balances.put(player.getUniqueId(), amount); }

    /** Takes the amount when the player has it; otherwise nothing changes and the response tells why. */
    public EconomyResponse withdrawPlayer(OfflinePlayer player, double amount) {
        double balance = getBalance(player);
        if (amount < 0) return new EconomyResponse("Cannot withdraw negative funds");
        if (balance < amount) return new EconomyResponse("Insufficient funds");
        setBalance(player, balance - amount);
        return new EconomyResponse(null);
    }
}
