/*
 * Builds the lore lines shown under menu items and writes them onto an ItemStack's meta, one
 * public method per kind of setting. Each method starts a fresh list, adds display lines with §
 * colour codes, and appends click hints. It then stores the list through setItemMeta or its own
 * meta calls, so whatever lore the item had before is replaced. The cycling settings show three
 * lines: the neighbours picked by MathUtil.wrap for id-1 and id+1 within 0..lastId, with the
 * current entry bold in the middle.
 */
package almevio.util;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import almevio.Core;
import almevio.appearance.Hat;
import almevio.particles.ParticleEffect;
import almevio.particles.ParticleTracking;
import almevio.particles.ParticleType;
import almevio.util.ParticleUtil.ParticleAction;
import almevio.util.ParticleUtil.ParticleDictionary;
import almevio.util.ParticleUtil.ParticleLocation;
import almevio.util.ParticleUtil.ParticleMode;

public class ItemLore {
	/**
	 * Read once when the class is initialized, so Core.instance must already be set by then; later
	 * changes to Core.instance are not seen here.
	 */
	private static Core core = Core.instance;

	/**
	 * Besides the neighbour lines, adds dictionary text keyed by the type's name, if any exists.
	 * Types with options get a Single/Loop mode block whose highlighted half follows
	 * hat.hasAnimation(), plus a shift-click hint; other types get the plain cycle hint.
	 */
	public static void updateTypeLore(ItemStack item, Hat hat){
		ParticleType type = hat.getType();
		List<String> lore = new ArrayList<>();
		// lastId is the highest id, not the count: with 10 types it is 9, so the counter reads "[4
		// of 9]" for id 4.
		int lastId = ParticleType.values().length - 1;

		lore.add("§7• " + ParticleType.fromId(MathUtil.wrap(type.getId()-1, 0, lastId)).getDisplayName());
		lore.add("§7• §e§l" + type.getDisplayName() + "  §r§8[§e" + type.getId() + " §8of §7" + lastId + "§8]");
		lore.add("§7• " + ParticleType.fromId(MathUtil.wrap(type.getId()+1, 0, lastId)).getDisplayName());

		// A null result means the dictionary has no entry for this name, and the blank separator
		// and text are skipped.
		List<String> data = ParticleUtil.ParticleDictionary.getData(type.getName());

		if (data != null) {
			lore.add("");
			for (String s : data) {
				lore.add(s);
			}
		}

		if (type.hasOptions()) {
			lore.add("");
			if (hat.hasAnimation()) {
				lore.add("§7Mode: §r§7Single | §e§lLoop");
				lore.add("§7- Animates each particle");
			} else {
				lore.add("§7Mode: §e§lSingle §r§7| Loop");
				lore.add("§7- Displays all particles at once");
			}

			lore.add("");
			lore.add("§eClick to cycle");
			lore.add("§eShift click to switch modes");
		} else
			addCycleLore(lore);

		setItemMeta(item, lore);
	}

	/**
	 * Same three-line neighbour layout as the type lore, but without a counter or dictionary text.
	 */
	public static void updateLocationLore(ItemStack item, ParticleLocation location){
		List<String> lore = new ArrayList<>();
		int lastId = ParticleLocation.values().length - 1;

		lore.add("§7• " + ParticleLocation.fromId(MathUtil.wrap(location.getId()-1, 0, lastId)).getName());
		lore.add("§7• §e§l" + location.getName());
		lore.add("§7• " + ParticleLocation.fromId(MathUtil.wrap(location.getId()+1, 0, lastId)).getName());

		addCycleLore(lore);

		setItemMeta(item, lore);
	}

	/**
	 * The blank line is always added after the neighbours, even when the dictionary has no text
	 * for this mode.
	 */
	public static void updateModeLore(ItemStack item, ParticleMode mode){
		List<String> lore = new ArrayList<>();
		int lastId = ParticleMode.values().length - 1;

		lore.add("§7• " + ParticleMode.fromId(MathUtil.wrap(mode.getId()-1, 0, lastId)).getDisplayName());
		lore.add("§7• §e§l" + mode.getDisplayName());
		lore.add("§7• " + ParticleMode.fromId(MathUtil.wrap(mode.getId()+1, 0, lastId)).getDisplayName());
		lore.add("");

		List<String> data = ParticleDictionary.getData(mode.getName());

		if (data != null) {
			for (String s : data) {
				lore.add(s);
			}
		}

		addCycleLore(lore);
		setItemMeta(item, lore);
	}

