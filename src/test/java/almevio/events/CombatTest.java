package almevio.events;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import org.junit.jupiter.api.Test;

import almevio.Core;
import almevio.TestServer;
import almevio.manager.ParticleManager;

class CombatTest {

    @Test
    void playersAndHostileMobsStartCombatButAnArmorStandDoesNot() {
        TestServer server = TestServer.start();
        server.run("join Steve", "join Alex", "cmd console h set Steve flame halo head");
        ParticleManager particleManager = Core.instance.getParticleManager();
        UUID id = server.server().getPlayer("Steve").getUniqueId();
        server.run("hit Steve stand", "hit stand Steve");
        assertFalse(particleManager.playerInCombat(id));
        server.run("hit zombie Steve");
        assertTrue(particleManager.playerInCombat(id));
        particleManager.setPlayerInCombat(id, false);
        server.run("hit Alex Steve");
        assertTrue(particleManager.playerInCombat(id));
    }
}
