/*
 * Builds the tornado layout: two flat rings of 16 points each, stored on ParticleType.TORNADO;
 * display passes the player's location and hat to displayRelative, and only TRACK_NOTHING is
 * supported.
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

public class TornadoEffect extends BaseEffect {
	
	@Override
	public void display(Player player, Hat hat) {
		displayRelative(player.getLocation(), hat);
	}
	
	@Override
	public void build() {
		type = ParticleType.TORNADO;
		hasOptions = true;
		hasSpeed = true;
		defaultMode = true;
		defaultTrackingMethod = ParticleTracking.TRACK_NOTHING;
		supportedTrackingMethods = Arrays.asList(
				ParticleTracking.TRACK_NOTHING
		);
		
		float points = 16;
		// dist is 22.5 degrees, so the loop yields exactly 16 points, at angles 0 to 337.5, on a
		// radius of .5 at y=0.
		float dist = 360 / points;
		float r = (float) .5;
		List<Location> outerRing = new ArrayList<>();
		for (float i = 0; i < 360; i += dist) {
			double x = r*Math.cos(i*Math.PI/180);
			double z = r*Math.sin(i*Math.PI/180);
			Location loc = new Location(null, x, 0, z);
			outerRing.add(loc);
		}
		
		float points2 = 16;
		float dist2 = 360 / points2;
		float r2 = (float) .25;
		List<Location> innerRing = new ArrayList<>();
		for (float i = 0; i < 360; i += dist2) {
			// The inner ring has half the radius, sits .1 lower and is rotated 50 degrees; its
			// first point is x≈.16, z≈.19.
			double x = r2*Math.cos((i+50)*Math.PI/180);
			double z = r2*Math.sin((i+50)*Math.PI/180);
			Location loc = new Location(null, x, (float)-.1, z);
			innerRing.add(loc);
		}
		
		List<List<Location>> content = new ArrayList<>();
		content.add(outerRing);
		content.add(innerRing);
		
		type.setContents(content);
	}
}
