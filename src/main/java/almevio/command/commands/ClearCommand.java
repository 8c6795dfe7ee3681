package almevio.command.commands;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import almevio.Core;
import almevio.command.CommandInterface;

public class ClearCommand implements CommandInterface {
	final Core core;
	
	public ClearCommand(Core core) {
		this.core = core;
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// "/h clear" acts on the sender, "/h clear <player>" on another online player.
		final String node = args.length < 2 ? "almevio.command.clear" : "almevio.command.clear_other";
		if(sender instanceof Player && !sender.hasPermission("almevio.command.all")
				&& !sender.hasPermission(node)) {
			core.getMessageManager().sendMessage(sender, "no_permission");
			return false;
		}
		if(args.length < 2 && !(sender instanceof Player)) {
			core.getMessageManager().sendMessage(sender, "player_only");
			return false;
		}
		final Player target = args.length < 2 ? (Player) sender : Bukkit.getPlayer(args[1]);
		if(target == null || !target.isOnline()) {
			sender.sendMessage("§cUnable to find " + args[1]);
			return false;
		}
		core.getParticleManager().clearPlayerHat(target.getUniqueId());
		core.getMessageManager().sendMessage(target, "hat_clear");
		return false;
	}

}
