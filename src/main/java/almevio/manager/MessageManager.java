package almevio.manager;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import almevio.Core;
import almevio.appearance.Hat;

/**
 * Sends the messages of messages.yml with their '&' colour codes translated. A message that is
 * missing or empty is not sent.
 */
public class MessageManager {

	private final Core core;

	public MessageManager(Core core) {
		this.core = core;
	}

	/** Re-reads messages.yml. */
	public void reloadMessages() {
		core.getConfigManager().getMessagesConfig().reload();
	}

	public void sendMessage(CommandSender sender, String key) {
		send(sender, core.getConfigManager().getMessagesConfig().getString(key));
	}

	/** Fills {price}, {currency} and {hat} from the hat. */
	public void sendMessage(Player player, String key, Hat hat) {
		send(player, core.getConfigManager().getMessagesConfig().getString(key)
				.replace("{price}", String.valueOf(hat.getPrice()))
				.replace("{currency}", core.getCurrency())
				.replace("{hat}", hat.getName()));
	}

	/** Fills {player} with the player's name. */
	public void sendMessage(CommandSender sender, String key, Player player) {
		send(sender, core.getConfigManager().getMessagesConfig().getString(key)
				.replace("{player}", player.getName()));
	}

	private void send(CommandSender sender, String message) {
		if (!message.equals("")) {
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', message));
		}
	}
}
