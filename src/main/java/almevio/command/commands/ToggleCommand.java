/*
 * Flips a player's particle state for /h toggle [player]. After the shared target checks, it reads
 * whether the target's hat is enabled and fires a ParticleStatusEvent with the opposite value.
 */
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
		final Player target = CommandInterface.target(sender, args, "toggle");
		if(target == null) return false;
		// As the menu's TOGGLE action: the event's listener changes the state.
		final boolean state = core.getParticleManager().playerHatEnabled(target.getUniqueId());
		// Bukkit's callEvent runs the registered listeners before it returns.
		Bukkit.getPluginManager().callEvent(new ParticleStatusEvent(target, !state));
		return false;
	}

}
