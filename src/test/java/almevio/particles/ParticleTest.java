package almevio.particles;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import almevio.TestServer;
import almevio.util.ItemLore;
import almevio.util.ParticleUtil.ParticleLocation;

/** Hats drawn by the particle task; each test's player stands in a world of its own. */
class ParticleTest {
	static TestServer server;
	
	@BeforeAll
	static void start() {
		server = TestServer.start();
	}
	
	/** x, y, z of each particle the player was sent */
	static List<double[]> points(String out, String player) {
		List<double[]> points = new ArrayList<>();
		for (String line : out.split("\n")) {
			String[] w = line.split(" ");
			if (w.length > 5 && w[0].equals(player) && w[1].equals("particle")) {
				points.add(new double[] { Double.parseDouble(w[3]), Double.parseDouble(w[4]), Double.parseDouble(w[5]) });
			}
		}
		return points;
	}
	
	static void assertRing(List<double[]> ring, int size, double x, double y, double z, double radius) {
		assertEquals(size, ring.size());
		for (double[] p : ring) {
			assertEquals(y, p[1], 0.01);
			assertEquals(radius, Math.hypot(p[0] - x, p[2] - z), 0.01);
		}
	}
	
	@Test
	void haloIsDrawnAtHeadHeightFollowsThePlayerAndTakesTheConfigOnReload() throws Exception {
		server.run("join Steve", "op Steve", "move Steve 0 64 0 0 0 halo", "cmd Steve h set Steve flame halo head 0 false");
		assertRing(points(server.run("tick 2"), "Steve"), 16, 0, 66, 0, 0.5);
		server.run("move Steve 10 64 10 0 0 halo");
		assertRing(points(server.run("tick 2"), "Steve"), 16, 10, 66, 10, 0.5);
		
		File config = new File(server.workDir(), "plugins/AlmeVio/config.yml");
		String text = new String(Files.readAllBytes(config.toPath()), "UTF-8");
		Files.write(config.toPath(), text.replace("points: 16", "points: 8").replace("radius: 0.5", "radius: 2").getBytes("UTF-8"));
		server.run("cmd console h reload");
		assertRing(points(server.run("tick 2"), "Steve"), 8, 10, 66, 10, 2);
	}
	
	@Test
	void shapesTurnWithTheBodyAndTheHead() {
		server.run("join Alex", "op Alex", "move Alex 0 64 0 0 0 turn", "cmd Alex h set Alex flame wings feet");
		List<double[]> wings = points(server.run("tick 2"), "Alex");
		assertFalse(wings.isEmpty());
		assertTrue(wings.stream().allMatch(p -> p[2] < 0 && p[1] > 64));
		server.run("move Alex 0 64 0 90 0 turn");
		assertTrue(points(server.run("tick 2"), "Alex").stream().allMatch(p -> p[0] > 0));
		
		// Head tracking anchors at the eyes and tilts with the pitch: looking down puts the ring in front.
		server.run("cmd Alex h set Alex flame fixed_halo head", "move Alex 0 64 0 0 90 turn");
		List<double[]> halo = points(server.run("tick 2"), "Alex");
		assertFalse(halo.isEmpty());
		assertTrue(halo.stream().allMatch(p -> Math.abs(p[2] - 1.08) < 0.01), halo.toString());
	}
	
	@Test
	void animatedShapesDrawOnePointPerListEachDrawnTick() {
		server.run("join Bob", "op Bob", "move Bob 0 64 0 0 0 sphere", "cmd Bob h set Bob redstone sphere feet 0 true");
		List<double[]> first = points(server.run("tick 2"), "Bob");
		List<double[]> second = points(server.run("tick 2"), "Bob");
		assertEquals(10, first.size());
		assertEquals(10, second.size());
		assertNotEquals(first.get(0)[2], second.get(0)[2]);
	}
	
	@Test
	void setRefusesDataParticlesAndUnknownNamesDrawNothing() {
		String out = server.run("join Eve", "op Eve", "move Eve 0 64 0 0 0 names", "cmd Eve h set Eve block_crack halo head");
		assertTrue(out.contains("Eve < §cblock_crack is not support for this command"), out);
		assertTrue(points(server.run("cmd Eve h set Eve flame nosuchtype head", "tick 2"), "Eve").isEmpty());
		assertTrue(points(server.run("cmd Eve h set Eve nosuchparticle halo head", "tick 2"), "Eve").isEmpty());
	}
	
	@Test
	void coloursAreSentAsOffsetsAtSpeedOne() {
		String out = server.run("join Joe", "op Joe", "move Joe 0 64 0 0 0 colour", "cmd Joe h set Joe red_wings", "tick 2");
		assertTrue(out.contains("Joe particle REDSTONE") && Arrays.stream(out.split("\n")).filter(l -> l.startsWith("Joe particle"))
				.allMatch(l -> l.endsWith("count=0 offset=1.00,0.00,0.00 speed=1.00 data=null")), out);
	}
	
	@Test
	void showcaseLabelDrawsOnNearbyArmorStandsInstead() throws Exception {
		File menu = new File(server.workDir(), "plugins/AlmeVio/menus/example.yml");
		String text = new String(Files.readAllBytes(menu.toPath()), "UTF-8");
		Files.write(menu.toPath(), text.replace("label: fire_ring", "label: ShowDebugShowcase").getBytes("UTF-8"));
		server.run("cmd console h reload", "join Sam", "op Sam", "stand 5 64 5", "stand 40 64 40", "cmd Sam h set Sam ShowDebugShowcase");
		List<double[]> drawn = points(server.run("tick 2"), "Sam");
		assertFalse(drawn.isEmpty());
		assertTrue(drawn.stream().allMatch(p -> Math.hypot(p[0] - 5, p[2] - 5) < 3), drawn.toString());
	}
	
	@Test
	void debugLogsTheServerVersions() {
		String out = server.run("cmd console h debug");
		assertTrue(out.contains("Package Version: v1_12_R1") && out.contains("Trimmed Version: 12"), out);
	}
	
	@Test
	void locationLoreShowsTheLocationsBeforeAndAfter() {
		ItemStack item = new ItemStack(Material.STONE);
		ItemLore.updateLocationLore(item, ParticleLocation.HEAD);
		List<String> lore = item.getItemMeta().getLore();
		assertEquals("§7• Waist", lore.get(0));
		assertEquals("§7• Feet", lore.get(2));
	}
}
