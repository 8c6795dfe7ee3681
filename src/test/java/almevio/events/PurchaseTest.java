package almevio.events;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.Collections;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestInstance;

import almevio.Core;
import almevio.TestServer;

/** Buying example.yml's Heart Trail (slot 12, price 10); each subclass pays in its own currency. */
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
abstract class PurchaseTest {

    TestServer server;

    abstract TestServer start();

    /** The console line that gives the player this amount of the currency. */
    abstract String fund(String name, int amount);

    abstract double funds(Player player);

    @BeforeAll
    void begin() {
        server = start();
    }

    /** Lays a config.yml with these flags (e.g. "vault: true") into the work dir. */
    static void config(File dir, String flags) {
        TestServer.write(dir, "config.yml", "config-version: 1.3\ndefaults:\n  flags: {" + flags + "}\n");
    }

    @Test
    void buyingChargesOnceRecordsAndEquipsTheHat() {
        server.run("join Steve", "perm Steve almevio.command.main", fund("Steve", 12), "cmd Steve h");
        assertTrue(server.run("click Steve 12").contains("Steve opens \"§8Purchase this hat?\""));
        String out = server.run("click Steve 11");
        assertTrue(out.contains("Steve < §aHat purchased and equipped"), out);
        Player steve = server.server().getPlayer("Steve");
        assertEquals(2, funds(steve));
        File record = new File(server.workDir(), "plugins/AlmeVio/players/" + steve.getUniqueId() + ".yml");
        assertEquals(Collections.singletonList("12:example.yml"), YamlConfiguration.loadConfiguration(record).getStringList("purchases"));
        // Bought once: the next click equips it with no purchase menu and no charge.
        out = server.run("cmd Steve h", "click Steve 12");
        assertTrue(out.contains("Steve < §aYour hat has been equipped"), out);
        assertEquals(2, funds(steve));
    }

    @Test
    void aPlayerWhoCanNoLongerPayIsRefused() {
        server.run("join Alex", "perm Alex almevio.command.main", fund("Alex", 10), "cmd Alex h", "click Alex 12");
        String out = server.run(fund("Alex", 2), "click Alex 11");
        assertTrue(out.contains("Alex < §cYou need 10 Coins to buy §dHeart Trail"), out);
        Player alex = server.server().getPlayer("Alex");
        assertEquals(2, funds(alex));
        assertNull(Core.instance.getParticleManager().getPlayerHat(alex.getUniqueId()));
    }
}
