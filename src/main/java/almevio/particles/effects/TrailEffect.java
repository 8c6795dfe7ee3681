package almevio.particles.effects;

import java.util.Arrays;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

import almevio.appearance.Hat;
import almevio.particles.ParticleTracking;

public class TrailEffect extends BaseEffect {
	
	/**
	 * Places one particle per call near the player, with random jitter and no prebuilt shape.
	 */
	@Override
    public void displayEffect(Player player, Hat hat) {
        /*
         * The hat's offset rotates around the player with their yaw.
         */

        //clone player's location
        Location loc = player.getLocation().clone();

        //store current yaw
        double yaw = Math.toRadians(player.getLocation().getYaw());

        //determine change to location based on yaw
        double cosYaw = Math.cos(yaw);
        double sinYaw = Math.sin(yaw);

        // Rotates (xOffset, zOffset) by yaw. At yaw 90°, ofx = -zOffset and ofz = xOffset. No Y
        // offset is applied.
        double ofx = (hat.getXOffset() * cosYaw) - (hat.getZOffset() * sinYaw);
        double ofz = (hat.getXOffset() * sinYaw) + (hat.getZOffset() * cosYaw);

        //add to location
        loc.add(ofx, 0, ofz);

        //extra bit of randomness to make it look fancy
        float jitter = 0.3f;
        // Each axis gets a jitter in [-.3, .3).
        double x = ((float) (Math.random() * 2.0d - 1.0d)) * jitter;
        double y = ((float) (Math.random() * 2.0d - 1.0d)) * jitter;
        double z = ((float) (Math.random() * 2.0d - 1.0d)) * jitter;

        //add to height based on particle start location
        y += hat.getParticleHeight();

        // Height is only the particle location plus jitter.
        loc.add(x, y, z);

        displayParticle(loc, hat);
    }
	
    @Override
    public void displayDebug(Entity e, Hat hat) {
        //clone entity's location
        Location loc = e.getLocation().clone();

        //extra bit of randomness to make it look fancy
        float jitter = 0.3f;
        double x = ((float) (Math.random() * 2.0d - 1.0d)) * jitter;
        double y = ((float) (Math.random() * 2.0d - 1.0d)) * jitter;
        double z = ((float) (Math.random() * 2.0d - 1.0d)) * jitter;

        //add to height based on particle start location
        y += hat.getParticleHeight();

        loc.add(x, y, z);

        displayParticle(loc, hat);
    }
    
	@Override
	public void build() {
		hasSpeed = true;
		defaultTrackingMethod = ParticleTracking.TRACK_NOTHING;
		supportedTrackingMethods = Arrays.asList(
				ParticleTracking.TRACK_NOTHING
		);
	}
}
