/*
 * Builds the inverse-vortex layout: two spiral arms that widen as they rise, stored on
 * ParticleType.INVERSE_VORTEX via setContents; display passes the player's location and hat to
 * displayRelative.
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

public class InverseVortexEffect extends BaseEffect {
	
	@Override
	public void display(Player player, Hat hat) {
		displayRelative(player.getLocation(), hat);
	}
	
	@Override
	public void build() {
		type = ParticleType.INVERSE_VORTEX;
		hasOptions = true;
		hasSpeed = true;
		defaultMode = false;
		defaultTrackingMethod = ParticleTracking.TRACK_NOTHING;
		supportedTrackingMethods = Arrays.asList(
			ParticleTracking.TRACK_NOTHING,
			ParticleTracking.TRACK_BODY_MOVEMENT
		);
		
		List<Location> locs = new ArrayList<>();
		List<Location> locs2 = new ArrayList<>();
		double r = 5;
		// The radius y/3 widens from 0 to 1 as the height y climbs to 3, turning 3 rad per block;
		// at y=1 this gives x≈-.33, z≈.05.
		for (double y=0; y<=3; y+=.1d) {
			r = y/3;
			double x = r*Math.cos(y*3);
			double z = r*Math.sin(y*3);
			double height = (y-3)+3;
			Location loc = new Location(null, x, height, z);
			// Negating x and z puts the second arm half a turn from the first at every height.
			Location loc2 = new Location(null, -x, height, -z);
			locs.add(loc);
			locs2.add(loc2);
		}
		
		List<List<Location>> content = new ArrayList<>();
		content.add(locs);
		content.add(locs2);
		type.setContents(content);
	}
}
