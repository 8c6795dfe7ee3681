/*
 * Sets the example menu's hats to draw only when peaceful and gives Steve and Alex the fire ring.
 * Hits to or from an armor stand leave both hats drawn, while a zombie hitting Steve and Bob
 * hitting Alex hide them.
 */
package almevio.events;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import almevio.TestServer;

class CombatTest {

    @Test
    void hitsFromPlayersAndHostileMobsHideAPeacefulHatButAnArmorStandsDoNot() {
        TestServer server = TestServer.start();
        server.edit("menus/example.yml", "mode: Active", "mode: When_Peaceful");
        server.run("cmd console h reload", "join Steve", "join Alex", "join Bob", "move Alex 0 64 0 0 0 duel",
                "move Bob 0 64 0 0 0 duel", "cmd console h set Steve fire_ring", "cmd console h set Alex fire_ring");
        // The armor stand is tried both as attacker and as victim.
        String out = server.run("hit Steve stand", "hit stand Steve", "tick 2");
        assertTrue(out.contains("Steve particle FLAME") && out.contains("Alex particle FLAME"), out);
        out = server.run("hit zombie Steve", "hit Bob Alex", "tick 2");
        assertFalse(out.contains("particle"), out);
    }
}
