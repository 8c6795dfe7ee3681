/*
 * Opens the first menu page for a player sender who holds almevio.command.all or
 * almevio.command.main. Console senders and players lacking both nodes get a message instead.
 */
package almevio.command.commands;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import almevio.Core;
import almevio.command.CommandInterface;

public class MainCommand implements CommandInterface {
	final Core core;
	
	public MainCommand(Core core) {
		this.core = core;
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// The check must come first, because the cast below needs a Player.
		if(!(sender instanceof Player)) {
			core.getMessageManager().sendMessage(sender, "player_only");
			return false;
		}
		final Player player = (Player) sender;
		if(!player.hasPermission("almevio.command.all")
				&& !player.hasPermission("almevio.command.main")) {
			core.getMessageManager().sendMessage(player, "no_permission");
			return false;
		}
		// Page 0 is the first public menu.
		core.getMenuManager().openPage(player, 0, true);
		// CommandManager ignores this false and returns true itself, so no usage line appears.
		return false;
	}

}
