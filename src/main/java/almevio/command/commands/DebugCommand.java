/*
 * Writes debug details to the plugin log: the full Bukkit version, its second dot-separated part,
 * the reflection package version, and that version parsed as an int, or "Nope" if the parse fails.
 * Nothing is sent to the sender and no permission is checked.
 */
package almevio.command.commands;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

import almevio.Core;
import almevio.command.CommandInterface;
import almevio.particles.ReflectionUtils;

public class DebugCommand implements CommandInterface {
	private Core plugin;
	
	public DebugCommand(Core plugin) {
		this.plugin = plugin;
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// For a version string shaped like "1.12.2-R0.1-SNAPSHOT", index 1 of the dot split is
		// "12".
		String version = Bukkit.getBukkitVersion().split("\\.")[1];
		Core.log("Debug");
		Core.log("Bukkit Version: " + Bukkit.getBukkitVersion());
		Core.log("Package Version: " + ReflectionUtils.PackageType.getServerVersion());
		Core.log("Checked Version: " + version);
		// Any exception from the parse is caught, not only NumberFormatException.
		try {
			int v = Integer.parseInt(ReflectionUtils.PackageType.getVersion());
			Core.log("Trimmed Version: " + v);
		} catch (Exception e) {
			Core.log("Nope");
		}
		return false;
	}
	
}
