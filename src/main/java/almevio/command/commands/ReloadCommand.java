/*
 * Reloads the configuration files for /h reload. Players need almevio.command.all or
 * almevio.command.reload. Any other sender, such as the console, skips the check. Whoever sent the
 * command gets the reload_config message.
 */
package almevio.command.commands;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import almevio.Core;
import almevio.command.CommandInterface;

public class ReloadCommand implements CommandInterface {
	final Core core;
	
	public ReloadCommand(Core core) {
		this.core = core;
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(sender instanceof Player) {
			final Player player = (Player) sender;
			if(!player.hasPermission("almevio.command.all")
					&& !player.hasPermission("almevio.command.reload")) {
				core.getMessageManager().sendMessage(player, "no_permission");
				return false;
			}
		}
		// This runs only after the permission check has passed, or when the sender is not a
		// player.
		core.reloadConfigurationFiles();
		core.getMessageManager().sendMessage(sender, "reload_config");
		return false;
	}

}
