/*
 * Runs the purchase tests through Vault with its hook and flag on: money lines fund players, and
 * balances come from the registered Economy provider.
 */
package almevio.events;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

import almevio.TestServer;
import net.milkbowl.vault.economy.Economy;

class VaultPurchaseTest extends PurchaseTest {

    TestServer start() {
        return TestServer.start(dir -> config(dir, "vault: true"), "Vault");
    }

    String fund(String name, int amount) {
        return "money " + name + " " + amount;
    }

    double funds(Player player) {
        return Bukkit.getServicesManager().getRegistration(Economy.class).getProvider().getBalance(player);
    }
}
