/*
 * Shared rendering for particle shapes: a subclass's build() fills its ParticleType with groups of
 * offset points, and display() draws them around a player through displayRelative or
 * displayEffect, both of which end in displayParticle. Both renderers act only on laps that are a
 * multiple of the tick interval. Each rotates the hat's x/z offset by the location's yaw, then
 * either draws every point of a group or, when animation is on, one point per group, with that
 * group's position kept on the hat. build() must run before any display call, because the
 * renderers read type's contents.
 */
package almevio.particles.effects;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

import almevio.appearance.Hat;
import almevio.particles.ParticleEffect;
import almevio.particles.ParticleTask;
import almevio.particles.ParticleTracking;
import almevio.particles.ParticleType;
import almevio.util.MathUtil;

public class BaseEffect {

	/**
	 * Reported by canRebuild(); the halo subclasses, whose points come from config, set it true.
	 */
	protected boolean willRebuild = false;
	/**
	 * Assigned by build(); it stays null until build() runs, and the renderers need its contents.
	 */
	protected ParticleType type;
	
	public boolean hasOptions = false; /* If animation and mode are allowed */
	public boolean hasSpeed = false; /* If speed ticks are allowed */
	public boolean defaultMode = false; /* Default mode */
	public boolean followHeadMovement = false; /* Whether it follows head*/
	public boolean followBodyMovement = false; /* Whether it follows body */
	
	/* Tracking */
	protected ParticleTracking trackingMethod;
	/**
	 * These defaults describe an effect that supports only the untracked mode; a subclass's
	 * build() replaces both.
	 */
	protected ParticleTracking defaultTrackingMethod = ParticleTracking.TRACK_NOTHING;
	protected List<ParticleTracking> supportedTrackingMethods = Arrays.asList(ParticleTracking.TRACK_NOTHING);
	
	/**
	 * Rebuilds the effect by calling build()
	 */
	public void rebuild() {
		build();
	}
	
	/**
	 * Builds the effect
	 */
	public void build() {}
	
	public boolean canRebuild() {
		return willRebuild;
	}
	
	public boolean hasOptions() {
		return hasOptions;
	}
	
	public boolean hasSpeed() {
		return hasSpeed;
	}
	
	public boolean getDefaultMode() {
		return defaultMode;
	}
	
	/**
	 * Returns a fresh ArrayList, so callers can change the result without touching the effect's
	 * own list.
	 */
	public List<ParticleTracking> getSupportedTrackingMethods() {
		return new ArrayList<ParticleTracking>(supportedTrackingMethods);
	}
	
	public ParticleTracking getDefaultTrackingMethod() {
		return defaultTrackingMethod;
	}
	
	/**
	 * Displays the particle effect for a player
	 * @param player Player to display effect for
	 * @param hat Hat the player is wearing
	 */
	public void display(Player player, Hat hat) {}
	
	/**
	 * Debug display of particles for a player
	 * @param e Player's debug marker
	 * @param hat Debug hat
	 */
	public void displayDebug(Entity e, Hat hat) {
		// Non-trail hats are drawn around the marker entity's location through displayRelative;
		// trail hats go to the effect registered for this effect's type, cast to TrailEffect.
		if (!hat.getType().equals(ParticleType.TRAIL)) {
			displayRelative(e.getLocation(), hat);
		} else {
			TrailEffect trail = (TrailEffect) type.getEffect();
			trail.displayDebug(e, hat);
		}
	}
	
