/*
 * Builds the susanoo layout: three partial rings of radius 1 at heights .4, 1.2 and 2 plus a
 * vertical column at z=-1, stored on ParticleType.SUSANOO; display passes the player's location
 * and hat to displayRelative, and body-movement tracking is the default.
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

public class SusanooEffect extends BaseEffect {
	
	@Override
	public void display(Player player, Hat hat) {
		displayRelative(player.getLocation(), hat);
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
		
		List<Location> topRing = new ArrayList<>();
		List<Location> middleRing = new ArrayList<>();
		List<Location> bottomRing = new ArrayList<>();
		List<Location> column = new ArrayList<>();
		
		float points = 20;
		float dist = 360 / points;
		float r = 1;
		for (float y = 0; y < 3 ; y += 1) {
			// dist is 18 degrees, so i runs from 36 to 324 for 17 points per ring; skipping i=0,
			// 18 and 342 leaves a gap around the +z direction once the 90-degree shift is added.
			for (float i = dist * 2; i < 360 - dist; i += dist) {
				double x = r*Math.cos(Math.toRadians(i + 90));
				double z = r*Math.sin(Math.toRadians(i + 90));
				
				if (y==0) {
					bottomRing.add(new Location(null, x, .4f, z));
				} else if (y==1) {
					middleRing.add(new Location(null, x, 1.2f, z));
				} else {
					topRing.add(new Location(null, x, 2, z));
				}
				
			}
		}
		
		// Eight points from .4 up to about 1.8 at x≈0, z=-1, opposite the ring gap; float rounding
		// decides whether a ninth lands near 2.
		for (float y = .4f; y < 2; y += .2f) {
			double x = r*Math.cos(Math.toRadians(-90));
			double z = r*Math.sin(Math.toRadians(-90));
			column.add(new Location(null, x, y, z));
		}
		
		List<List<Location>> content = new ArrayList<>();
		content.add(column);
		content.add(bottomRing);
		content.add(middleRing);
		content.add(topRing);
		
		type.setContents(content);
	}
}
