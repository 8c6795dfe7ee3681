/*
 * Builds a 21-point crystal above the eyes and draws it through displayRelative; with
 * followHeadMovement set, the whole shape is rotated with the eye location. hasOptions is false,
 * so every point is drawn on each qualifying lap.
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

public class CrystalEffect extends BaseEffect {
	
	public void display(Player player, Hat hat) {
		displayRelative(player.getEyeLocation(), hat);
	}
	
	public void build() {
		type = ParticleType.CRYSTAL;
		
		hasOptions = false;
		hasSpeed = true;
		defaultMode = false;
		followHeadMovement = true;
		
		defaultTrackingMethod = ParticleTracking.TRACK_HEAD_MOVEMENT;
		supportedTrackingMethods = Arrays.asList(
				ParticleTracking.TRACK_NOTHING,
				ParticleTracking.TRACK_HEAD_MOVEMENT,
				ParticleTracking.TRACK_BODY_MOVEMENT);
		
		List<Location> list = new ArrayList<Location>();
		
		// A vertical spine of 5 points from 0.7 to 1.9 in steps of 0.3.
		list.add(new Location(null, 0, 0.7f, 0));
		list.add(new Location(null, 0, 1, 0));
		list.add(new Location(null, 0, 1.3f, 0));
		list.add(new Location(null, 0, 1.6f, 0));
		list.add(new Location(null, 0, 1.9f, 0));
		// Four arms follow, along +x, -x, +z and -z, each with three points 0.2 out at heights 1,
		// 1.3 and 1.6 and a tip 0.4 out at 1.3, giving 5 + 4 × 4 = 21 points.
		list.add(new Location(null, 0.2f, 1, 0));
		list.add(new Location(null, 0.2f, 1.3f, 0));
		list.add(new Location(null, 0.2f, 1.6f, 0));
		list.add(new Location(null, 0.4f, 1.3f, 0));
		list.add(new Location(null, -0.2f, 1, 0));
		list.add(new Location(null, -0.2f, 1.3f, 0));
		list.add(new Location(null, -0.2f, 1.6f, 0));
		list.add(new Location(null, -0.4f, 1.3f, 0));
		list.add(new Location(null, 0, 1, 0.2f));
		list.add(new Location(null, 0, 1.3f, 0.2f));
		list.add(new Location(null, 0, 1.6f, 0.2f));
		list.add(new Location(null, 0, 1.3f, 0.4f));
		list.add(new Location(null, 0, 1, -0.2f));
		list.add(new Location(null, 0, 1.3f, -0.2f));
		list.add(new Location(null, 0, 1.6f, -0.2f));
		list.add(new Location(null, 0, 1.3f, -0.4f));
		
		List<List<Location>> content = new ArrayList<List<Location>>();
		content.add(list);
		type.setContents(content);
	}
	
}