	/**
	 * Shared display function
	 * Handles animation and displaying particles
	 * @param location Location the effect is relative to
	 * @param hat Hat the player is wearing
	 */
	protected void displayRelative(Location location, Hat hat) {
		// Effects with speed use the hat's own interval, others the shared ParticleTask.ticks; the
		// value must be nonzero, since the modulo below divides by it.
		int ticks = (hasSpeed() ? hat.getTicks() : ParticleTask.ticks);
		// With ticks 4, laps 0, 4 and 8 draw and the laps between do nothing.
		if (ParticleTask.laps % ticks == 0) {
			List<List<Location>> particleList = type.getContents();
			double yaw = Math.toRadians(location.getYaw());
			double cos = Math.cos(yaw);
			double sin = Math.sin(yaw);
			// Rotates the hat offset by yaw so it keeps its side of the player: at yaw 90 degrees
			// cos is 0 and sin is 1, so an x offset of 1 becomes ofx 0, ofz 1.
			double ofx = (hat.getXOffset() * cos) - (hat.getZOffset() * sin);
			double ofz = (hat.getXOffset() * sin) + (hat.getZOffset() * cos);
			
			// A hat labelled ShowTypeOrigin also gets a totem particle at the offset origin, where
			// the shape's points are measured from.
			if (hat.getLabelName().equals("ShowTypeOrigin")) {
				ParticleEffect.TOTEM.display(0, 0, 0, 0, 1, location.clone().add(ofx, 0, ofz), 100);
			}
			
			for (List<Location> locations : particleList) {
				/* Check for animation */
				if (hasOptions() && hat.hasAnimation()) {
					// Animation draws one point per group per qualifying lap; the hat's stored
					// index for this group is clamped to 0..size, size being the last index.
					int size = locations.size() - 1;
					// indexOf compares with equals, so a group equal to an earlier one shares that
					// earlier group's stored index.
					int index = particleList.indexOf(locations);
					int hatIndex = MathUtil.clamp(hat.getParticleIndex(index), 0, size);
					
					Location loc = locations.get(hatIndex);
					double x;
					double y;
					double z;
					// Body following turns the point's x and z by the same yaw as the offset; in
					// both branches the hat's particle height is added to y.
					if (followBodyMovement) {
						double xx = loc.getX();
						double zz = loc.getZ();
						
						x = (xx * cos) - (zz * sin);
						y = loc.getY() + hat.getParticleHeight();
						z = (xx * sin) + (zz * cos);
					} else {
						x = loc.getX();
						y = loc.getY() + hat.getParticleHeight();
						z = loc.getZ();
					}
					Location clone = location.clone().add(ofx, 0, ofz);
					clone.add(x, y, z);
					
					displayParticle(clone, hat);
					hatIndex++;
					// The advanced index goes back through MathUtil.wrap with the same bounds
					// before the next qualifying lap reads it.
					hat.setParticleIndex(index, MathUtil.wrap(hatIndex, 0, size));
				/* Default particle display */
				} else {
					if (!followHeadMovement) {
						for (Location loc : locations) {
							double x;
							double y;
							double z;
							if (followBodyMovement) {
								double xx = loc.getX();
								double zz = loc.getZ();
								
								x = (xx * cos) - (zz * sin);
								y = loc.getY() + hat.getParticleHeight();
								z = (xx * sin) + (zz * cos);
							} else {
								x = loc.getX();
								y = loc.getY() + hat.getParticleHeight();
								z = loc.getZ();
							}
							Location clone = location.clone().add(ofx, 0, ofz);
							clone.add(x, y, z);
							displayParticle(clone, hat);
						}
					} else {
						// Head following adds the raw hat offsets to the point before
						// MathUtil.rotateVector turns the whole vector by the location, so ofx and
						// ofz are not used here.
						for (Location loc : locations) {
							double x = loc.getX() + hat.getXOffset();
							double y = loc.getY() + hat.getParticleHeight();
							double z = loc.getZ() + hat.getZOffset();
							Vector v = new Vector(x, y, z);
							Vector result = MathUtil.rotateVector(v, location);
							Location clone = location.clone();
							clone.add(result.getX(), result.getY(), result.getZ());
							displayParticle(clone, hat);
						}
					}
				}
			}
		}
	}
	
