/*
 * Builds the sphere layout: rings of latitude on a sphere of radius 1.5 centred 1.5 above the
 * origin, one list per ring, stored on ParticleType.SPHERE; display passes the player's location
 * and hat to displayRelative.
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

public class SphereEffect extends BaseEffect {
	
	@Override
	public void display(Player player, Hat hat) {
		displayRelative(player.getLocation(), hat);
	}
	
	@Override
	public void build() {
		type = ParticleType.SPHERE;
		hasOptions = true;
		hasSpeed = true;
		defaultMode = false;
		defaultTrackingMethod = ParticleTracking.TRACK_NOTHING;
		supportedTrackingMethods = Arrays.asList(
				ParticleTracking.TRACK_NOTHING,
				ParticleTracking.TRACK_BODY_MOVEMENT
		);
		
		List<List<Location>> content = new ArrayList<>();
		double y;
		double r = 1.5;
		double phi = 0;
		// phi is advanced before each ring is built
		while (phi < Math.PI) {
			List<Location> list = new ArrayList<>();
			// Rings run from phi=pi/10 to about pi, so the top pole at phi=0 gets no ring and the
			// last ring shrinks to a point near y=0.
			phi += Math.PI/10;
			for (double theta = 0; theta <= (2 * Math.PI); theta += Math.PI/20) {
			    double x = r * Math.cos(theta) * Math.sin(phi);
			    // At phi=pi/2 this gives the widest ring, radius 1.5 at height 1.5.
			    y = r * Math.cos(phi) + 1.5;
			    double z = r * Math.sin(theta) * Math.sin(phi);
			    list.add(new Location(null, x, y, z));
			}			
			content.add(list);
		}
		
		type.setContents(content);
	}
}
