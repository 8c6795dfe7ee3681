package almevio.particles.effects;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.entity.Player;

import almevio.appearance.Hat;
import almevio.particles.ParticleTracking;
import almevio.particles.ParticleType;

public class VortexEffect extends BaseEffect {

	@Override
	public void display(Player player, Hat hat) {
		displayRelative(player.getLocation(), hat);
	}
	
	@Override
	public void build() {
		type = ParticleType.VORTEX;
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
		// Runs from the top down, but height = 3 - y, so the points still go from height 0 upward while
		// the radius shrinks from 1 to 0. At height 0 the angle is 9 rad: x≈-.91, z≈.41. Whether y
		// reaches 0 depends on rounding.
		for (double y=3; y>=0; y-=.1d) {
			r = y/3;
			double x = r*Math.cos(y*3);
			double z = r*Math.sin(y*3);
			double height = 3 - y;
			Location loc = new Location(null, x, height, z);
			// The second spiral is mirrored through the vertical axis.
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
