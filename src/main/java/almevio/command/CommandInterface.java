package almevio.command;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

/**
 * A sub-command of /h; args[0] holds its own word, except for the "h" command run with no arguments.
 */
public interface CommandInterface {
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args);
	
}
