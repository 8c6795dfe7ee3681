/*
 * Handles /h clear [player]. The shared target check covers permissions, console senders and
 * unknown players; then the target's equipped hat is cleared and the target, not the sender, gets
 * the hat_clear message.
 */
package almevio.command.commands;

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
		final Player target = CommandInterface.target(sender, args, "clear");
		if(target == null) return false;
		core.getParticleManager().clearPlayerHat(target.getUniqueId());
		core.getMessageManager().sendMessage(target, "hat_clear");
		// CommandManager drops this result and always reports true itself.
		return false;
	}

}
