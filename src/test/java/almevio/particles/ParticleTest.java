/*
 * Checks the particles sent to players by parsing the server's per-particle output lines into
 * coordinates. Each test sets a hat with /h set or by clicking the example menu, runs a few ticks,
 * then checks the points: count, height and radius, which side of the player they fall on, and
 * whether anything is drawn at all.
 */
package almevio.particles;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import almevio.TestServer;

/** Hats drawn by the particle task; each test's player stands in a world of its own. */
class ParticleTest {
	static TestServer server;
	
	@BeforeAll
	static void start() {
		server = TestServer.start();
	}
	
	/** x, y, z of each particle the player was sent */
	static List<double[]> points(String out, String player) {
		// A particle line reads player, "particle", name, then x, y and z, so words 3 to 5 are the
		// position; every other line is skipped.
		List<double[]> points = new ArrayList<>();
		for (String line : out.split("\n")) {
			String[] w = line.split(" ");
			if (w.length > 5 && w[0].equals(player) && w[1].equals("particle")) {
				points.add(new double[] { Double.parseDouble(w[3]), Double.parseDouble(w[4]), Double.parseDouble(w[5]) });
			}
		}
		return points;
	}
	
	/**
	 * Passes only with exactly size points, each at height y and at radius from (x, z) in the
	 * horizontal plane, within 0.01.
	 */
	static void assertRing(List<double[]> ring, int size, double x, double y, double z, double radius) {
		assertEquals(size, ring.size());
		for (double[] p : ring) {
			assertEquals(y, p[1], 0.01);
			assertEquals(radius, Math.hypot(p[0] - x, p[2] - z), 0.01);
		}
	}
	
	@Test
	void haloIsDrawnAtHeadHeightFollowsThePlayerAndTakesTheConfigOnReload() {
		server.run("join Steve", "op Steve", "move Steve 0 64 0 0 0 halo", "cmd Steve h set Steve flame halo head 0 false");
		// The player's feet are at y 64 and the head halo is drawn 2 blocks higher, at 66, with
		// the config's 16 points at radius 0.5.
		assertRing(points(server.run("tick 2"), "Steve"), 16, 0, 66, 0, 0.5);
		server.run("move Steve 10 64 10 0 0 halo");
		assertRing(points(server.run("tick 2"), "Steve"), 16, 10, 66, 10, 0.5);
		
		server.edit("config.yml", "points: 16", "points: 8");
		server.edit("config.yml", "radius: 0.5", "radius: 2");
		server.run("cmd console h reload");
		// After the edit and reload, the same halo has 8 points at radius 2 and is still centred
		// on the moved player.
		assertRing(points(server.run("tick 2"), "Steve"), 8, 10, 66, 10, 2);
	}
	
	@Test
	void shapesTurnWithTheBodyAndTheHead() {
		server.run("join Alex", "op Alex", "move Alex 0 64 0 0 0 turn", "cmd Alex h set Alex flame wings feet");
		List<double[]> wings = points(server.run("tick 2"), "Alex");
		assertFalse(wings.isEmpty());
		// At yaw 0 the wings fall at negative z, behind the player, and above the feet; the turn
		// to yaw 90 moves them all to positive x.
		assertTrue(wings.stream().allMatch(p -> p[2] < 0 && p[1] > 64));
		server.run("move Alex 0 64 0 90 0 turn");
		assertTrue(points(server.run("tick 2"), "Alex").stream().allMatch(p -> p[0] > 0));
		
		// Head tracking anchors at the eyes and tilts with the pitch: looking down puts the ring in front.
		server.run("cmd Alex h set Alex flame fixed_halo head", "move Alex 0 64 0 0 90 turn");
		List<double[]> halo = points(server.run("tick 2"), "Alex");
		assertFalse(halo.isEmpty());
		// At pitch 90 the player looks straight down, and every point lands at one z in front of
		// them, so the ring stands upright.
		assertTrue(halo.stream().allMatch(p -> Math.abs(p[2] - 1.08) < 0.01), halo.toString());
	}
	
	@Test
	void animatedShapesDrawOnePointPerListEachDrawnTick() {
		server.run("join Bob", "op Bob", "move Bob 0 64 0 0 0 sphere", "cmd Bob h set Bob redstone sphere feet 0 true");
		List<double[]> first = points(server.run("tick 2"), "Bob");
		List<double[]> second = points(server.run("tick 2"), "Bob");
		// Ten points a tick is one from each of the sphere's lists, and the first point moves
		// between the two ticks.
		assertEquals(10, first.size());
		assertEquals(10, second.size());
		assertNotEquals(first.get(0)[2], second.get(0)[2]);
	}
	
	@Test
	void everyTypeButNoneDrawsSomething() {
		server.run("join Max", "op Max", "move Max 0 64 0 0 0 types");
		for (ParticleType type : ParticleType.values()) {
			String out = server.run("cmd Max h set Max flame " + type.getName() + " head", "tick 2");
			// Only NONE must draw nothing; every other type must produce a FLAME line.
			assertEquals(type != ParticleType.NONE, out.contains("Max particle FLAME"), type.getName());
		}
	}
	
	@Test
	void afkAndMovingModesFollowThePlayersSteps() {
		// example.yml: slot 12 draws hearts When_Moving, slot 13 notes When_Afk; no step since the hat means AFK.
		server.run("join Kim", "op Kim", "move Kim 0 64 0 0 0 afk", "cmd Kim h", "click Kim 12");
		// No step has been taken since the hat was set, so the When_Moving hat draws nothing.
		assertFalse(server.run("tick 4").contains("Kim particle"));
		assertTrue(server.run("cmd Kim h", "click Kim 13", "tick 4").contains("Kim particle NOTE"));
		// AFK ends only on a step more than about 2.45 blocks from where it began.
		assertTrue(server.run("move Kim 1 64 0 0 0 afk", "tick 4").contains("Kim particle NOTE"));
		// A step to x 1 stays inside the distance and keeps the AFK hat drawn; a step to x 3 ends
		// AFK and stops it.
		assertFalse(server.run("move Kim 3 64 0 0 0 afk", "tick 4").contains("Kim particle"));
		assertTrue(server.run("cmd Kim h", "click Kim 12", "tick 4").contains("Kim particle HEART"));
	}
	
	@Test
	void setRefusesDataParticlesAndUnknownNamesDrawNothing() {
		String out = server.run("join Eve", "op Eve", "move Eve 0 64 0 0 0 names", "cmd Eve h set Eve block_crack halo head");
		assertTrue(out.contains("Eve < §cblock_crack is not support for this command"), out);
		// Unknown type or particle names bring no refusal here, only an empty drawing.
		assertTrue(points(server.run("cmd Eve h set Eve flame nosuchtype head", "tick 2"), "Eve").isEmpty());
		assertTrue(points(server.run("cmd Eve h set Eve nosuchparticle halo head", "tick 2"), "Eve").isEmpty());
	}
	
	@Test
	void showcaseLabelDrawsOnNearbyArmorStandsInstead() {
		server.edit("menus/example.yml", "label: fire_ring", "label: ShowDebugShowcase");
		server.run("cmd console h reload", "join Sam", "op Sam", "stand 5 64 5", "stand 40 64 40", "cmd Sam h set Sam ShowDebugShowcase");
		List<double[]> drawn = points(server.run("tick 2"), "Sam");
		assertFalse(drawn.isEmpty());
		// Every point lies within 3 blocks of the stand at 5, 5, and none lies near the stand at
		// 40, 40.
		assertTrue(drawn.stream().allMatch(p -> Math.hypot(p[0] - 5, p[2] - 5) < 3), drawn.toString());
	}
}