	/**
	 * Lists the neighbouring actions and the action's dictionary text. isPrivate only matters for
	 * NEXT_PAGE and PREVIOUS_PAGE, which get a red warning that they do nothing in a private menu.
	 */
	public static void updateActionLore(ItemStack item, ParticleAction action, boolean isPrivate){
		List<String> lore = new ArrayList<>();
		int lastId = ParticleAction.values().length - 1;

		lore.add("§7• " + ParticleAction.fromId(MathUtil.wrap(action.getId()-1, 0, lastId)).getDisplayName());
		lore.add("§7• §e§l" + action.getDisplayName());
		lore.add("§7• " + ParticleAction.fromId(MathUtil.wrap(action.getId()+1, 0, lastId)).getDisplayName());
		lore.add("");

		List<String> data = ParticleUtil.ParticleDictionary.getData(action.getName());
		for (String s : data) {
			lore.add(s);
		}

		if(isPrivate && (action.equals(ParticleAction.NEXT_PAGE) || action.equals(ParticleAction.PREVIOUS_PAGE))){
			lore.add("");
			lore.add("§cThis action will not work in a private menu");
		}

		addCycleLore(lore);

		setItemMeta(item, lore);
	}

	/**
	 * When purchasing is disabled in the config, only the two-line notice is shown and no click
	 * hints are shown. Otherwise a price of zero or below is shown as "Free" instead of the number
	 * and currency name.
	 */
	public static void updatePriceLore(ItemStack item, int price){
		List<String> lore = new ArrayList<>();

		if(!core.isPurchasingEnabled()) {
			lore.add("§cPurchasing is not enabled");
			lore.add("§cin config.yml");
		} else{
			String p = "§7• §e" + price + " §7" + core.getCurrency();

			if(price <= 0)
				p = "§7• §eFree";

			lore.add(p);
			lore.add("");
			lore.add("§eLeft Click §6+1");
			lore.add("§eRight Click §6-1");
			lore.add("§eShift Click §6+-10");
		}

		ItemMeta itemMeta = item.getItemMeta();
		itemMeta.setLore(lore);
		item.setItemMeta(itemMeta);
	}

	public static void updateCountLore(ItemStack item, int count){
		List<String> lore = new ArrayList<>();

		lore.add("§7• §e" + count);
		lore.add("");
		lore.add("§eLeft Click §6+1");
		lore.add("§eRight Click §6-1");
		lore.add("§eShift Click §6+-10");

		setItemMeta(item, lore);
	}

	/**
	 * "#0.0" keeps at least one integer digit and exactly one decimal, so 0 prints "0.0" and 2.36
	 * prints "2.4".
	 */
	public static void updateOffsetLore(ItemStack item, double offset){
		NumberFormat format = new DecimalFormat("#0.0");
		List<String> lore = new ArrayList<>();

		lore.add("§7• §e" + format.format(offset));
		lore.add("");
		lore.add("§eLeft Click §6+0.1");
		lore.add("§eRight Click §6-0.1");
		lore.add("§eShift Click §6+-1");

		setItemMeta(item, lore);
	}

	/**
	 * Shows all three axes with none highlighted; showCycleLore controls whether the step hints
	 * are added.
	 */
	public static void updateOffsetLore(ItemStack item, double xoffset, double yoffset, double zoffset, boolean showCycleLore){
		NumberFormat format = new DecimalFormat("#0.0");
		List<String> lore = new ArrayList<>();

		lore.add("§7• X: §e" + format.format(xoffset));
		lore.add("§7• Y: §e" + format.format(yoffset));
		lore.add("§7• Z: §e" + format.format(zoffset));

		if(showCycleLore) {
			lore.add("");
			lore.add("§eLeft Click §6+0.1");
			lore.add("§eRight Click §6-0.1");
			lore.add("§eShift Click §6+-1");
		}

		setItemMeta(item, lore);
	}

	/**
	 * The X, Y and Z variants differ only in which axis line is yellow and bold, and in adding a
	 * middle-click reset hint that the plain offset lore lacks.
	 */
	public static void updateOffsetXLore(ItemStack item, double xoffset, double yoffset, double zoffset, boolean showCycleLore){
		NumberFormat format = new DecimalFormat("#0.0");
		List<String> lore = new ArrayList<>();

		lore.add("§7• §eX: §l" + format.format(xoffset));
		lore.add("§7• Y: §e" + format.format(yoffset));
		lore.add("§7• Z: §e" + format.format(zoffset));

		if(showCycleLore) {
			lore.add("");
			lore.add("§eLeft Click §6+0.1");
			lore.add("§eRight Click §6-0.1");
			lore.add("§eShift Click §6+-1");
			lore.add("§eMiddle Click to Reset");
		}

		setItemMeta(item, lore);
	}

