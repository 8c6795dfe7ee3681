package almevio.events;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import almevio.TestServer;

/** Hiding a hat while its wearer is vanished, through the vanish plug-in each subclass names. */
abstract class VanishTest {

    abstract String hook();

    @Test
    void aVanishedPlayersHatIsHiddenUntilShown() {
        TestServer server = TestServer.start(dir -> PurchaseTest.config(dir, "vanish: true"), hook());
        server.run("join Steve", "cmd console h set Steve flame halo head");
        assertTrue(server.run("tick 2").contains("Steve particle FLAME"));
        assertFalse(server.run("vanish Steve", "tick 2").contains("particle"));
        String out = server.run("cmd console h set Steve flame halo head");
        assertTrue(out.contains("console < §cSteve is vanished, their hat was not set"), out);
        assertTrue(server.run("vanish Steve", "tick 2").contains("Steve particle FLAME"));
        // With the flag off, a reload drops the hook and the mark it left: vanishing no longer hides the hat.
        server.run("vanish Steve");
        PurchaseTest.config(server.workDir(), "vanish: false");
        server.run("cmd console h reload");
        assertTrue(server.run("tick 2").contains("Steve particle FLAME"));
        assertTrue(server.run("vanish Steve", "vanish Steve", "tick 2").contains("Steve particle FLAME"));
    }
}
