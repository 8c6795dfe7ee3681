/*
 * Builds a half circle of radius 2.5 for ParticleType.ARCH, standing in the x-y plane, plus copies
 * of it 0.3 in front and behind. It then draws the points at the player through the inherited
 * displayRelative. build stores all points as one content group.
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

public class ArchEffect extends BaseEffect {

	@Override
	public void display(Player player, Hat hat) {
		displayRelative(player.getLocation(), hat);
	}

	@Override
	public void build() {
		this.type = ParticleType.ARCH;

		this.hasOptions = true;
		this.hasSpeed = true;
		defaultMode = false;

		this.followBodyMovement = true;
		this.defaultTrackingMethod = ParticleTracking.TRACK_BODY_MOVEMENT;
		this.supportedTrackingMethods = Arrays.asList(ParticleTracking.TRACK_NOTHING, ParticleTracking.TRACK_BODY_MOVEMENT);

		List<Location> list = new ArrayList<Location>();
		float points =  40; //points on a full circle; the arch only covers half of it
		// With 40 points on a full circle, the angle step is 9 degrees.
		float dist = 360f/points;

		float radius = 2.5f;
		// The bound 180 + dist lets i reach 180 exactly. i runs 0, 9, …, 180, which is 21 angles
		// and 63 points. The arch ends at x = -2.5, y = 0.
		for(float i = 0f; i < 180f+dist; i+=dist) {
			double a = (i*Math.PI)/180;
			double x = radius * Math.cos(a);
			double y = radius * Math.sin(a);
			list.add(new Location(null, x, y, 0));
			//Copies in front of and behind the arch
			list.add(new Location(null, x, y, 0.3f));
			list.add(new Location(null, x, y, -0.3f));
		}
		List<List<Location>> content = new ArrayList<List<Location>>();
		content.add(list);
		type.setContents(content);

	}
}
