/*
 * Opens a menu either for the sender or, when a player name is given, for another online player.
 * The menu argument is first cut at its first dot and looked up as a config file with ".yml"
 * appended. Only if that lookup gives -1 is it parsed as a page number. With two arguments the
 * sender must be a player and is checked against the open permissions, including a per-menu one.
 * With three, only open_other is checked, and other argument counts do nothing.
 */
package almevio.command.commands;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import almevio.Core;
import almevio.command.CommandInterface;
import almevio.manager.ConfigManager;
import almevio.manager.MenuManager;
import almevio.manager.MessageManager;

public class OpenCommand implements CommandInterface {
	private Core core;
	private MenuManager menuManager;
	private MessageManager messageManager;
	/**
	 * The managers are read from core once, at construction, and these references are used from
	 * then on.
	 */
	private ConfigManager configManager;
	
	public OpenCommand(Core core) {
		this.core = core;
		this.menuManager = core.getMenuManager();
		this.messageManager = core.getMessageManager();
		this.configManager = core.getConfigManager();
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(args.length == 1) {
			sender.sendMessage("§cPlease specify a menu to open");
			return false;
		}
		if(args.length == 2) {	
			if(!(sender instanceof Player)) {
				sender.sendMessage("§cYou can't open a menu from the console, try /h open <player> <menu>");
				return false;
			}
			final Player player = (Player) sender;
			final String menuName = ((args[1].contains(".")) ? args[1].split("\\.")[0] : args[1]);
			// -1 from this lookup means no registered file has that name.
			int page = configManager.getMenuConfigPage(menuName + ".yml");
			if(page == -1) {
				page = parsePage(args[1]);
			}
			// parsePage also returns -1 for non-numbers, so a name that is neither a menu nor a
			// number reaches page_error.
			if(page != -1) {
				String fullName = configManager.getMenuName(page);
				// When getMenuName gives an empty string the permission test passes; otherwise the
				// player needs all, open, or the per-menu node such as
				// "almevio.command.open.hats.yml".
				if(!(fullName.equals("") ||
						player.hasPermission("almevio.command.all")
						|| player.hasPermission("almevio.command.open")
						|| player.hasPermission("almevio.command.open." + fullName))) {
					messageManager.sendMessage(player, "no_permission");
					return false;
				}
				// Pages from 0 up open normally; a typed value such as "-3" is parsed to -3 and
				// goes to openPrivatePage.
				if(page > -1) menuManager.openPage(player, page, true);
				else if(page < -1) menuManager.openPrivatePage(player, page);
			} else {
				this.messageManager.sendMessage(player, "page_error");
			}
		} else if(args.length == 3) {
			// A console sender skips this permission check and can open menus for anyone.
			if(sender instanceof Player) {
				final Player player = (Player) sender;
				if(!(player.hasPermission("almevio.command.all")
						|| player.hasPermission("almevio.command.open_other"))) {
					messageManager.sendMessage(player, "no_permission");
					return false;
				}
			}
			final Player target = Bukkit.getPlayer(args[1]);
			final String menuName = ((args[2].contains(".")) ? args[2].split("\\.")[0] : args[2]);
			// The page is looked up before the target is checked but used only after both target
			// checks pass.
			int page = configManager.getMenuConfigPage(menuName + ".yml");
			if(target == null) {
				sender.sendMessage("§cUnable to find " + args[1]);
				return false;
			}
			if(!target.isOnline()) {
				sender.sendMessage("§cUnable to find " + args[1]);
				return false;
			}
			if(page == -1) {
				page = parsePage(args[2]);
			}
			if(page == -1) {
				this.messageManager.sendMessage(sender, "page_error");
				return false;
			}
			// In this branch every page other than -1 goes to openPage, including values below -1.
			menuManager.openPage(target, page, true);
		}
			
		return false;
	}
	
	/**
	 * Parses a page number, or gives -1 for text that is not an integer; a typed "-1" therefore
	 * reads the same as a failed parse.
	 */
	private Integer parsePage(String string) {
		try {
			int i = Integer.parseInt(string);
			return i;
	    } catch(NumberFormatException e) {
	    	return -1;
	    }
	}

}
