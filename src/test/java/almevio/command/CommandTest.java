/*
 * Drives each /h sub-command from console lines typed into one shared server, then checks the chat
 * each sender gets and the particles drawn. Each test joins its own players and, where drawing
 * matters, moves them into a world named after the test, so output lines can be told apart by the
 * player name that starts them.
 */
package almevio.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import almevio.TestServer;

/** The /h commands run from console lines; each test uses its own players, in a world of their own. */
class CommandTest {
	/**
	 * Started once for the class, so every test shares it and the files in its work dir.
	 */
	static TestServer server;
	
	@BeforeAll
	static void start() {
		server = TestServer.start();
	}
	
	@Test
	void mainCommandOpensFirstMenuForPlayersOnly() {
		String out = server.run("join Steve", "op Steve", "cmd Steve h");
		assertTrue(out.contains("Steve opens \"§8Example Hats\""), out);
		out = server.run("cmd console h");
		assertTrue(out.contains("console < §cYou must be a player"), out);
	}
	
	@Test
	void reloadCommandRereadsTheFiles() {
		// The message file is edited on disk first, so the new text can only appear if reload
		// reads the files again.
		server.edit("messages.yml", "AlmeVio configuration reloaded", "Reloaded again");
		String out = server.run("cmd console h reload");
		assertTrue(out.contains("console < §aReloaded again"), out);
	}
	
	@Test
	void openCommandTakesAPageOrAMenuNameForOneselfOrAnother() {
		String out = server.run("join Sue", "op Sue", "cmd Sue h open 0", "close Sue",
				"cmd console h open Sue example", "cmd console h open Sue nosuch");
		// Splitting on the open line and subtracting one counts its occurrences: page 0 and the
		// name example open the same menu, while nosuch opens nothing.
		assertEquals(2, out.split("Sue opens \"§8Example Hats\"").length - 1, out);
		assertTrue(out.contains("console < §cUnable to find that menu"), out);
	}
	
	@Test
	void toggleCommandStopsAndRestartsTheDrawing() {
		server.run("join Alex", "op Alex", "move Alex 0 64 0 0 0 toggle", "cmd Alex h set Alex flame halo head");
		assertTrue(server.run("tick 4").contains("Alex particle FLAME"));
		String out = server.run("cmd Alex h toggle", "tick 4");
		assertTrue(out.contains("Alex < §7Your hat is now hidden"), out);
		assertFalse(out.contains("Alex particle"), out);
		// The upper-case word still matches the sub-command, and naming a player lets the console
		// toggle someone else's hat back on.
		out = server.run("cmd console h TOGGLE Alex", "tick 4");
		assertTrue(out.contains("Alex < §aYour hat is now shown") && out.contains("Alex particle FLAME"), out);
		out = server.run("cmd console h toggle Nobody");
		assertTrue(out.contains("console < §cUnable to find Nobody"), out);
	}
	
	@Test
	void clearCommandRemovesOwnAndOthersHat() {
		server.run("join Bob", "op Bob", "join Eve", "op Eve", "move Bob 0 64 0 0 0 clear", "move Eve 0 64 0 0 0 clear",
				"cmd Bob h set Bob flame halo head", "cmd Eve h set Eve flame halo head");
		String out = server.run("cmd console h clear Bob", "cmd Eve h clear", "tick 4");
		assertTrue(out.contains("Bob < §7Your hat has been removed") && out.contains("Eve < §7Your hat has been removed"), out);
		assertFalse(out.contains("Bob particle") || out.contains("Eve particle"), out);
	}
	
	@Test
	void unknownWordsAndMissingPermissionsAreAnswered() {
		String out = server.run("join Joe", "cmd Joe h nosuch", "cmd Joe h", "cmd Joe h clear Steve", "perm Joe almevio.command.clear", "cmd Joe h clear");
		assertTrue(out.contains("Joe < §cUnknown command, try /h help"), out);
		// Three pieces means exactly two refusals: the bare /h and clearing Steve's hat, both
		// given before the clear permission.
		assertTrue(out.split("You do not have permission").length == 3, out);
		assertTrue(out.contains("Joe < §7Your hat has been removed"), out);
	}
	
	@Test
	void debugLogsTheServerVersions() {
		String out = server.run("cmd console h debug");
		assertTrue(out.contains("Package Version: v1_12_R1") && out.contains("Trimmed Version: 12"), out);
	}
}
