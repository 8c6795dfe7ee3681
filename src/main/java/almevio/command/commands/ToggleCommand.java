package almevio.command.commands;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import almevio.Core;
import almevio.command.CommandInterface;
import almevio.events.events.ParticleStatusEvent;

public class ToggleCommand implements CommandInterface {
	final Core core;
	
	public ToggleCommand(Core core) {
		this.core = core;
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// "/h toggle" acts on the sender, "/h toggle <player>" on another online player.
		final String node = args.length < 2 ? "almevio.command.toggle" : "almevio.command.toggle_other";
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
		// As the menu's TOGGLE action: the event's listener changes the state.
		final boolean state = core.getParticleManager().playerHatEnabled(target.getUniqueId());
		Bukkit.getPluginManager().callEvent(new ParticleStatusEvent(target, !state));
		return false;
	}

}
