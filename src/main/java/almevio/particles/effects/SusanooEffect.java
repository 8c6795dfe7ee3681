package almevio.particles.effects;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.entity.Player;

import almevio.appearance.Hat;
import almevio.particles.ParticleTracking;
import almevio.particles.ParticleType;

public class SusanooEffect extends BaseEffect {
	
	@Override
	public void display(Player entity, Hat h) {
		displayRelative(entity.getLocation(), h);
	}
	
	@Override
	public void build() {
		type = ParticleType.SUSANOO;
		hasOptions = false;
		hasSpeed = true;
		defaultMode = false;
		followBodyMovement = true;
		defaultTrackingMethod = ParticleTracking.TRACK_BODY_MOVEMENT;
		supportedTrackingMethods = Arrays.asList(
				ParticleTracking.TRACK_NOTHING,
				ParticleTracking.TRACK_BODY_MOVEMENT
		);
		
		List<Location> flame1 = new ArrayList<>();
		List<Location> flame2 = new ArrayList<>();
		List<Location> flame3 = new ArrayList<>();
		List<Location> flame4 = new ArrayList<>();
		
		float points = 20;
		float dist = 360 / points;
		float r = 1;
		for (float y = 0; y < 3 ; y += 1) {
			// i runs from 36 to 324 in 18° steps, giving 17 points. The three skipped angles (72°,
			// 90° and 108° after the +90) leave a gap centred on x=0, z=1.
			for (float i = dist * 2; i < 360 - dist; i += dist) {
				double x = r*Math.cos(Math.toRadians(i + 90));
				double z = r*Math.sin(Math.toRadians(i + 90));
				
				// y only picks the ring height: .4, 1.2 or 2.
				if (y==0) {
					Location loc4 = new Location(null, x, .4f, z);
					flame3.add(loc4);
				} else if (y==1) {
					Location loc3 = new Location(null, x, 1.2f, z);
					flame2.add(loc3);
				} else {
					Location loc2 = new Location(null, x, 2, z);
					flame1.add(loc2);
				}
				
			}
		}
		
		// A column at x=0, z=-1, opposite the gaps, rising from .4 in .2 steps. Float drift
		// decides whether a point near 2 is included.
		for (float y = .4f; y < 2; y += .2f) {
			double x = r*Math.cos(Math.toRadians(-90));
			double z = r*Math.sin(Math.toRadians(-90));
			Location loc5 = new Location(null, x, y, z);
			flame4.add(loc5);
		}
		
		// The order is the column first, then the rings from bottom to top.
		List<List<Location>> content = new ArrayList<>();
		content.add(flame4);
		content.add(flame3);
		content.add(flame2);
		content.add(flame1);
		
		type.setContents(content);
	}
}
