/*
 * Holds the particle menu vocabulary: three enums for where a particle is drawn, what a menu entry
 * does and when a particle shows, plus a static table of description lines. Each enum gives every
 * constant an internal name and a numeric id, indexes the constants by both in maps filled when
 * the enum class loads, and turns a string or id back into a constant, falling back to a fixed
 * default. The description table is keyed by the getName() results of these enums and of
 * ParticleType. A lookup must therefore pass that same converted name, not the raw constructor
 * string.
 */
package almevio.util;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import almevio.particles.ParticleType;

public class ParticleUtil {

	/**
	 * Static lookup from a name to the lines of text that describe it; the table is filled once
	 * when the class loads and never changes afterwards.
	 */
	public static class ParticleDictionary {

		/**
		 * Keys from different enums share one map, so if two getName() results were ever equal,
		 * the later put in the static block would silently replace the earlier entry.
		 */
		private static Map<String, List<String>> data = new HashMap<String, List<String>>();

		static {
			// Keys go through getName(), which passes the raw name through
			// StringUtil.getColorValue, so getData only hits when given that converted form.
			data.put(ParticleAction.EQUIP.getName(), Arrays.asList("§7Equips the selected particle."));
			data.put(ParticleAction.CLEAR.getName(), Arrays.asList("§7Clears all active particles", "§7the player has equipped."));
			data.put(ParticleAction.CLOSE.getName(), Arrays.asList("§7Closes the menu."));
			data.put(ParticleAction.COMMAND.getName(), Arrays.asList("§7Makes the player execute a", "§7command you set."));
			data.put(ParticleAction.DUMMY.getName(), Arrays.asList("§7Does nothing. Used to display", "§7usefull information."));
			data.put(ParticleAction.NEXT_PAGE.getName(), Arrays.asList("§7Opens the next menu."));
			data.put(ParticleAction.OVERRIDE.getName(), Arrays.asList("§7Equips the selected particle", "§7ignoring any permissions."));
			data.put(ParticleAction.PREVIOUS_PAGE.getName(), Arrays.asList("§7Opens the previous menu."));
			data.put(ParticleAction.PURCHASE.getName(), Arrays.asList("§7Only used in the purchase menu", "§7inside menu_index.yml"));
			data.put(ParticleAction.TOGGLE.getName(), Arrays.asList("§7Toggles the players active", "§7particles on / off"));
			data.put(ParticleType.ARCH.getName(), Arrays.asList("§7Displays 3 rows of particles", "§7that arch around the players", "§7head."));
			data.put(ParticleType.ATOM.getName(), Arrays.asList("§73 Rings that look like an atom."));
			data.put(ParticleType.CAPE.getName(), Arrays.asList("§7Displays a cape that will", "§7rotate with the player."));
			data.put(ParticleType.CRYSTAL.getName(), Arrays.asList("§7Displays a crystal that will", "§7follow the players head", "§7movement."));
			data.put(ParticleType.HALO.getName(), Arrays.asList("§7Displays a ring of particles."));
			data.put(ParticleType.HELIX.getName(), Arrays.asList("§7Displays several rings of", "§7particles at different angles."));
			data.put(ParticleType.NONE.getName(), Arrays.asList("§7Does not display anything."));
			data.put(ParticleType.SPHERE.getName(), Arrays.asList("§7Displays a sphere of particles."));
			data.put(ParticleType.TRAIL.getName(), Arrays.asList("§7Displays a random amount of", "§7particles in a close group."));
			data.put(ParticleType.VORTEX.getName(), Arrays.asList("§7Displays a cone that gets", "§7larger at the bottom."));
			data.put(ParticleType.WINGS.getName(), Arrays.asList("§7Displays wings on the", "§7players back."));
			data.put(ParticleType.FIXED_HALO.getName(), Arrays.asList("§7A Halo that is fixed above", "§7the players head.", "", "§cThis type will be removed in 4.0", "§cYou can recreate this by", "§cenabling head tracking for the", "§7Halo §ctype"));
			data.put(ParticleType.INVERSE_VORTEX.getName(), Arrays.asList("§7Inverted version of the Vortex"));
			data.put(ParticleType.CREEPER_FACE.getName(), Arrays.asList("§7A Creepers face"));
			data.put(ParticleType.ANGEL_WINGS.getName(), Arrays.asList("§7Displays angel wings on the", "§7players back."));
			data.put(ParticleMode.ACTIVE.getName(), Arrays.asList("§7Always displays this particle."));
			data.put(ParticleMode.WHEN_AFK.getName(), Arrays.asList("§7Displays this particle when", "§7the player is AFK."));
			data.put(ParticleMode.WHEN_MOVING.getName(), Arrays.asList("§7Displays this paricle when", "§7the player is moving."));
			data.put(ParticleMode.WHEN_PEACEFUL.getName(), Arrays.asList("§7Displays this particle when", "§7the player is not in combat."));
		}

		/**
		 * Returns null for any key not put in the static block. The returned list is the shared
		 * Arrays.asList instance: it is fixed-size, so add or remove throws, and set would change
		 * the text for every later caller.
		 */
		public static List<String> getData(String key) {
			return data.get(key);
		}

	}

	public static enum ParticleLocation {

		/**
		 * Ids 0 to 2 are what fromId maps back; names are matched ignoring case by fromName.
		 */
		HEAD("Head", 0), FEET("Feet", 1), WAIST("Waist", 2);

		private final String name;

		private final int id;