	public static void updateOffsetYLore(ItemStack item, double xoffset, double yoffset, double zoffset, boolean showCycleLore){
		NumberFormat format = new DecimalFormat("#0.0");
		List<String> lore = new ArrayList<>();

		lore.add("§7• X: §e" + format.format(xoffset));
		lore.add("§7• §eY: §l" + format.format(yoffset));
		lore.add("§7• Z: §e" + format.format(zoffset));

		if(showCycleLore) {
			lore.add("");
			lore.add("§eLeft Click §6+0.1");
			lore.add("§eRight Click §6-0.1");
			lore.add("§eShift Click §6+-1");
			lore.add("§eMiddle Click to Reset");
		}

		setItemMeta(item, lore);
	}

	public static void updateOffsetZLore(ItemStack item, double xoffset, double yoffset, double zoffset, boolean showCycleLore){
		NumberFormat format = new DecimalFormat("#0.0");
		List<String> lore = new ArrayList<>();

		lore.add("§7• X: §e" + format.format(xoffset));
		lore.add("§7• Y: §e" + format.format(yoffset));
		lore.add("§7• §eZ: §l" + format.format(zoffset));

		if(showCycleLore) {
			lore.add("");
			lore.add("§eLeft Click §6+0.1");
			lore.add("§eRight Click §6-0.1");
			lore.add("§eShift Click §6+-1");
			lore.add("§eMiddle Click to Reset");
		}

		setItemMeta(item, lore);
	}

	/**
	 * Any frequency of 1 or below, including 0 or negative, reads "Every Tick" with no number. For
	 * example, 5 reads "Every 5 Ticks" because the ternary adds its own leading space before the
	 * number.
	 */
	public static void updateFrequencyLore(ItemStack item, int frequency){
		List<String> lore = new ArrayList<>();

		String result = frequency > 1 ? "§e " + frequency + " §7Ticks" : " §7Tick";
		lore.add("§7• Every" + result);
		lore.add("");
		lore.add("§7Adjust how frequent this");
		lore.add("§7particle is displayed.");
		lore.add("");
		lore.add("§eLeft Click §6+1");
		lore.add("§eRight Click §6-1");
		lore.add("§eShift Click §6+-10");

		setItemMeta(item, lore);
	}

	/**
	 * The random-colour note appears only when the particle has the COLORABLE property and speed
	 * is above 0. At speed 0 the note is omitted even for colourable particles.
	 */
	public static void updateSpeedLore(ItemStack item, int speed, ParticleEffect particle){
		boolean hasColor = particle.hasProperty(ParticleEffect.ParticleProperty.COLORABLE);

		List<String> lore = new ArrayList<>();

		lore.add("§7• §e" + speed);
		lore.add("");
		if(hasColor && speed > 0) {
			lore.add("§7This will give");
			lore.add("§e" + particle.getName() + " §7random colors");
			lore.add("");
		}
		lore.add("§eLeft Click §6+1");
		lore.add("§eRight Click §6-1");
		lore.add("§eShift Click §6+-10");

		setItemMeta(item, lore);
	}

	public static void updateParticleLore(ItemStack item, ParticleEffect particle){
		List<String> lore = new ArrayList<>();

		lore.add("§fCurrent particle: §6" + particle.getName());
		lore.add("");
		lore.add("§7Change the primary particle");
		lore.add("§7that will be displayed.");

		ItemMeta itemMeta = item.getItemMeta();
		itemMeta.setLore(lore);
		item.setItemMeta(itemMeta);
	}

	/**
	 * true gives the red "Private" text plus the /h open hint; false gives the green "Public"
	 * text. The Boolean is unboxed in both conditions.
	 */
	public static void updatePrivacyLore(ItemStack item, Boolean state){
		List<String> lore = new ArrayList<>();
		String privacy = state ? "§4Private" : "§2Public";

		lore.add("§7This menu is " + privacy);
		lore.add("");

		if(state) {
			lore.add("§7Private menus will not show up");
			lore.add("§7when a player uses /h.");
			lore.add("");
			lore.add("§7They can only be opened with");
			lore.add("§7/h open <name>");
		} else {
			lore.add("§7Public menus will show up");
			lore.add("§7when a player uses /h");
		}

		ItemMeta itemMeta = item.getItemMeta();

		if(itemMeta != null) {
			itemMeta.setLore(lore);
			item.setItemMeta(itemMeta);
		}
	}

	public static void updateTitleLore(ItemStack item, String title){
		List<String> lore = new ArrayList<>();

		lore.add("§7Current title:");
		lore.add(" §f" + title);

		ItemMeta itemMeta = item.getItemMeta();

		if(itemMeta != null) {
			itemMeta.setLore(lore);
			item.setItemMeta(itemMeta);
		}
	}

