/*
 * Builds a ring from the configured halo point count and radius, 0.7 above the eyes, and draws it
 * through displayRelative, which rotates it with the eye location. willRebuild is set because the
 * shape comes from config, which a rebuild() reads again.
 */
package almevio.particles.effects;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

import almevio.Core;
import almevio.appearance.Hat;
import almevio.particles.ParticleTracking;
import almevio.particles.ParticleType;

public class FixedHaloEffect extends BaseEffect {
	
	public void display(Player player, Hat hat) {
		displayRelative(player.getEyeLocation(), hat);
	}
	
	public void build() {
		type = ParticleType.FIXED_HALO;
		willRebuild = true;
		
		hasOptions = false;
		hasSpeed = true;
		defaultMode = false;
		followHeadMovement = true;
		
		defaultTrackingMethod = ParticleTracking.TRACK_HEAD_MOVEMENT;
		supportedTrackingMethods = Arrays.asList(
				ParticleTracking.TRACK_NOTHING,
				ParticleTracking.TRACK_HEAD_MOVEMENT);
		
		FileConfiguration config = Core.instance.getConfig();
		List<Location> list = new ArrayList<Location>();
		float points = (float) config.getDouble("defaults.halo.points");
		// Step between points in degrees: 16 points give 22.5, so angles 0 to 337.5 make 16
		// points, and with radius 0.5 the first is at (0.5, 0.7, 0). A points value of 0 makes the
		// step infinite, leaving one point at angle 0.
		float dist = 360 / points;
		float radius = (float) config.getDouble("defaults.halo.radius");
		for (float i = 0; i < 360; i += dist) {
			double angle = i * Math.PI / 180;
			double x = radius * Math.cos(angle);
			double z = radius * Math.sin(angle);
			
			Location loc = new Location(null, x, 0.7f, z);
			list.add(loc);
		}
		
		List<List<Location>> content = new ArrayList<List<Location>>();
		content.add(list);
		type.setContents(content);
	}
	
}
