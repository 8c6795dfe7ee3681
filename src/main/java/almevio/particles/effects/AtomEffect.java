/*
 * Builds three circles of 15 points each, tilted at different angles, for ParticleType.ATOM, and
 * draws them at the player through displayRelative. Each ring is stored as its own list, so the
 * content passed to setContents has three groups instead of one.
 */
package almevio.particles.effects;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

import almevio.appearance.Hat;
import almevio.particles.ParticleTracking;
import almevio.particles.ParticleType;
import almevio.util.MathUtil;

public class AtomEffect extends BaseEffect {

	@Override
	public void display(Player player, Hat hat) {
		displayRelative(player.getLocation(), hat);
	}

	@Override
	public void build() {
		this.type = ParticleType.ATOM;

		this.hasOptions = true;
		this.hasSpeed = true;
		defaultMode = false;

		// Unlike the wings and arch, tracking here defaults to TRACK_NOTHING, and
		// followBodyMovement is not set.
		this.defaultTrackingMethod = ParticleTracking.TRACK_NOTHING;
		this.supportedTrackingMethods = Arrays.asList(ParticleTracking.TRACK_NOTHING, ParticleTracking.TRACK_BODY_MOVEMENT);

		List<List<Location>> content = new ArrayList<List<Location>>();

		double radius = 1.5d;

		double points = 15d; 
		double dist = 360d/points;

		double rings = 3d;
		double angleDist = 360d/rings;
		// The rings get angles of 90, 210 and 330 degrees, each 120 apart.
		double angle = 90d;

		for(int k = 0; k < rings; k++) {
			List<Location> list = new ArrayList<Location>();
			float i = 0f;
			// With a 24-degree step, i takes the values 0 to 336, which is 15 points. 360 is
			// excluded, so no point repeats the first.
			for(; i < 360; i+= dist) {
				double a = (i*Math.PI)/180;
				double x = radius * Math.cos(a);
				double y = radius * Math.sin(a);
				Vector v = new Vector(x, 0, y);
				v = MathUtil.rotateZAxis(v, Math.toRadians(angle));
				// Each ring is built around the origin before its rotation by the ring angle. This
				// lift then places it at height 1.5.
				list.add(new Location(null, v.getX(), v.getY() + 1.5d, v.getZ()));
			}
			angle += angleDist;
			content.add(list);
		}

		type.setContents(content);
	} 
}
