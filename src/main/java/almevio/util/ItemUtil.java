package almevio.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import almevio.Core;
import almevio.appearance.Hat;
import almevio.config.CustomConfig;
import almevio.particles.ParticleEffect;
import almevio.particles.ParticleTracking;
import almevio.particles.ParticleType;
import almevio.util.ParticleUtil.ParticleAction;
import almevio.util.ParticleUtil.ParticleLocation;
import almevio.util.ParticleUtil.ParticleMode;

public class ItemUtil {

	/** A name this server doesn't know (or null) gives STONE instead of throwing. */
	public static Material getMaterial(String name) {
		try {
			return Material.valueOf(name.toUpperCase());
		} catch (Exception e) {
			return Material.STONE;
		}
	}

	public static ItemStack createItem(Material material, int amount, int damage, String name, String... lore) {
		return createItem(material, amount, damage, name, Arrays.asList(lore));
	}

	/** An empty lore list leaves the item without lore. */
	public static ItemStack createItem(Material material, int amount, int damage, String name, List<String> lore) {
		ItemStack item = new ItemStack(material, amount, (short) damage);
		ItemMeta meta = item.getItemMeta();
		if (meta != null) {
			meta.setDisplayName(name);
			if (lore != null && !lore.isEmpty()) meta.setLore(new ArrayList<>(lore));
			item.setItemMeta(meta);
		}
		return item;
	}

	/** The icon of a menu slot, from its id and damage-value. path ends with a dot, e.g. "items.3.". */
	public static ItemStack createBaseItem(CustomConfig config, String path) {
		return new ItemStack(getMaterial(config.getString(path + "id")), 1,
				(short) config.getConfig().getInt(path + "damage-value"));
	}

	/** Builds the hat of one menu slot as BaseMenu.saveMenu writes it, and puts its name and lore
	 * (the no-permission lore when the owner lacks its permission in permission mode) on the item.
	 * Nodes are read separately by loadHatNode. */
	public static Hat createHat(CustomConfig config, Core core, ItemStack item, Player owner, String path) {
		FileConfiguration file = config.getConfig();
		Hat hat = new Hat();
		String slot = path.split("\\.")[1];
		hat.setPath(slot + ":" + config.getName());
		hat.setLegacyPath(config.getName() + ":" + slot);
		hat.setMaterial(getMaterial(config.getString(path + "id")));
		hat.setDamage(file.getInt(path + "damage-value"));
		hat.setName(config.getString(path + "name"));
		hat.setLabel(config.getString(path + "label"));
		hat.setDescription(file.getStringList(path + "description"));
		hat.setPermission(config.getString(path + "permission"));
		hat.setPermissionMessage(config.getString(path + "no-permission"));
		hat.setPermissionDescription(file.getStringList(path + "no-permission-lore"));
		hat.setAction(ParticleAction.fromName(config.getString(path + "action")));
		hat.setPrice(file.getInt(path + "price"));
		hat.setCommand(config.getString(path + "command"));
		loadEffect(hat, config, path);

		List<String> lore = hat.getRawDescription();
		if (owner != null && core.getStateManager().statePermission() && !hat.getRawPermissionDescription().isEmpty()
				&& !owner.hasPermission(hat.getPermission()) && !owner.hasPermission("almevio.particle.all"))
			lore = hat.getRawPermissionDescription();
		List<String> coloured = new ArrayList<>();
		for (String line : lore) coloured.add(ChatColor.translateAlternateColorCodes('&', line));
		ItemMeta meta = item.getItemMeta();
		if (meta != null) {
			meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', hat.getName()));
			meta.setLore(coloured.isEmpty() ? null : coloured);
			item.setItemMeta(meta);
		}
		hat.setItemStack(item);
		return hat;
	}

	/** Reads the chain of nodes under path + "node.", then "node.node." and so on (BaseMenu.saveNode).
	 * A null path means the hat's own slot, taken from its path "<slot>:<menu file>". */
	public static void loadHatNode(Hat hat, String path, CustomConfig config) {
		String nodePath = (path == null ? "items." + hat.getPath().split(":")[0] + "." : path) + "node";
		if (config.getConfig().contains(nodePath)) {
			Hat node = new Hat();
			loadEffect(node, config, nodePath + ".");
			hat.setNode(node);
			loadHatNode(node, nodePath + ".", config);
		}
	}

	/** The effect settings a hat and its nodes share. */
	private static void loadEffect(Hat hat, CustomConfig config, String path) {
		FileConfiguration file = config.getConfig();
		ParticleEffect particle = ParticleEffect.fromName(config.getString(path + "particle"));
		hat.setParticle(particle);
		hat.setType(ParticleType.fromName(config.getString(path + "type")));
		hat.setLocation(ParticleLocation.fromName(config.getString(path + "location")));
		hat.setMode(ParticleMode.fromName(config.getString(path + "mode")));
		hat.setSpeed(file.getInt(path + "speed"));
		hat.setCount(file.getInt(path + "count", 1));
		// An offset written as one number is the height, as in the player files.
		if (file.getConfigurationSection(path + "offset") == null) {
			hat.setYOffset(file.getDouble(path + "offset"));
		} else {
			hat.setXOffset(file.getDouble(path + "offset.x"));
			hat.setYOffset(file.getDouble(path + "offset.y"));
			hat.setZOffset(file.getDouble(path + "offset.z"));
		}
		if (file.contains(path + "tracking")) {
			ParticleTracking tracking = ParticleTracking.fromName(config.getString(path + "tracking"));
			if (hat.getType().getEffect().getSupportedTrackingMethods().contains(tracking)) hat.setTrackingMethod(tracking);
		}
		hat.setHasAnimation(file.getBoolean(path + "animated", hat.getType().getDefaultMode()));
		hat.setTicks(file.getInt(path + "update-frequency", hat.getTicks()));
		if (file.contains(path + "color")) {
			hat.setColor(file.getInt(path + "color.r"), file.getInt(path + "color.g"), file.getInt(path + "color.b"),
					!ParticleEffect.hasNoteColor(particle));
		}
		if (file.contains(path + "block-data")) {
			hat.setParticleData(getMaterial(config.getString(path + "block-data.id")), file.getInt(path + "block-data.damage-value"));
		}
	}
}
