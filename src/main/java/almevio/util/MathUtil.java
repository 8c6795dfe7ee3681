package almevio.util;

import org.bukkit.Location;
import org.bukkit.util.Vector;

public class MathUtil {
	
	public static int clamp(int value, int min, int max) {
		return Math.max(min, Math.min(max, value));
	}
	
	public static double clamp(double value, double min, double max) {
		return Math.max(min, Math.min(max, value));
	}
	
	/**
	 * Past max goes to min, below min goes to max
	 */
	public static int wrap(int value, int min, int max) {
		if (value > max) {
			return min;
		}
		if (value < min) {
			return max;
		}
		return value;
	}
	
	public static double round(double value, int places) {
		double scale = Math.pow(10, places);
		return Math.round(value * scale) / scale;
	}
	
	/**
	 * Turns the vector by the location's pitch (about x) then yaw (about y), so a shape built
	 * facing +z faces where the location looks
	 */
	public static Vector rotateVector(Vector v, Location location) {
		double yaw = Math.toRadians(location.getYaw());
		double pitch = Math.toRadians(location.getPitch());
		double y = v.getY() * Math.cos(pitch) - v.getZ() * Math.sin(pitch);
		double z = v.getY() * Math.sin(pitch) + v.getZ() * Math.cos(pitch);
		double x = v.getX() * Math.cos(yaw) - z * Math.sin(yaw);
		z = v.getX() * Math.sin(yaw) + z * Math.cos(yaw);
		v.setX(x);
		v.setY(y);
		v.setZ(z);
		return v;
	}
	
	/**
	 * Turns the vector about the z axis by angle radians
	 */
	public static Vector rotateZAxis(Vector v, double angle) {
		double x = v.getX() * Math.cos(angle) - v.getY() * Math.sin(angle);
		double y = v.getX() * Math.sin(angle) + v.getY() * Math.cos(angle);
		v.setX(x);
		v.setY(y);
		return v;
	}
}
