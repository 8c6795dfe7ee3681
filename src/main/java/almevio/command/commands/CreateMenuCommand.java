/*
 * Handles the create subcommand. A player sender must hold the all or create_menu permission, and
 * exactly one name argument is required. The name is cut at its first dot and ".yml" is appended.
 * If the menu index config is loaded and no file of that name is registered, the sender's
 * MenuBuilder is reused or made and opens the new menu. A console sender passes the permission
 * step but is refused before a builder is made, and every path returns false.
 */
package almevio.command.commands;

import java.util.UUID;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import almevio.Core;
import almevio.command.CommandInterface;
import almevio.config.CustomConfig;
import almevio.editor.MenuBuilder;
import almevio.manager.ConfigManager;

public class CreateMenuCommand implements CommandInterface {
	final Core core;
	
	public CreateMenuCommand(Core core) {
		this.core = core;
	}
		
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		Player player = null;
		if(sender instanceof Player) {
			player = (Player) sender;
			if(!player.hasPermission("almevio.command.all")
					&& !player.hasPermission("almevio.command.create_menu")) {
				core.getMessageManager().sendMessage(player, "no_permission");
				return false;
			}
		} 
		
		// args[0] is the subcommand word, so the name sits in args[1] and the length must be
		// exactly 2.
		if(args.length < 2) {
			sender.sendMessage("§cMissing menu name");
			sender.sendMessage("§7Usage: /h create <name>");
			return false;
		}
		if(args.length > 2) {
			sender.sendMessage("§cToo many arguments provided");
			sender.sendMessage("§7Usage: /h create <name>");
			return false;
		}
		String name = args[1];
		String menuName = name;
		// Only the text before the first dot is kept, so "hats" and "hats.yml" both resolve to
		// "hats.yml" below.
		if(name.contains(".")) {
			menuName = name.split("\\.")[0];
		} 
	
		ConfigManager configManager = core.getConfigManager();
		CustomConfig config = configManager.getMenuIndexConfig();
		// When the index config is null, nothing is sent and no menu is made.
		if(config != null) {
			if(!configManager.contains(menuName + ".yml")) {
				if(args.length == 2) {				
					if(!(sender instanceof Player)) {
						sender.sendMessage("§cYou must be a player to use this command");
						return false;
					}
					final UUID id = ((Player) sender).getUniqueId();
					// Builders are kept per UUID in the menu manager, so an editing session the
					// player already has is reused rather than replaced.
					MenuBuilder builder = core.getMenuManager().getPlayerMenuBuilder(id);
					if(builder == null) {
						// player is non-null here because a sender that is not a player was turned
						// away just above.
						builder = new MenuBuilder(core, player);
						core.getMenuManager().setPlayerMenuBuilder(id, builder);
					}
					sender.sendMessage("§bMenu created");
					builder.openNewMenu(menuName + ".yml");
				}
			} else {
				sender.sendMessage("§cA menu with that name already exists");
			}
		}
		return false;
	}

}
