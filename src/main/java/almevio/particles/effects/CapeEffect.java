/*
 * Builds a cape of 30 points hanging behind the player, 6 rows of 5, and draws it through
 * displayEffect, so the hat's tracking method chooses between fixed world axes and turning with
 * the body, body being the default. With hasOptions false, all 30 points draw on each qualifying
 * lap.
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

public class CapeEffect extends BaseEffect {
	
	public void display(Player player, Hat hat) {
		displayEffect(player, hat);
	}
	
	public void build() {
		type = ParticleType.CAPE;
		
		hasOptions = false;
		hasSpeed = true;
		defaultMode = false;
		followBodyMovement = true;
		
		defaultTrackingMethod = ParticleTracking.TRACK_BODY_MOVEMENT;
		supportedTrackingMethods = Arrays.asList(
				ParticleTracking.TRACK_NOTHING,
				ParticleTracking.TRACK_BODY_MOVEMENT);
		
		// These Locations have a null world; they only carry offsets that the renderer adds to the
		// player's location.
		List<Location> list = new ArrayList<Location>();
		
		float offset = 0.1f;
		float widthOffset = 0.02f;
		// Each row i drops 0.18, moves 0.1 further back and spreads its side columns by 0.02 per
		// step; at i = 5 the row sits at y 0.5, z -0.78, with columns at x ±0.26, ±0.42 and 0.
		for (int i = 0; i < 6; i++) {
			list.add(new Location(null, -0.32f - (i * widthOffset), 1.4f - (i * 0.18f), -0.28f - (i * offset)));
			list.add(new Location(null, -0.16f - (i * widthOffset), 1.4f - (i * 0.18f), -0.28f - (i * offset)));
			list.add(new Location(null, 0, 1.4f - (i * 0.18f), -0.28f - (i * offset)));
			list.add(new Location(null, 0.16f + (i * widthOffset), 1.4f - (i * 0.18f), -0.28f - (i * offset)));
			list.add(new Location(null, 0.32f + (i * widthOffset), 1.4f - (i * 0.18f), -0.28f - (i * offset)));
		}
		
		List<List<Location>> content = new ArrayList<List<Location>>();
		content.add(list);
		type.setContents(content);
	}
	
}
