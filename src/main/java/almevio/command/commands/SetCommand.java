/*
 * Gives a target player an active hat in one of two ways. With three arguments it finds a named
 * label through the particle manager and builds the hat from that label's menu config entry. With
 * five to eight arguments it builds the hat from a particle, type and location, plus an optional
 * speed, animation flag and tick interval. Either way the hat is stored under the target's UUID
 * and turned on. A player sender needs the all or set permission; a console sender is not checked.
 */
package almevio.command.commands;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

import almevio.Core;
import almevio.appearance.Hat;
import almevio.command.CommandInterface;
import almevio.config.CustomConfig;
import almevio.manager.MessageManager;
import almevio.manager.ParticleManager;
import almevio.particles.ParticleEffect;
import almevio.particles.ParticleLabel;
import almevio.particles.ParticleTask;
import almevio.particles.ParticleType;
import almevio.util.ItemUtil;
import almevio.util.ParticleUtil;

public class SetCommand implements CommandInterface {
	final Core core;
	
	public SetCommand(Core core) {
		this.core = core;
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(sender instanceof Player) {
			final Player player = (Player) sender;
			if(!player.hasPermission("almevio.command.all")
					&& !player.hasPermission("almevio.command.set")) {
				core.getMessageManager().sendMessage(player, "no_permission");
				return false;
			}
		}
		// Exactly four arguments means the direct form is missing its location, so its full usage
		// is shown; fewer than three shows the label usage instead.
		if(args.length > 3 && args.length < 5) {
			sender.sendMessage("§cMissing arguments§7");
			sender.sendMessage("§7Usage: /h set <player> <particle> <type> <location>");
			return false;
		}
		if(args.length < 3) {
			sender.sendMessage("§cMissing arguments§7");
			sender.sendMessage("§7Usage: /h set <player> <label>");
			return false;
		}
		if(args.length == 3) {
			final ParticleManager particleManager = core.getParticleManager();
			// args[2] is taken as a label name in this form, with args[1] as the target player.
			ParticleLabel particleLabel = particleManager.getLabel(args[2]);
			if(particleLabel == null) {
				sender.sendMessage("§cUnable to find label '§7" + args[2] + "§c'");
				return false;
			}
			final Player targetPlayer = Bukkit.getPlayer(args[1]);
			if(targetPlayer == null) {
				sender.sendMessage("§cUnable to find '§7" + args[1] + "§c'");
				return false;
			}
			if(!targetPlayer.isOnline()) {
				sender.sendMessage("§c§7" + targetPlayer.getName() + " §cis offline");
				return false;
			}
			CustomConfig menuConfig = particleLabel.getMenuConfig();
			// For a label at slot 12 the path is "items.12.", ending in a dot so node keys can be
			// joined directly to it.
			final String path = "items." + particleLabel.getSlot() + ".";
			final Hat hat = ItemUtil.createHat(menuConfig, core, new ItemStack(Material.STONE), targetPlayer, path);
			// A null hat ends the command with no message to the sender.
			if(hat == null) return false;
			ItemUtil.loadHatNode(hat, null, menuConfig);
			particleManager.setPlayerHat(targetPlayer.getUniqueId(), hat);
			particleManager.setPlayerHatEnabled(targetPlayer.getUniqueId(), true);
		} else {
			int ticks;
			// Speed stays 0 unless args[5] parses as an integer; a bad value is ignored rather
			// than reported.
			int speed = 0;
			// The default interval is read from the static ParticleTask.ticks at the time the
			// command runs.
			int defaultTicks = ParticleTask.ticks;
			
			final Player target = Bukkit.getPlayer(args[1]);
			boolean animated = false, animatedSet = false;
			final MessageManager messageManager = core.getMessageManager();
			final ParticleManager particleManager = core.getParticleManager();
			
			if(target == null) {
				sender.sendMessage("§cUnable to find " + args[1]);
				return false;
			}
			if(!target.isOnline()) {
				sender.sendMessage("§cUnable to find " + args[1]);
				return false;
			}
			// Only this direct form refuses a vanished target; the label form above has no such
			// check.
			if(core.getStateManager().isVanished(target)) {
				messageManager.sendMessage(sender, "hat_set_vanished", target);
				return false;
			}
			final ParticleEffect effect = ParticleEffect.fromName(args[2]);
			// The particle must be supported on this server and must not need data, since this
			// form has no way to pass data.
			if(!effect.isSupported()) {
				sender.sendMessage("§c" + args[2] + " is not support on " + Bukkit.getBukkitVersion());
				sender.sendMessage("§cTry §f/h list §cfor a list of particles supported for this version");
				return false;
			}
			if(effect.hasProperty(ParticleEffect.ParticleProperty.REQUIRES_DATA)) {
				sender.sendMessage("§c" + args[2] + " is not support for this command");
				return false;
			}
			ParticleType type = ParticleType.fromName(args[3]);
			ParticleUtil.ParticleLocation location = ParticleUtil.ParticleLocation.fromName(args[4]);
			if(args.length >= 6) {
				try {
					speed = Integer.parseInt(args[5]);
				} catch (Exception e) { }
			}
			if(args.length >= 7) {
				// Boolean.valueOf gives true only for "true" in any case, so any other text gives
				// false but still counts as set.
				animated = Boolean.valueOf(args[6]);
				animatedSet = true;
			}
			if(args.length >= 8) {
				try {
					ticks = Integer.parseInt(args[7]);
					// Zero or negative values become 1, for example "-5" gives 1; text that is not
					// an integer falls back to the default interval.
					if(ticks <= 0) ticks = 1;
				} catch (Exception e) {
					ticks = defaultTicks; 
				}
			} else ticks = defaultTicks;
			// When no animation flag was given, the particle type's default mode is used.
			if(!animatedSet) animated = type.getDefaultMode();
			final Hat hat = new Hat();
			hat.setParticle(effect);
			hat.setType(type);
			hat.setLocation(location);
			hat.setMode(ParticleUtil.ParticleMode.ACTIVE);
			// Direct hats always use a count of 1 and ACTIVE mode.
			hat.setCount(1);
			hat.setSpeed(speed);
			hat.setHasAnimation(animated);
			hat.setTicks(ticks);
			UUID id = target.getUniqueId();
			particleManager.setPlayerHat(id, hat);
			particleManager.setPlayerHatEnabled(id, true);
		}
		return false;
	}

}
