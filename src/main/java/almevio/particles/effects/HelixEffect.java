/*
 * Builds three spiral strands of 16 points each, radius 1, and draws them from the feet through
 * displayRelative. build() sets neither followBodyMovement nor followHeadMovement, so
 * displayRelative keeps the points on world axes. An animated hat draws one point per strand on
 * each qualifying lap.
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

public class HelixEffect extends BaseEffect {
	
	public void display(Player player, Hat hat) {
		displayRelative(player.getLocation(), hat);
	}
	
	public void build() {
		type = ParticleType.HELIX;
		
		hasOptions = true;
		hasSpeed = true;
		defaultMode = true;
		
		defaultTrackingMethod = ParticleTracking.TRACK_NOTHING;
		supportedTrackingMethods = Arrays.asList(
				ParticleTracking.TRACK_NOTHING,
				ParticleTracking.TRACK_BODY_MOVEMENT);
		
		List<List<Location>> content = new ArrayList<List<Location>>();
		double points = 16;
		double distance = 360 / points;
		double radius = 1;
		// Each point climbs 2/16 = 0.125, so a strand rises from 0 to 1.875 over its 16 points.
		double offset = 2 / points;
		double rings = 3;
		// Strands start 120 degrees apart, at 0, 120 and 240, and each covers 360 degrees in
		// 22.5-degree steps.
		double angleOffset = 360 / rings;
		double angleStart = 0;
		for (int i = 0; i < rings; i++) {
			List<Location> list = new ArrayList<Location>();
			double y = 0;
			for (double k = angleStart; k < angleStart + 360; k += distance) {
				double angle = k * Math.PI / 180;
				double x = radius * Math.cos(angle);
				double z = radius * Math.sin(angle);
				list.add(new Location(null, x, y, z));
				y += offset;
			}
			angleStart += angleOffset;
			content.add(list);
		}
		type.setContents(content);
	}
	
}
