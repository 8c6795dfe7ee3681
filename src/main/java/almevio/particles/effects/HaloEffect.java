/*
 * Builds the same configured ring as FixedHaloEffect but at height 0 and draws it through
 * displayEffect, so the hat's tracking picks fixed axes at the feet or head rotation at the eyes.
 * hasOptions lets an animated hat draw one ring point per qualifying lap, stepping through the
 * stored index.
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

public class HaloEffect extends BaseEffect {
	
	public void display(Player player, Hat hat) {
		displayEffect(player, hat);
	}
	
	public void build() {
		type = ParticleType.HALO;
		willRebuild = true;
		
		hasOptions = true;
		hasSpeed = true;
		defaultMode = true;
		
		supportedTrackingMethods = Arrays.asList(
				ParticleTracking.TRACK_NOTHING,
				ParticleTracking.TRACK_HEAD_MOVEMENT);
		defaultTrackingMethod = ParticleTracking.TRACK_NOTHING;
		
		FileConfiguration config = Core.instance.getConfig();
		List<Location> list = new ArrayList<Location>();
		float points = (float) config.getDouble("defaults.halo.points");
		// With 8 points the step is 45 degrees, placing points at 0, 45 … 315 degrees with x =
		// radius·cos and z = radius·sin.
		float dist = 360 / points;
		float radius = (float) config.getDouble("defaults.halo.radius");
		for (float i = 0; i < 360; i += dist) {
			double angle = i * Math.PI / 180;
			double x = radius * Math.cos(angle);
			double z = radius * Math.sin(angle);
			Location loc = new Location(null, x, 0, z);
			list.add(loc);
		}
		
		List<List<Location>> content = new ArrayList<List<Location>>();
		content.add(list);
		type.setContents(content);
	}
	
}
