/*
 * Runs the purchase tests paying in experience levels, granted by a level line and read from the
 * player's level.
 */
package almevio.events;

import org.bukkit.entity.Player;

import almevio.TestServer;

class ExperiencePurchaseTest extends PurchaseTest {

    TestServer start() {
        return TestServer.start(dir -> config(dir, "experience: true"));
    }

    String fund(String name, int amount) {
        return "level " + name + " " + amount;
    }

    double funds(Player player) {
        return player.getLevel();
    }
}
