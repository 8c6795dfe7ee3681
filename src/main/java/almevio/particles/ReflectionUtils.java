package almevio.particles;

import org.bukkit.Bukkit;

public class ReflectionUtils {
	
	public static class PackageType {
		
		/**
		 * Version segment of the server's package, e.g. "v1_12_R1"
		 */
		public static String getServerVersion() {
			String name = Bukkit.getServer().getClass().getPackage().getName();
			return name.substring(name.lastIndexOf('.') + 1);
		}
		
		/**
		 * Minor version of the server, e.g. "12" for v1_12_R1
		 */
		public static String getVersion() {
			return getServerVersion().split("_")[1];
		}
	}
}
