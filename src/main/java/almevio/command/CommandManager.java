package almevio.command;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

import almevio.Core;

/**
 * Executor of /h: no arguments runs the "h" command, otherwise args[0] (any case) picks the
 * sub-command, which gets the whole argument array.
 */
public class CommandManager implements CommandExecutor {
	private final Map<String, CommandInterface> commands = new HashMap<String, CommandInterface>();
	
	public void register(String name, CommandInterface command) {
		commands.put(name, command);
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		CommandInterface command = commands.get(args.length == 0 ? "h" : args[0].toLowerCase());
		if(command == null) {
			Core.instance.getMessageManager().sendMessage(sender, "unknown_command");
			return true;
		}
		command.onCommand(sender, cmd, label, args);
		// The commands answer for themselves, so the server never adds the usage line.
		return true;
	}
	
}
