/*
 * Prints a fixed three-page help text. The constructor fills three line lists once and stores them
 * in a map under keys 1 to 3, with the plugin version written into each header. onCommand checks
 * the permission of player senders, picks a page from args[1], and sendPage sends each line after
 * turning '&' colour codes into real ones. Console senders skip the permission check.
 */
package almevio.command.commands;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import almevio.Core;
import almevio.command.CommandInterface;

public class HelpCommand implements CommandInterface  {
	final Core core;
	
    /**
     * Maps a page number to its lines; only keys 1, 2 and 3 are ever put.
     */
    private Map<Integer, List<String>> pages;
	
	private List<String> page_1;
	private List<String> page_2;
	private List<String> page_3;
	
	public HelpCommand(Core core) {
		this.core = core;
		this.pages = new HashMap<Integer, List<String>>();
		this.page_1 = new ArrayList<String>();
		this.page_2 = new ArrayList<String>();
		this.page_3 = new ArrayList<String>();
		// Must run after the three lists exist, since it appends to them and reads the version
		// through core.
		loadPages();
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		if(sender instanceof Player) {
			final Player player = (Player) sender;
			if(!player.hasPermission("almevio.command.all")
					&& !player.hasPermission("almevio.command.help")) {
				core.getMessageManager().sendMessage(player, "no_permission");
				return false;
			}
		}
		// A bare "/h help" has only the subcommand word in args, so page 1 is shown.
		if(args.length == 1) {
			sendPage(sender, 1);
			return false;
		}
		// A non-numeric page shows page 1; a number without a page prints nothing.
		try {
			sendPage(sender, Integer.valueOf(args[1]));
		} catch(NumberFormatException e) {
			sendPage(sender, 1);
		}
		return false;
	}
	
	/**
	 * Each header starts with ">---" and ends with its position such as "2/3", and each page
	 * except the last ends with a pointer to the next page number.
	 */
	private void loadPages() {
		page_1.add(">--- &6AlmeVio v" + core.getDescription().getVersion() + " 1/3");
		page_1.add("&3/h &fOpens the AlmeVio menu");
		page_1.add("&3/h help &fOpens this menu");
		page_1.add("&3/h toggle &fToggles you hat on / off");
		page_1.add("&3/h toggle <player> &fToggle a players hat");
		page_1.add("&3/h create <name> &fCreate a new menu");
		page_1.add("&3/h reload &fReload the configuration files");
		page_1.add("&3/h edit <name> &fOpens this menu for editing");
		page_1.add(">--- &3/h help 2 &ffor page 2");
		pages.put(1, page_1);
		
	
		page_2.add(">--- &6AlmeVio v" + core.getDescription().getVersion() + " 2/3");
		page_2.add("&3/h set <player> <particle> <type> <location>");
		page_2.add("&f set a players particle including type and location");
		page_2.add("&3/h set <player> <particle> <label>");
		page_2.add("&f set a players particle from an existing label");
		// These lines already use section-sign codes; the '&' translation leaves them as they are,
		// so both forms show as colours.
		page_2.add("§3/h clear §fClears your active particle");
		page_2.add("§3/h clear <player> §fClear a players active particle");
		page_2.add("&3/h list &fOpens a menu showing all supported particles");
		page_2.add(">--- &3/h help 3 &ffor page 3");
		pages.put(2, page_2);
		
		// The last page closes with a plain ">----" line instead of a pointer to a further page.
		page_3.add(">--- &6AlmeVio v" + core.getDescription().getVersion() + " 3/3");
		page_3.add("&3/h open <menu name &for &3page number>");
		page_3.add("&f opens a menu, can either give it the name, or the page");
		page_3.add("&3/h open <player> <menu name &for &3 page number>");
		page_3.add("&f Opens a menu for another player");
		page_3.add(">----");
		pages.put(3, page_3);
	}
	
	/**
	 * Looks the page up in the map; for a key with no entry, such as 0 or 4, get returns null and
	 * the method sends nothing.
	 */
	private void sendPage(CommandSender sender, int page) {
		List<String> lines = pages.get(page);
		if(lines != null) {
			for(String s : lines) {
				// translateAlternateColorCodes with '&' rewrites, for example, "&3" into the
				// section-sign colour code that chat renders.
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', s));
			}
			return;
		}
	}
	
}
