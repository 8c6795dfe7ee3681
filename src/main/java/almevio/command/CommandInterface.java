package almevio.command;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import almevio.Core;

/**
 * A sub-command of /h; args[0] holds its own word, except for the "h" command run with no arguments.
 */
public interface CommandInterface {
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args);
	
	/**
	 * The player that "/h <word>" (the sender) or "/h <word> <player>" (another online player) acts
	 * on, or null once the sender is told of a missing permission, a console sender or an unknown
	 * player. The other-player form takes the node almevio.command.<word>_other.
	 */
	public static Player target(CommandSender sender, String[] args, String word) {
		final String node = args.length < 2 ? "almevio.command." + word : "almevio.command." + word + "_other";
		if(sender instanceof Player && !sender.hasPermission("almevio.command.all")
				&& !sender.hasPermission(node)) {
			Core.instance.getMessageManager().sendMessage(sender, "no_permission");
			return null;
		}
		if(args.length < 2 && !(sender instanceof Player)) {
			Core.instance.getMessageManager().sendMessage(sender, "player_only");
			return null;
		}
		final Player target = args.length < 2 ? (Player) sender : Bukkit.getPlayer(args[1]);
		if(target == null || !target.isOnline()) {
			sender.sendMessage("§cUnable to find " + args[1]);
			return null;
		}
		return target;
	}
	
}