		/**
		 * Indexed by the raw constructor name, not by the converted getName() value, so fromName
		 * expects the plain form such as "Feet".
		 */
		private static final Map<String, ParticleLocation> typeName = new HashMap<String, ParticleLocation>();

		private static final Map<Integer, ParticleLocation> typeID = new HashMap<Integer, ParticleLocation>();

		static {
			// Runs after the constants and both maps above are initialised; the maps must be
			// declared before this block or they would still be null here.
			for (ParticleLocation i : values()) {
				typeName.put(i.name, i);
				typeID.put(i.id, i);
			}
		}

		private ParticleLocation(String name, int id) {
			this.name = name;
			this.id = id;
		}

		public String getName() { return StringUtil.getColorValue(name); }

		public int getId() { return id; }

		/**
		 * Scans every entry and compares ignoring case, so "waist" and "WAIST" both give WAIST. An
		 * unknown name or null (equalsIgnoreCase(null) is false) falls through to HEAD rather than
		 * failing.
		 */
		public static ParticleLocation fromName(String name) {
			for (Entry<String, ParticleLocation> type : typeName.entrySet()) {
				if (type.getKey().equalsIgnoreCase(name)) { return type.getValue(); }
			}
			return HEAD;
		}

		/**
		 * The Integer key is unboxed for the comparison; any id outside 0 to 2, for example 5,
		 * returns HEAD.
		 */
		public static ParticleLocation fromId(int id) {
			for (Entry<Integer, ParticleLocation> type : typeID.entrySet()) {
				if (type.getKey() == id) { return type.getValue(); }
			}
			return HEAD;
		}
	}

	public static enum ParticleAction {

		/**
		 * Arguments are name, display name, id. The name may differ from the label, as with
		 * "Prev_Page" versus "Previous Page".
		 */
		EQUIP("Equip","Equip", 0), TOGGLE("Toggle","Toggle", 1), NEXT_PAGE("Next_Page","Next Page", 2), PREVIOUS_PAGE("Prev_Page","Previous Page", 3), CLOSE("Close","Close", 4), DUMMY("Dummy","Dummy", 5), PURCHASE("Purchase","Purchase", 6), OVERRIDE("Override","Override", 7), CLEAR("Clear","Clear", 8), COMMAND("Command","Command", 9);

		private final String name;

		private final int id;

		private final String displayName;

		private static final Map<String, ParticleAction> typeName = new HashMap<String, ParticleAction>();

		private static final Map<Integer, ParticleAction> typeID = new HashMap<Integer, ParticleAction>();

		static {
			for (ParticleAction i : values()) {
				typeName.put(i.name, i);
				typeID.put(i.id, i);
			}
		}

		/**
		 * Parameters come as name, displayName, id, a different order from the field assignments
		 * below; a new constant must follow the parameter order.
		 */
		private ParticleAction(String name, String displayName, int id) {
			this.name = name;
			this.id = id;
			this.displayName = displayName;
		}

		public String getName() { return StringUtil.getColorValue(name); }

		public String getDisplayName() { return displayName; }
		
		public int getId() { return id; }

		/**
		 * Matches the stored raw name ignoring case, so "next_page" finds NEXT_PAGE but "Next
		 * Page", the display name, does not and yields EQUIP.
		 */
		public static ParticleAction fromName(String name) {
			for (Entry<String, ParticleAction> action : typeName.entrySet()) {
				if (action.getKey().equalsIgnoreCase(name)) { return action.getValue(); }
			}
			return EQUIP;
		}

		/**
		 * Ids 0 to 9 are covered; for example 9 gives COMMAND and 10 falls back to EQUIP.
		 */
		public static ParticleAction fromId(int id) {
			for (Entry<Integer, ParticleAction> action : typeID.entrySet()) {
				if (action.getKey() == id) { return action.getValue(); }
			}
			return EQUIP;
		}

	}

	public static enum ParticleMode {

		ACTIVE("Active", "Active", 0), WHEN_MOVING("When_Moving", "When Moving", 1), WHEN_AFK("When_Afk", "When AFK", 2), WHEN_PEACEFUL("When_Peaceful", "When Peaceful", 3);

		private final String name;

		private final int id;

		private final String displayName;

		private static final Map<String, ParticleMode> typeName = new HashMap<String, ParticleMode>();

		private static final Map<Integer, ParticleMode> typeID = new HashMap<Integer, ParticleMode>();

		static {
			for (ParticleMode i : values()) {
				// Same indexing as in the other two enums; a duplicated name or id in the constant
				// list would leave only the last constant reachable through that key.
				typeName.put(i.name, i);
				typeID.put(i.id, i);
			}
		}

		private ParticleMode(String name, String displayName, int id) {
			this.name = name;
			this.id = id;
			this.displayName = displayName;
		}

		public String getName() { return StringUtil.getColorValue(name); }

		public String getDisplayName() { return displayName; }
		
		public int getId() { return id; }

		/**
		 * Case-insensitive match on names such as "When_Afk"; unmatched or null input yields
		 * ACTIVE.
		 */
		public static ParticleMode fromName(String name) {
			for (Entry<String, ParticleMode> mode : typeName.entrySet()) {
				if (mode.getKey().equalsIgnoreCase(name)) { return mode.getValue(); }
			}
			return ACTIVE;
		}

		/**
		 * Ids 0 to 3 resolve; any other value, for example -1, returns ACTIVE.
		 */
		public static ParticleMode fromId(int id) {
			for (Entry<Integer, ParticleMode> mode : typeID.entrySet()) {
				if (mode.getKey() == id) { return mode.getValue(); }
			}
			return ACTIVE;
		}

	}

}
