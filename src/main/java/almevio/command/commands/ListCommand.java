/*
 * Builds one shared 54-slot "Supported Particles" inventory when the command object is made and
 * opens it for player senders who hold the all or list permission. It also marks the list as open
 * for that player in the state manager. The inventory is filled from a copy of the StaticEditor
 * dictionary. Each item gets a display name and lore about colour or block-data options and takes
 * the next free slot if its particle is supported. Slot 53 holds an info torch. Console senders
 * get nothing.
 */
package almevio.command.commands;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import almevio.Core;
import almevio.command.CommandInterface;
import almevio.editor.StaticEditor;
import almevio.particles.ParticleEffect;

public class ListCommand implements CommandInterface {
	final Core core;
	/**
	 * One inventory is shared by every viewer and built only in the constructor, so it shows the
	 * dictionary as it was at that moment.
	 */
	final Inventory particleInv;
	
	public ListCommand(Core core) {
		this.core = core;
		particleInv = Bukkit.createInventory(null, 54, "Supported Particles");
		createParticleMenu();
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(sender instanceof Player) {
			final Player player = (Player) sender;
			if(!player.hasPermission("almevio.command.all")
					&& !player.hasPermission("almevio.command.list")) {
				core.getMessageManager().sendMessage(player, "no_permission");
				return false;
			}
			if(particleInv != null) {
				player.openInventory(particleInv);
				// Records per player UUID that this list is the open inventory.
				core.getStateManager().setParticleListOpen(player.getUniqueId(), true);
			}
		}
		return false;
	}
	
	private void createParticleMenu() {
		// The map is copied, but its ItemStack values are the same objects, so the meta set below
		// is written onto them; iteration follows HashMap order, not name order.
		Map<String, ItemStack> dictionary = new HashMap<String, ItemStack>(StaticEditor.getDictionary());
		// i is the next free slot and advances only when an item is placed, so skipped particles
		// leave no gaps.
		int i = 0;
		for(Map.Entry<String, ItemStack> entry : dictionary.entrySet()){
			String particleName = entry.getKey();
			ItemStack item = entry.getValue();
			if(item != null) {
				ItemMeta itemMeta = item.getItemMeta();
				List<String> lore = new ArrayList<String>();
				// Each dictionary key is treated as a particle name and looked up by it.
				ParticleEffect effect = ParticleEffect.fromName(particleName);
				itemMeta.setDisplayName("§eParticle: §f" + effect.getName());
				try {
					// Passing every ItemFlag hides all extra tooltip data; if the ItemFlag class
					// cannot be loaded on the running server, the error is swallowed and the item
					// keeps its default tooltip.
					itemMeta.addItemFlags(ItemFlag.values());
				} catch (NoClassDefFoundError e) {
				}
				if(effect.hasProperty(ParticleEffect.ParticleProperty.COLORABLE)){
					lore.add("§7This particle can be colored");
					lore.add("§7using the following format:");
					lore.add("§f color:");
					// NOTE takes a single 0-24 value for its colour, while other colourable
					// particles take separate red, green and blue values from 0 to 255.
					if(effect.equals(ParticleEffect.NOTE))
						lore.add("§f  r: (0-24) §7Color of the notes");
					else {
						lore.add("§f  r: (0-255) §7Red");
						lore.add("§f  g: (0-255) §7Green");
						lore.add("§f  b: (0-255) §7Blue");
					}
					lore.add("");
					lore.add("§7If you don't want a specific color,");
					lore.add("§7set this particles §fspeed §7to §f1§7.");
					lore.add("§7This will give the particle a random color.");
				}
				// Block-data lore needs both the REQUIRES_DATA property and hasBlockData; either
				// one alone adds nothing.
				if(effect.hasProperty(ParticleEffect.ParticleProperty.REQUIRES_DATA) && effect.hasBlockData()) {
					lore.add("§7This particle can have block data");
					lore.add("§7using the following format:");
					lore.add("§f block-data:");
					lore.add("§f  id: §7Id of the item");
					lore.add("§f  damage-value:");
				}
				itemMeta.setLore(lore);
				item.setItemMeta(itemMeta);
				// Only supported particles take a slot, and filling stops at 53, the info item's slot.
				if(effect.isSupported() && i < 53) {
					particleInv.setItem(i, item);
					i++;
				}
			}
			// This runs on every pass of the loop and rewrites slot 53 each time.
			ItemStack info = new ItemStack(Material.REDSTONE_TORCH_ON, 1);
			ItemMeta infoMeta = info.getItemMeta();
			infoMeta.setDisplayName("§6What is this?");
			List<String> itemLore = new ArrayList<String>();
			itemLore.add("§7This menu shows you which particles you can");
			itemLore.add("§7use and whether or not they can be altered");
			infoMeta.setLore(itemLore);
			info.setItemMeta(infoMeta);
			particleInv.setItem(53, info);
		}
	}
}