	/**
	 * Shared display function
	 * @param player Player the effect is for
	 * @param hat Hat the player is wearing
	 */
	public void displayEffect(Player player, Hat hat) {
		int ticks = (hasSpeed() ? hat.getTicks() : ParticleTask.ticks);
		if (ParticleTask.laps % ticks == 0) {
			List<List<Location>> particleList = type.getContents();
			Location location;
			// Head tracking measures from the eyes and every other method from the feet, so the
			// same y offsets land at different heights.
			if (hat.getTrackingMethod().equals(ParticleTracking.TRACK_HEAD_MOVEMENT)) {
				location = player.getEyeLocation();
			} else {
				location = player.getLocation();
			}
			double yaw = Math.toRadians(location.getYaw());
			double cos = Math.cos(yaw);
			double sin = Math.sin(yaw);
			double ofx = (hat.getXOffset() * cos) - (hat.getZOffset() * sin);
			double ofz = (hat.getXOffset() * sin) + (hat.getZOffset() * cos);
			
			/* Fun debug sign */
			if (hat.getLabelName().equals("ShowTypeOrigin")) {
				try {
					ParticleEffect.TOTEM.display(0, 0, 0, 0, 1, location.clone().add(ofx, 0, ofz), 100);
				} catch (Exception ex) {}
			}
			
			// Unlike displayRelative, the placement here is chosen by the hat's tracking method,
			// not by the followHeadMovement and followBodyMovement flags.
			for (List<Location> locations : particleList) {
				/* Check for animation */
				if (hasOptions && hat.hasAnimation()) {
					int size = locations.size() - 1;
					int index = particleList.indexOf(locations);
					int hatIndex = MathUtil.clamp(hat.getParticleIndex(index), 0, size);
					
					Location loc = locations.get(hatIndex);
					Location clone = location.clone().add(ofx, 0, ofz);
					double x = 0;
					double y = 0;
					double z = 0;
					
					// TRACK_NOTHING keeps world axes, TRACK_HEAD_MOVEMENT rotates the point plus
					// height by the location, and TRACK_BODY_MOVEMENT turns only x and z by yaw.
					switch (hat.getTrackingMethod()) {
						case TRACK_NOTHING: {
							x = loc.getX();
							y = loc.getY() + hat.getParticleHeight();
							z = loc.getZ();
							
							break;
						}
						case TRACK_HEAD_MOVEMENT: {
							Vector v = new Vector(loc.getX(), loc.getY() + hat.getParticleHeight(), loc.getZ());
							Vector result = MathUtil.rotateVector(v, location);
							
							x = result.getX();
							y = result.getY();
							z = result.getZ();
							
							break;
						}
						case TRACK_BODY_MOVEMENT: {
							double xx = loc.getX();
							double zz = loc.getZ();
							
							x = (xx * cos) - (zz * sin);
							y = loc.getY() + hat.getParticleHeight();
							z = (xx * sin) + (zz * cos);
							
							break;
						}
						// Any other method leaves x, y and z at zero, so the particle is drawn at
						// the offset origin.
						default: {
							break;
						}
					}
					clone.add(x, y, z);
					
					displayParticle(clone, hat);
					hatIndex++;
					hat.setParticleIndex(index, MathUtil.wrap(hatIndex, 0, size));
				/* Default particle display */
				} else {
					// Without animation, every point of the group is drawn on each qualifying lap,
					// placed by the same per-method rules.
					for (Location loc : locations) {
						Location clone = location.clone().add(ofx, 0, ofz);
						double x = 0;
						double y = 0;
						double z = 0;
						
						switch (hat.getTrackingMethod()) {
							case TRACK_NOTHING: {
								x = loc.getX();
								y = loc.getY() + hat.getParticleHeight();
								z = loc.getZ();
								
								break;
							}
							case TRACK_HEAD_MOVEMENT: {
								Vector v = new Vector(loc.getX(), loc.getY() + hat.getParticleHeight(), loc.getZ());
								Vector result = MathUtil.rotateVector(v, location);
								
								x = result.getX();
								y = result.getY();
								z = result.getZ();
								
								break;
							}
							case TRACK_BODY_MOVEMENT: {
								double xx = loc.getX();
								double zz = loc.getZ();
								
								x = (xx * cos) - (zz * sin);
								y = loc.getY() + hat.getParticleHeight();
								z = (xx * sin) + (zz * cos);
								
								break;
							}
							default: {
								break;
							}
						}
						clone.add(x, y, z);
						
						displayParticle(clone, hat);
					}
				}
			}
		}
	}
	
	
	/**
	 * Displays a particle at a location with the hat's settings
	 * @param location Location of the particle
	 * @param hat Hat containing the settings
	 */
	protected void displayParticle(Location location, Hat hat) {
		// Any exception while drawing is swallowed, so one failing particle does not stop the
		// caller's loop.
		try {
			boolean displayDefault = true;
			int speed = hat.getSpeed();
			int count = hat.getCount();
			ParticleEffect effect = hat.getParticle();
			
			// A hat with no particle, or NONE, draws nothing.
			if (effect == null || effect == ParticleEffect.NONE) {
				return;
			}
			
			// Color is checked first, and data only when the hat has no color flag.
			if (hat.hasColor()) {
				
				/* Check if the particle is colorable and requires color */
				ParticleEffect.ParticleColor color = hat.getColor();
				if (color != null) {
					// A color on a particle that is not colorable falls through to the plain
					// display with speed and count; data below is likewise used only by particles
					// that require it.
					if (effect.hasProperty(ParticleEffect.ParticleProperty.COLORABLE)) {
						effect.display(color, location, 100);
						displayDefault = false;
					}
				}
			} else if (hat.hasData()){
				
				/* Check if the particle requires data */
				ParticleEffect.ParticleData data = hat.getParticleData();
				if (data != null) {
					if (effect.hasProperty(ParticleEffect.ParticleProperty.REQUIRES_DATA)) {
						effect.display(data, 0, 0, 0, speed, count, location, 100);
						displayDefault = false;
					}
				}
			}
			
			if (displayDefault) {
				effect.display(0, 0, 0, speed, count, location, 100);
			}
			
		} catch (Exception ex) {}
	}
	
	
}
