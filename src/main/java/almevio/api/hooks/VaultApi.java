package almevio.api.hooks;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.RegisteredServiceProvider;

import almevio.Core;
import net.milkbowl.vault.economy.Economy;

/**
 *
 * Hook into Vault's economy, found through the server's services manager.
 *
 */
public class VaultApi {

    private Economy economy;

    public VaultApi(Core core) {
        RegisteredServiceProvider<Economy> provider = Bukkit.getServicesManager().getRegistration(Economy.class);
        if(provider != null) economy = provider.getProvider();
    }

    /**
     * False when no economy plug-in registered itself with Vault.
     */
    public boolean isEnabled() {
        return economy != null && economy.isEnabled();
    }

    public double getBalance(Player player) {
        return economy.getBalance(player);
    }

    /**
     * Returns whether the economy took the amount.
     */
    public boolean withdraw(Player player, double amount) {
        return economy.withdrawPlayer(player, amount).transactionSuccess();
    }
}
