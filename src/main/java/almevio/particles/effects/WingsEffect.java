/*
 * Builds the wings layout as a list of fixed points, the right wing first and then the left as its
 * mirror, stored on ParticleType.WINGS; display passes the player's location and hat to
 * displayRelative, and body-movement tracking is the default.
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

public class WingsEffect extends BaseEffect {

	@Override
	public void display(Player player, Hat hat) {
		displayRelative(player.getLocation(), hat);
	}
	
	@Override
	public void build() {
		type = ParticleType.WINGS;
		hasOptions = false;
		hasSpeed = true;
		defaultMode = false;
		followBodyMovement = true;
		defaultTrackingMethod = ParticleTracking.TRACK_BODY_MOVEMENT;
		supportedTrackingMethods = Arrays.asList(
				ParticleTracking.TRACK_NOTHING,
				ParticleTracking.TRACK_BODY_MOVEMENT
		);
		
		List<Location> wings = new ArrayList<>();
		// d is the grid spacing; bd is half of it, so the innermost columns sit at x=±.1, either
		// side of the centre line.
		float d = .2f;
		float bd = d/2;
		// y is the shoulder row height; rows above it form the upper wing and rows below it the
		// lower wing.
		float y = 1.4f;
		// Upper rows use z from -.28 to -.18, moving .02 forward per row, while lower rows go back
		// from -.32 to -.42.
		double z = -.3f;
		
		// right body
		wings.add(new Location(null, bd, y, z));	// center
		
		// right front
		wings.add(new Location(null, bd+d*1, y, z));
		// Together with the centre point, the shoulder row spans x=.1 to .7.
		wings.add(new Location(null, bd+d*2, y, z));
		wings.add(new Location(null, bd+d*3, y, z));
		wings.add(new Location(null, bd+d*1, y+d*1, -.28f));
		wings.add(new Location(null, bd+d*2, y+d*1, -.28f));
		wings.add(new Location(null, bd+d*3, y+d*1, -.28f));
		wings.add(new Location(null, bd+d*4, y+d*1, -.28f));
		// Each upper row starts one column further out: the row at y=1.8 spans x=.5 to 1.1.
		wings.add(new Location(null, bd+d*2, y+d*2, -.26f));
		wings.add(new Location(null, bd+d*3, y+d*2, -.26f));
		wings.add(new Location(null, bd+d*4, y+d*2, -.26f));
		wings.add(new Location(null, bd+d*5, y+d*2, -.26f));
		wings.add(new Location(null, bd+d*3, y+d*3, -.24f));
		wings.add(new Location(null, bd+d*4, y+d*3, -.24f));
		wings.add(new Location(null, bd+d*5, y+d*3, -.24f));
		wings.add(new Location(null, bd+d*6, y+d*3, -.24f));
		// The row at y=2.2 repeats the columns of the row at y=2.0, so the outer edge stops
		// widening at x=1.3.
		wings.add(new Location(null, bd+d*3, y+d*4, -.22f));
		wings.add(new Location(null, bd+d*4, y+d*4, -.22f));
		wings.add(new Location(null, bd+d*5, y+d*4, -.22f));
		wings.add(new Location(null, bd+d*6, y+d*4, -.22f));
		wings.add(new Location(null, bd+d*4, y+d*5, -.2f));
		wings.add(new Location(null, bd+d*5, y+d*5, -.2f));
		// The upper tip is a single point at x=.9, y=2.6.
		wings.add(new Location(null, bd+d*4, y+d*6, -.18f));
		
		// right bottom
		wings.add(new Location(null, bd, 1.14f, -.32f));
		// The first lower point sits at 1.14 while the rest of its row is at y-d=1.2.
		wings.add(new Location(null, bd+d*1, y-d*1, -.32f));
		wings.add(new Location(null, bd+d*2, y-d*1, -.32f));
		wings.add(new Location(null, bd, y-d*2, -.34f));
		wings.add(new Location(null, bd+d*1, y-d*2, -.34f));
		wings.add(new Location(null, bd+d*1, y-d*3, -.36f));
		wings.add(new Location(null, bd+d*2, y-d*3, -.36f));
		wings.add(new Location(null, bd+d*1, y-d*4, -.38f));
		wings.add(new Location(null, bd+d*2, y-d*4, -.38f));
		wings.add(new Location(null, bd+d*3, y-d*4, -.38f));
		wings.add(new Location(null, bd+d*2, y-d*5, -.4f));
		wings.add(new Location(null, bd+d*3, y-d*5, -.4f));
		// The lower tip is a single point at x=.7, y=.2; the right wing totals 36 points.
		wings.add(new Location(null, bd+d*3, y-d*6, -.42f));
		
		// left body
		wings.add(new Location(null, -bd, y, z));	// center
		
		// left front
		wings.add(new Location(null, -bd-d*1, y, z));
		// The left wing repeats the right one point for point with x negated and heights and
		// depths unchanged.
		wings.add(new Location(null, -bd-d*2, y, z));
		wings.add(new Location(null, -bd-d*3, y, z));
		wings.add(new Location(null, -bd-d*1, y+d*1, -.28f));
		wings.add(new Location(null, -bd-d*2, y+d*1, -.28f));
		wings.add(new Location(null, -bd-d*3, y+d*1, -.28f));
		wings.add(new Location(null, -bd-d*4, y+d*1, -.28f));
		wings.add(new Location(null, -bd-d*2, y+d*2, -.26f));
		wings.add(new Location(null, -bd-d*3, y+d*2, -.26f));
		wings.add(new Location(null, -bd-d*4, y+d*2, -.26f));
		wings.add(new Location(null, -bd-d*5, y+d*2, -.26f));
		wings.add(new Location(null, -bd-d*3, y+d*3, -.24f));
		wings.add(new Location(null, -bd-d*4, y+d*3, -.24f));
		wings.add(new Location(null, -bd-d*5, y+d*3, -.24f));
		wings.add(new Location(null, -bd-d*6, y+d*3, -.24f));
		wings.add(new Location(null, -bd-d*3, y+d*4, -.22f));
		wings.add(new Location(null, -bd-d*4, y+d*4, -.22f));
		wings.add(new Location(null, -bd-d*5, y+d*4, -.22f));
		wings.add(new Location(null, -bd-d*6, y+d*4, -.22f));
		wings.add(new Location(null, -bd-d*4, y+d*5, -.2f));
		wings.add(new Location(null, -bd-d*5, y+d*5, -.2f));
		wings.add(new Location(null, -bd-d*4, y+d*6, -.18f));
		
		// left bottom
		wings.add(new Location(null, -bd, 1.14f, -.32f));
		// As on the right, the first point of this lower row sits at 1.14, below the other two at
		// 1.2.
		wings.add(new Location(null, -bd-d*1, y-d*1, -.32f));
		wings.add(new Location(null, -bd-d*2, y-d*1, -.32f));
		wings.add(new Location(null, -bd, y-d*2, -.34f));
		wings.add(new Location(null, -bd-d*1, y-d*2, -.34f));
		wings.add(new Location(null, -bd-d*1, y-d*3, -.36f));
		wings.add(new Location(null, -bd-d*2, y-d*3, -.36f));
		wings.add(new Location(null, -bd-d*1, y-d*4, -.38f));
		wings.add(new Location(null, -bd-d*2, y-d*4, -.38f));
		wings.add(new Location(null, -bd-d*3, y-d*4, -.38f));
		wings.add(new Location(null, -bd-d*2, y-d*5, -.4f));
		wings.add(new Location(null, -bd-d*3, y-d*5, -.4f));
		wings.add(new Location(null, -bd-d*3, y-d*6, -.42f));
		
		// Both wings go into a single list.
		List<List<Location>> content = new ArrayList<>();
		// All 72 points go into one contents entry, unlike the other effects here, which split
		// their points over several lists.
		content.add(wings);
		
		type.setContents(content);
	}
}
