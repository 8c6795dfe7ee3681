/*
 * Builds a flat 20-point face in the plane z = 0 and draws it around the eyes through
 * displayRelative. Because followHeadMovement is set, displayRelative rotates every point with the
 * eye location through MathUtil.rotateVector, whatever tracking the hat selects. hasOptions is
 * false, so the whole face is drawn on each qualifying lap, and hasSpeed lets the hat set that
 * interval.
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

public class CreeperEffect extends BaseEffect {

	public void display(Player player, Hat hat) {
		displayRelative(player.getEyeLocation(), hat);
	}
	
	public void build() {
		type = ParticleType.CREEPER_FACE;
		
		hasOptions = false;
		hasSpeed = true;
		defaultMode = false;
		followHeadMovement = true;
		
		defaultTrackingMethod = ParticleTracking.TRACK_HEAD_MOVEMENT;
		supportedTrackingMethods = Arrays.asList(
				ParticleTracking.TRACK_NOTHING,
				ParticleTracking.TRACK_HEAD_MOVEMENT,
				ParticleTracking.TRACK_BODY_MOVEMENT);
		
		List<Location> face = new ArrayList<Location>();
		
		// Points sit on a 0.25 grid: columns at x ±0.125, ±0.375 and ±0.625, rows at height 0.5
		// plus 0.25 per row, so the sixth row is at 1.75.
		float spread = 0.25f;
		float hspread = spread / 2;
		float height = 0.5f;
		
		// Rows from the bottom: 2 points at ±0.375, two rows of 4 at ±0.125 and ±0.375, 2 at
		// ±0.125, then two rows of 4 at ±0.375 and ±0.625.
		face.add(new Location(null, hspread + (spread * 1.0f), height, 0));
		face.add(new Location(null, -hspread - (spread * 1.0f), height, 0));
		face.add(new Location(null, hspread + (spread * 1.0f), height + (spread * 1.0f), 0));
		face.add(new Location(null, hspread, height + (spread * 1.0f), 0));
		face.add(new Location(null, -hspread, height + (spread * 1.0f), 0));
		face.add(new Location(null, -hspread - (spread * 1.0f), height + (spread * 1.0f), 0));
		face.add(new Location(null, hspread + (spread * 1.0f), height + (spread * 2.0f), 0));
		face.add(new Location(null, hspread, height + (spread * 2.0f), 0));
		face.add(new Location(null, -hspread, height + (spread * 2.0f), 0));
		face.add(new Location(null, -hspread - (spread * 1.0f), height + (spread * 2.0f), 0));
		face.add(new Location(null, hspread, height + (spread * 3.0f), 0));
		face.add(new Location(null, -hspread, height + (spread * 3.0f), 0));
		face.add(new Location(null, hspread + (spread * 2.0f), height + (spread * 4.0f), 0));
		face.add(new Location(null, hspread + (spread * 1.0f), height + (spread * 4.0f), 0));
		face.add(new Location(null, -hspread - (spread * 1.0f), height + (spread * 4.0f), 0));
		face.add(new Location(null, -hspread - (spread * 2.0f), height + (spread * 4.0f), 0));
		face.add(new Location(null, hspread + (spread * 2.0f), height + (spread * 5.0f), 0));
		face.add(new Location(null, hspread + (spread * 1.0f), height + (spread * 5.0f), 0));
		face.add(new Location(null, -hspread - (spread * 1.0f), height + (spread * 5.0f), 0));
		face.add(new Location(null, -hspread - (spread * 2.0f), height + (spread * 5.0f), 0));
		
		List<List<Location>> content = new ArrayList<List<Location>>();
		content.add(face);
		type.setContents(content);
	}
	
}
