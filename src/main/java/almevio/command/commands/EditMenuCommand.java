/*
 * Lets a player open an existing menu file in the editor. Any sender that is not a player is
 * refused. The name argument is cut at its first dot, ".yml" is appended, and the file must be
 * registered with the config manager. After that the player needs the all, edit, or per-menu edit
 * permission. On success the player's MenuBuilder, kept per UUID in the menu manager, is reused or
 * made and opens the file. Every path returns false.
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

public class EditMenuCommand implements CommandInterface {
	final Core core;
	
	public EditMenuCommand(Core core) {
		this.core = core;
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		Player player = null;
		
		if(sender instanceof Player) {
			player = (Player) sender;
		} else {
			sender.sendMessage("§cYou must be a player to edit menus");
			return false;
		}
		
		// Two or three arguments are accepted; a third one is allowed but never read.
		if(args.length < 2) {
			player.sendMessage("§cMissing menu name");
			player.sendMessage("§7Usage: /h edit <name>");
			return false;
		}
		if(args.length > 3) {
			player.sendMessage("§cToo many arguments");
			player.sendMessage("§7Usage: /h edit <name>");
			return false;
		}
		// For example "hats" or "hats.old" both become "hats", then "hats.yml" below.
		String menuName = ((args[1].contains(".")) ? args[1].split("\\.")[0] : args[1]);
		ConfigManager configManager = core.getConfigManager();
		CustomConfig config = configManager.getMenuIndexConfig();
		final String targetName = menuName + ".yml";
		// A null index config ends the command silently, with neither an error nor a permission
		// message.
		if(config != null) {
			if(!configManager.contains(targetName)) {
				player.sendMessage("§cUnable to find " + targetName);
				return false;
			}
			// The per-menu node includes the extension, e.g. "almevio.command.edit.hats.yml".
			// It is checked only after the file is found, so an unknown name reports "Unable to
			// find" even without permission.
			if(player.hasPermission("almevio.command.all")
					|| player.hasPermission("almevio.command.edit")
					|| player.hasPermission("almevio.command.edit." + targetName)) {
				UUID id = player.getUniqueId();
				MenuBuilder builder = core.getMenuManager().getPlayerMenuBuilder(id);
				if(builder == null) {
					builder = new MenuBuilder(core, player);
					core.getMenuManager().setPlayerMenuBuilder(id, builder);
				}
				// Unlike create, opening gives no chat confirmation.
				builder.openExistingMenu(targetName);
			} else {
				core.getMessageManager().sendMessage(player, "no_permission");
			}
		}
		return false;
	}

}
