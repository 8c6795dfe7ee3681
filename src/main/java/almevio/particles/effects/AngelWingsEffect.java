/*
 * Builds a fixed pair of angel wings as a cloud of particle points for ParticleType.ANGEL_WINGS
 * and draws it at a player. build does all of the geometry. It fills one list with Location
 * offsets on a grid, mirrored left and right of x = 0, and hands that list to type.setContents.
 * display has no geometry of its own; it passes the player's current location and the hat to the
 * inherited displayRelative. The wings have a base row at height 1.4, seven rows above it (64
 * points including the base) and seven rows below it (50 points), 114 points in all.
 */
package almevio.particles.effects;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.entity.Player;

import almevio.appearance.Hat;
import almevio.particles.ParticleTracking;
import almevio.particles.ParticleType;

public class AngelWingsEffect extends BaseEffect {

	/**
	 * Uses player.getLocation() as the base point, so every height written in build is measured
	 * from that location.
	 */
	@Override
	public void display(Player player, Hat hat) {
		displayRelative(player.getLocation(), hat);

	}

	@Override
	public void build() {
		// The type must be set first, because build ends by storing the points into this same type
		// through setContents.
		this.type = ParticleType.ANGEL_WINGS;

		hasSpeed = true;
		defaultMode = false;
		this.hasOptions = false;

		// Body-movement following is switched on to match the default tracking method set next.
		// TRACK_NOTHING is the only other supported choice.
		this.followBodyMovement = true;

		this.defaultTrackingMethod = ParticleTracking.TRACK_BODY_MOVEMENT;
		this.supportedTrackingMethods = Arrays.asList(ParticleTracking.TRACK_NOTHING, ParticleTracking.TRACK_BODY_MOVEMENT);

		// Every wing point goes into this one list, so the effect ends up with a single content
		// group.
		List<Location> list = new ArrayList<Location>();

		// spread is the grid step on both axes: columns are 0.15 apart, and each row is 0.15 above
		// or below its neighbour.
		float spread =  0.15f;
		// The half step puts the innermost columns at x = ±0.075. The two wings therefore leave a
		// 0.15 gap at the centre, and no point lands on x = 0.
		float hspread = spread/2f;

		// This is the base row height. Rows above it add multiples of spread, and rows below
		// subtract them.
		float height = 1.4f;
		//TOP LAYER
		list.add(new Location(null, hspread, height, -0.3f));

		// These are right-hand columns k = 1 to 6 of the base row. At k = 6, x = 0.075 + 0.15 × 6
		// = 0.975, the widest point of either wing.
		list.add(new Location(null, hspread+spread*1f, height, -0.3f));
		list.add(new Location(null, hspread+spread*2f, height, -0.3f));
		list.add(new Location(null, hspread+spread*3f, height, -0.3f));
		list.add(new Location(null, hspread+spread*4f, height, -0.3f));
		list.add(new Location(null, hspread+spread*5f, height, -0.3f));
		list.add(new Location(null, hspread+spread*6f, height, -0.3f));

		//OTHER SIDE OF WING
		list.add(new Location(null, -hspread, height, -0.3f));

		// This mirrors the right-hand row with x negated. Every row below is written the same way,
		// right half then mirror, which keeps the two wings symmetric.
		list.add(new Location(null, -hspread-spread*1f, height, -0.3f));
		list.add(new Location(null, -hspread-spread*2f, height, -0.3f));
		list.add(new Location(null, -hspread-spread*3f, height, -0.3f));
		list.add(new Location(null, -hspread-spread*4f, height, -0.3f));
		list.add(new Location(null, -hspread-spread*5f, height, -0.3f));
		list.add(new Location(null, -hspread-spread*6f, height, -0.3f));

		//SECOND LAYER
		list.add(new Location(null, hspread + spread*1f, height + spread*1f, -0.28f));

		// The second row starts one column out, at k = 1, so it has no innermost point. It sits at
		// y = 1.4 + 0.15 = 1.55 and z = -0.28, which is 0.02 nearer zero than the base row.
		list.add(new Location(null, hspread + spread*2f, height + spread*1f, -0.28f));
		list.add(new Location(null, hspread + spread*3f, height + spread*1f, -0.28f));
		list.add(new Location(null, hspread + spread*4f, height + spread*1f, -0.28f));
		list.add(new Location(null, hspread + spread*5f, height + spread*1f, -0.28f));
		list.add(new Location(null, hspread + spread*6f, height + spread*1f, -0.28f));

		//OTHER SIDE OF WING
		list.add(new Location(null, -hspread - spread*1f, height + spread*1f, -0.28f));

		// This is the mirrored half of the second row, over the same columns 1 to 6.
		list.add(new Location(null, -hspread - spread*2f, height + spread*1f, -0.28f));
		list.add(new Location(null, -hspread - spread*3f, height + spread*1f, -0.28f));
		list.add(new Location(null, -hspread - spread*4f, height + spread*1f, -0.28f));
		list.add(new Location(null, -hspread - spread*5f, height + spread*1f, -0.28f));
		list.add(new Location(null, -hspread - spread*6f, height + spread*1f, -0.28f));

		//THIRD LAYER
		list.add(new Location(null, hspread + spread*1f, height + spread*2f, -0.26f));

		// The third row repeats the second row's columns one step higher, at y = 1.7 and z =
		// -0.26.
		list.add(new Location(null, hspread + spread*2f, height + spread*2f, -0.26f));
		list.add(new Location(null, hspread + spread*3f, height + spread*2f, -0.26f));
		list.add(new Location(null, hspread + spread*4f, height + spread*2f, -0.26f));
		list.add(new Location(null, hspread + spread*5f, height + spread*2f, -0.26f));
		list.add(new Location(null, hspread + spread*6f, height + spread*2f, -0.26f));

		//OTHER SIDE OF WING
		list.add(new Location(null, -hspread - spread*1f, height + spread*2f, -0.26f));

		list.add(new Location(null, -hspread - spread*2f, height + spread*2f, -0.26f));
		list.add(new Location(null, -hspread - spread*3f, height + spread*2f, -0.26f));
		list.add(new Location(null, -hspread - spread*4f, height + spread*2f, -0.26f));
		list.add(new Location(null, -hspread - spread*5f, height + spread*2f, -0.26f));
		list.add(new Location(null, -hspread - spread*6f, height + spread*2f, -0.26f));

		//FOURTH LAYER
		list.add(new Location(null, hspread+spread*2f, height + spread*3f, -0.24f));
		// From the fourth row up, the wing narrows to columns 2 to 5, at y = 1.4 + 0.45 = 1.85 and
		// z = -0.24.
		list.add(new Location(null, hspread+spread*3f, height + spread*3f, -0.24f));
		list.add(new Location(null, hspread+spread*4f, height + spread*3f, -0.24f));
		list.add(new Location(null, hspread+spread*5f, height + spread*3f, -0.24f));

		list.add(new Location(null, -hspread-spread*2f, height + spread*3f, -0.24f));
		list.add(new Location(null, -hspread-spread*3f, height + spread*3f, -0.24f));
		list.add(new Location(null, -hspread-spread*4f, height + spread*3f, -0.24f));
		list.add(new Location(null, -hspread-spread*5f, height + spread*3f, -0.24f));

		//FIFTH LAYER
		list.add(new Location(null, hspread+spread*2f, height + spread*4f, -0.22f));
		// The fifth row keeps columns 2 to 5, at y = 2.0 and z = -0.22.
		list.add(new Location(null, hspread+spread*3f, height + spread*4f, -0.22f));
		list.add(new Location(null, hspread+spread*4f, height + spread*4f, -0.22f));
		list.add(new Location(null, hspread+spread*5f, height + spread*4f, -0.22f));

		list.add(new Location(null, -hspread-spread*2f, height + spread*4f, -0.22f));
		list.add(new Location(null, -hspread-spread*3f, height + spread*4f, -0.22f));
		list.add(new Location(null, -hspread-spread*4f, height + spread*4f, -0.22f));
		list.add(new Location(null, -hspread-spread*5f, height + spread*4f, -0.22f));

		//SIXTH LAYER
		list.add(new Location(null, hspread+spread*3f, height + spread*5f, -0.20f));
		// The sixth row narrows again, to columns 3 to 5, at y = 2.15 and z = -0.20.
		list.add(new Location(null, hspread+spread*4f, height + spread*5f, -0.20f));
		list.add(new Location(null, hspread+spread*5f, height + spread*5f, -0.20f));

		list.add(new Location(null, -hspread-spread*3f, height + spread*5f, -0.20f));
		list.add(new Location(null, -hspread-spread*4f, height + spread*5f, -0.20f));
		list.add(new Location(null, -hspread-spread*5f, height + spread*5f, -0.20f));

		//SEVENTH LAYER
		list.add(new Location(null, hspread+spread*3f, height + spread*6f, -0.18f));
		// This is the top row: columns 3 and 4 only, at y = 1.4 + 0.15 × 6 = 2.3 and z = -0.18.
		// That gives the highest and least negative z of the whole shape.
		list.add(new Location(null, hspread+spread*4f, height + spread*6f, -0.18f));

		list.add(new Location(null, -hspread-spread*3f, height + spread*6f, -0.18f));
		list.add(new Location(null, -hspread-spread*4f, height + spread*6f, -0.18f));

		//SECOND FEATHER
		list.add(new Location(null, hspread + spread*2f, height - spread*1f, -0.32f));
		// The lower part of the wing starts here, with rows going below the base row. The first is
		// at y = 1.4 - 0.15 = 1.25 over columns 2 to 6. Each further row down is 0.02 more
		// negative in z, starting at -0.32.
		list.add(new Location(null, hspread + spread*3f, height - spread*1f, -0.32f));
		list.add(new Location(null, hspread + spread*4f, height - spread*1f, -0.32f));
		list.add(new Location(null, hspread + spread*5f, height - spread*1f, -0.32f));
		list.add(new Location(null, hspread + spread*6f, height - spread*1f, -0.32f));

		list.add(new Location(null, -hspread - spread*2f, height - spread*1f, -0.32f));
		list.add(new Location(null, -hspread - spread*3f, height - spread*1f, -0.32f));
		list.add(new Location(null, -hspread - spread*4f, height - spread*1f, -0.32f));
		list.add(new Location(null, -hspread - spread*5f, height - spread*1f, -0.32f));
		list.add(new Location(null, -hspread - spread*6f, height - spread*1f, -0.32f));

		//SECOND LAYER
		list.add(new Location(null, hspread + spread*2f, height - spread*2f, -0.34f));
		// The second lower row uses the same columns 2 to 6, at y = 1.1 and z = -0.34.
		list.add(new Location(null, hspread + spread*3f, height - spread*2f, -0.34f));
		list.add(new Location(null, hspread + spread*4f, height - spread*2f, -0.34f));
		list.add(new Location(null, hspread + spread*5f, height - spread*2f, -0.34f));
		list.add(new Location(null, hspread + spread*6f, height - spread*2f, -0.34f));

		list.add(new Location(null, -hspread - spread*2f, height - spread*2f, -0.34f));
		list.add(new Location(null, -hspread - spread*3f, height - spread*2f, -0.34f));
		list.add(new Location(null, -hspread - spread*4f, height - spread*2f, -0.34f));
		list.add(new Location(null, -hspread - spread*5f, height - spread*2f, -0.34f));
		list.add(new Location(null, -hspread - spread*6f, height - spread*2f, -0.34f));

		//THIRD LAYER
		list.add(new Location(null, hspread + spread*3f, height - spread*3f, -0.36f));
		// The third lower row drops the inner column, keeping columns 3 to 6 at y = 0.95 and z =
		// -0.36.
		list.add(new Location(null, hspread + spread*4f, height - spread*3f, -0.36f));
		list.add(new Location(null, hspread + spread*5f, height - spread*3f, -0.36f));
		list.add(new Location(null, hspread + spread*6f, height - spread*3f, -0.36f));

		list.add(new Location(null, -hspread - spread*3f, height - spread*3f, -0.36f));
		list.add(new Location(null, -hspread - spread*4f, height - spread*3f, -0.36f));
		list.add(new Location(null, -hspread - spread*5f, height - spread*3f, -0.36f));
		list.add(new Location(null, -hspread - spread*6f, height - spread*3f, -0.36f));

		//FOURTH LAYER
		list.add(new Location(null, hspread + spread*3f, height - spread*4f, -0.38f));
		// The fourth lower row uses columns 3 to 5, at y = 1.4 - 0.6 = 0.8 and z = -0.38.
		list.add(new Location(null, hspread + spread*4f, height - spread*4f, -0.38f));
		list.add(new Location(null, hspread + spread*5f, height - spread*4f, -0.38f));

		list.add(new Location(null, -hspread - spread*3f, height - spread*4f, -0.38f));
		list.add(new Location(null, -hspread - spread*4f, height - spread*4f, -0.38f));
		list.add(new Location(null, -hspread - spread*5f, height - spread*4f, -0.38f));

		//FIFTH LAYER
		list.add(new Location(null, hspread + spread*3f, height - spread*5f, -0.40f));
		// The fifth lower row uses the same columns, at y = 0.65 and z = -0.40.
		list.add(new Location(null, hspread + spread*4f, height - spread*5f, -0.40f));
		list.add(new Location(null, hspread + spread*5f, height - spread*5f, -0.40f));

		list.add(new Location(null, -hspread - spread*3f, height - spread*5f, -0.40f));
		list.add(new Location(null, -hspread - spread*4f, height - spread*5f, -0.40f));
		list.add(new Location(null, -hspread - spread*5f, height - spread*5f, -0.40f));

		//SIXTH LAYER
		list.add(new Location(null, hspread + spread*2f, height - spread*6f, -0.42f));
		// The sixth lower row shifts inward to columns 2 to 4, at y = 0.5 and z = -0.42.
		list.add(new Location(null, hspread + spread*3f, height - spread*6f, -0.42f));
		list.add(new Location(null, hspread + spread*4f, height - spread*6f, -0.42f));

		list.add(new Location(null, -hspread - spread*2f, height - spread*6f, -0.42f));
		list.add(new Location(null, -hspread - spread*3f, height - spread*6f, -0.42f));
		list.add(new Location(null, -hspread - spread*4f, height - spread*6f, -0.42f));

		//SEVENTH LAYER
		list.add(new Location(null, hspread + spread*2f, height - spread*7f, -0.44f));
		// This is the lowest row: columns 2 and 3 at y = 1.4 - 0.15 × 7 = 0.35 and z = -0.44. It
		// is the only level with no counterpart above the base row.
		list.add(new Location(null, hspread + spread*3f, height - spread*7f, -0.44f));

		list.add(new Location(null, -hspread - spread*2f, height - spread*7f, -0.44f));
		list.add(new Location(null, -hspread - spread*3f, height - spread*7f, -0.44f));

		// The outer list holds separate point groups. This effect uses exactly one group, the list
		// built above.
		List<List<Location>> content = new ArrayList<List<Location>>();
		content.add(list);
		type.setContents(content);
	}
}