	/**
	 * r is printed as given against a fixed total of 24; the value is not clamped here.
	 */
	public static void updateNoteColorLore(ItemStack item, int r){
		List<String> lore = new ArrayList<>();

		lore.add("§7• §eR: (" + r + " of 24)");
		lore.add("");
		lore.add("§7Note block particles only support");
		lore.add("§724 different color values");
		lore.add("");
		lore.add("§eLeft Click §6+1");
		lore.add("§eRight Click §6-1");
		lore.add("§eShift Click §6+-10");

		ItemMeta itemMeta = item.getItemMeta();

		if(itemMeta != null) {
			itemMeta.setLore(lore);
			item.setItemMeta(itemMeta);
		}
	}

	/**
	 * A negative component is shown as "Random", so (-1, 128, 0) reads R: Random, G: 128, B: 0.
	 * The R, G and B variants differ only in which line is bold.
	 */
	public static void updateColorRLore(ItemStack item, int r, int g, int b){
		List<String> lore = new ArrayList<>();

		String rr = r>=0 ? r+"" : "Random";
		String gg = g>=0 ? g+"" : "Random";
		String bb = b>=0 ? b+"" : "Random";

		lore.add("§7• R: §e§l" + rr);
		lore.add("§7• G: §e" + gg);
		lore.add("§7• B: §e" + bb);
		lore.add("");
		lore.add("§eLeft Click §6+1");
		lore.add("§eRight Click §6-1");
		lore.add("§eShift Click §6+-10");

		setItemMeta(item, lore);
	}

	public static void updateColorGLore(ItemStack item, int r, int g, int b){
		List<String> lore = new ArrayList<>();

		String rr = r>=0 ? r+"" : "Random";
		String gg = g>=0 ? g+"" : "Random";
		String bb = b>=0 ? b+"" : "Random";

		lore.add("§7• R: §e" + rr);
		lore.add("§7• G: §e§l" + gg);
		lore.add("§7• B: §e" + bb);
		lore.add("");
		lore.add("§eLeft Click §6+1");
		lore.add("§eRight Click §6-1");
		lore.add("§eShift Click §6+-10");

		setItemMeta(item, lore);
	}

	public static void updateColorBLore(ItemStack item, int r, int g, int b){
		List<String> lore = new ArrayList<>();

		String rr = r>=0 ? r+"" : "Random";
		String gg = g>=0 ? g+"" : "Random";
		String bb = b>=0 ? b+"" : "Random";

		lore.add("§7• R: §e" + rr);
		lore.add("§7• G: §e" + gg);
		lore.add("§7• B: §e§l" + bb);
		lore.add("");
		lore.add("§eLeft Click §6+1");
		lore.add("§eRight Click §6-1");
		lore.add("§eShift Click §6+-10");

		setItemMeta(item, lore);
	}

	/**
	 * Lore depends on how many methods are supported. With one method, only that method is listed
	 * and no cycle hint is added. With two, the wrap neighbour of id-1 is listed above the current
	 * method. With three, both neighbours are listed. For any other size, including zero or more
	 * than three, no lore is built and the item is left unchanged. id must be a valid index into
	 * the list.
	 */
	public static void updateTrackingMethodLore(ItemStack item, List<ParticleTracking> supportedMethods, int id){
		List<String> lore = new ArrayList<>();
		int size = supportedMethods.size();

		if(size == 1){
			lore.add("§7• §e" + supportedMethods.get(id).getDisplayName());
			setItemMeta(item, lore);
		}
		else if(size == 2){
			lore.add("§7• " + supportedMethods.get(MathUtil.wrap(id-1, 0, size-1)).getDisplayName());
			lore.add("§7• §e§l" + supportedMethods.get(id).getDisplayName());
			addCycleLore(lore);
			setItemMeta(item, lore);
		}
		else if(size == 3){
			lore.add("§7• " + supportedMethods.get(MathUtil.wrap(id-1, 0, size-1)).getDisplayName());
			lore.add("§7• §e§l" + supportedMethods.get(id).getDisplayName());
			lore.add("§7• " + supportedMethods.get(MathUtil.wrap(id+1, 0, size-1)).getDisplayName());
			addCycleLore(lore);
			setItemMeta(item, lore);
		}
	}

	/**
	 * Shared by the cycling settings so their hints stay identical: a blank spacer, then the click
	 * hint.
	 */
	private static void addCycleLore(List<String> lore){
		lore.add("");
		lore.add("§eClick to cycle");
	}

	/**
	 * Lore is written only when the item yields meta; otherwise the call does nothing. The meta is
	 * set back on the item because changes to the fetched meta do not affect the stack until they
	 * are stored.
	 */
	private static void setItemMeta(ItemStack item, List<String> lore){
		ItemMeta meta = item.getItemMeta();

		if(meta != null) {
			meta.setLore(lore);
			item.setItemMeta(meta);
		}
	}
}
