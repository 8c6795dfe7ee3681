/*
 * Builds, once when the class loads, a lookup from particle name to the item used as its icon in
 * the editor, plus two fixed color-picker inventories. All callers then share those same objects.
 * getParticleItem and getDictionary read the map, and the deprecated getters hand out the single
 * inventory instances, so anything placed in them is seen by every viewer.
 */
package almevio.editor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

import almevio.particles.ParticleEffect;
import almevio.util.ItemUtil;

public class StaticEditor
{

	/**
	 * Keyed by ParticleEffect.getName(). Several particles share an icon type, so an item cannot
	 * be mapped back to a single particle.
	 */
	private static Map<String, ItemStack> particleDictionary = new HashMap<>();
	/**
	 * Bukkit.createInventory goes through the running server, so this class should only be loaded
	 * while the server is up.
	 */
	private static Inventory rgbColorMenu = Bukkit.createInventory(null, 54, "Select a color (Beta)"); /*RGB Select Menu*/
    private static Inventory rColorMenu = Bukkit.createInventory(null, 54, "Select a color (Beta)");

	/**
	 * The map and both inventories must exist before this block runs, which the textual order of
	 * static initializers ensures.
	 */
	static
	{

		generateParticleMap();
		buildRGBColorMenu();
		buildRColorMenu();
	}


	public static ItemStack getParticleItem(String particleName)
    {
        // A name with no entry gives null, so callers must check before placing the item.
        if (particleDictionary.get(particleName) != null)
        {
            return particleDictionary.get(particleName);
        }
        return null;
    }

    @Deprecated
	public static Inventory getRGBColorMenu()
	{
		// Returns the shared instance, not a copy, so items any caller sets on it show for
		// everyone who opens it.
		return rgbColorMenu;
	}

	@Deprecated
	public static Inventory getRColorMenu() { return rColorMenu; }

	public static Map<String, ItemStack> getDictionary()
    {
        // The live map itself is returned, so entries a caller adds or removes change what
        // getParticleItem answers.
        return particleDictionary;
    }

	private static void buildRGBColorMenu()
	{
		// The 54 slots form six rows of nine. The fifteen presets fill rows 1 to 3 at columns 1 to
		// 5: slots 10 to 14, 19 to 23 and 28 to 32. The red, green and blue value items below sit
		// in column 7 of the same rows, at slots 16, 25 and 34.
		rgbColorMenu.setItem(10, ItemUtil.createItem(Material.STAINED_GLASS_PANE, 1, 0,  "§ePreset: §fWhite"));
		rgbColorMenu.setItem(11, ItemUtil.createItem(Material.STAINED_GLASS_PANE, 1, 6,  "§ePreset: §dPink"));
		rgbColorMenu.setItem(12, ItemUtil.createItem(Material.STAINED_GLASS_PANE, 1, 7,  "§ePreset: §7Gray"));
		rgbColorMenu.setItem(13, ItemUtil.createItem(Material.STAINED_GLASS_PANE, 1, 15,  "§ePreset: §8Black"));
		rgbColorMenu.setItem(14, ItemUtil.createItem(Material.STAINED_GLASS_PANE, 1, 9,  "§ePreset: §3Cyan"));

		rgbColorMenu.setItem(19, ItemUtil.createItem(Material.STAINED_GLASS_PANE, 1, 3,  "§ePreset: §bLight Blue"));
		rgbColorMenu.setItem(20, ItemUtil.createItem(Material.STAINED_GLASS_PANE, 1, 2,  "§ePreset: §9Magenta"));
		rgbColorMenu.setItem(21, ItemUtil.createItem(Material.STAINED_GLASS_PANE, 1, 10,  "§ePreset: §5Purple"));
		rgbColorMenu.setItem(22, ItemUtil.createItem(Material.STAINED_GLASS_PANE, 1, 11,  "§ePreset: §1Blue"));
		rgbColorMenu.setItem(23, ItemUtil.createItem(Material.STAINED_GLASS_PANE, 1, 12,  "§ePreset: §cBrown"));

		rgbColorMenu.setItem(28, ItemUtil.createItem(Material.STAINED_GLASS_PANE, 1, 1,  "§ePreset: §6Orange"));
		rgbColorMenu.setItem(29, ItemUtil.createItem(Material.STAINED_GLASS_PANE, 1, 5,  "§ePreset: §aLime"));
		rgbColorMenu.setItem(30, ItemUtil.createItem(Material.STAINED_GLASS_PANE, 1, 4,  "§ePreset: Yellow"));
		rgbColorMenu.setItem(31, ItemUtil.createItem(Material.STAINED_GLASS_PANE, 1, 13,  "§ePreset: §2Green"));
		rgbColorMenu.setItem(32, ItemUtil.createItem(Material.STAINED_GLASS_PANE, 1, 14,  "§ePreset: §4Red"));


		// One lore list is handed to all three value items, each showing zero for every channel.
		List<String> rgbLore = new ArrayList<>();

		rgbLore.add("§fCurrent Values:");
		rgbLore.add(" §fR: 0");
		rgbLore.add(" §fG: 0");
		rgbLore.add(" §fB: 0");



		/*Red*/
		rgbColorMenu.setItem(16, ItemUtil.createItem(Material.INK_SACK, 1, 1,  "§eValue: §4Red", rgbLore));
		/*Green*/
		rgbColorMenu.setItem(25, ItemUtil.createItem(Material.INK_SACK, 1, 2,  "§eValue: §2Green", rgbLore));
		/*Blue*/
		rgbColorMenu.setItem(34, ItemUtil.createItem(Material.INK_SACK, 1, 4,  "§eValue: §bBlue", rgbLore));


		// Slot 49 is 5 × 9 + 4, the centre of the bottom row.
		rgbColorMenu.setItem(49, ItemUtil.createItem(Material.NETHER_STAR, 1, 0,  "§eMain Menu"));
	}

    @Deprecated
	private static void buildRColorMenu()
	{
		// Uses the same layout as the full RGB menu, but holds only the red value item at slot 16
		// and the main-menu item at 49.
		List<String> rgbLore = new ArrayList<>();

		rgbLore.add("§fCurrent Values:");
		rgbLore.add(" §fR: 0");



		/*Red*/
		rColorMenu.setItem(16, ItemUtil.createItem(Material.INK_SACK, 1, 1,  "§eValue: §4Red", rgbLore));

		rColorMenu.setItem(49, ItemUtil.createItem(Material.NETHER_STAR, 1, 0,  "§eMain Menu"));
	}

	private static void generateParticleMap()
	{
        // Every value is a new ItemStack of amount 1. Where a short follows the amount, it is the
        // stack's damage value, which separates variants that share one material.
        particleDictionary.put(ParticleEffect.SPIT.getName(), new ItemStack(Material.INK_SACK, 1, (short) 15));
        // These materials are resolved by name through ItemUtil rather than taken from the
        // Material enum directly.
        particleDictionary.put(ParticleEffect.TOTEM.getName(), new ItemStack(ItemUtil.getMaterial("TOTEM"), 1));
        particleDictionary.put(ParticleEffect.FALLINGDUST.getName(), new ItemStack(Material.SAND, 1));
        particleDictionary.put(ParticleEffect.BARRIER.getName(), new ItemStack(ItemUtil.getMaterial("BARRIER"), 1));
        particleDictionary.put(ParticleEffect.DRAGON_BREATH.getName(),
                new ItemStack(ItemUtil.getMaterial("DRAGON_EGG"), 1));
        particleDictionary.put(ParticleEffect.SLIME.getName(), new ItemStack(ItemUtil.getMaterial("SLIME_BLOCK"), 1));
        particleDictionary.put(ParticleEffect.SPELL_WITCH.getName(),
                new ItemStack(ItemUtil.getMaterial("SPLASH_POTION"), 1));
        particleDictionary.put(ParticleEffect.END_ROD.getName(), new ItemStack(ItemUtil.getMaterial("END_ROD"), 1));
        particleDictionary.put(ParticleEffect.SPELL_INSTANT.getName(),
                new ItemStack(ItemUtil.getMaterial("SPLASH_POTION"), 1));

        // The particle's name is the key, so if two effects ever returned the same name, the later
        // put would replace the earlier icon.
        particleDictionary.put(ParticleEffect.BLOCK_CRACK.getName(), new ItemStack(Material.COBBLESTONE, 1));
        particleDictionary.put(ParticleEffect.BLOCK_DUST.getName(), new ItemStack(Material.SULPHUR, 1));
        particleDictionary.put(ParticleEffect.CLOUD.getName(), new ItemStack(Material.WOOL, 1));
        particleDictionary.put(ParticleEffect.CRIT.getName(), new ItemStack(Material.DIAMOND_CHESTPLATE, 1));
        particleDictionary.put(ParticleEffect.CRIT_MAGIC.getName(), new ItemStack(Material.DIAMOND_SWORD, 1));
        particleDictionary.put(ParticleEffect.DRIP_LAVA.getName(), new ItemStack(Material.LAVA_BUCKET, 1));
        particleDictionary.put(ParticleEffect.DRIP_WATER.getName(), new ItemStack(Material.WATER_BUCKET, 1));
        particleDictionary.put(ParticleEffect.ENCHANTMENT_TABLE.getName(),
                new ItemStack(Material.ENCHANTMENT_TABLE, 1));
        particleDictionary.put(ParticleEffect.EXPLOSION_HUGE.getName(), new ItemStack(Material.TNT, 1));
        particleDictionary.put(ParticleEffect.EXPLOSION_LARGE.getName(), new ItemStack(Material.TNT, 1));
        particleDictionary.put(ParticleEffect.EXPLOSION_NORMAL.getName(), new ItemStack(Material.TNT, 1));
        particleDictionary.put(ParticleEffect.FIREWORKS_SPARK.getName(),
                new ItemStack(Material.FIREWORK, 1));
        particleDictionary.put(ParticleEffect.FLAME.getName(), new ItemStack(Material.FURNACE, 1));
        particleDictionary.put(ParticleEffect.FOOTSTEP.getName(),
                new ItemStack(Material.CHAINMAIL_BOOTS, 1));
        particleDictionary.put(ParticleEffect.HEART.getName(), new ItemStack(Material.REDSTONE_BLOCK, 1));
        particleDictionary.put(ParticleEffect.ITEM_CRACK.getName(),
                new ItemStack(Material.DIAMOND_BLOCK, 1));
        particleDictionary.put(ParticleEffect.ITEM_TAKE.getName(),
                new ItemStack(Material.DIAMOND_BLOCK, 1));
        particleDictionary.put(ParticleEffect.LAVA.getName(), new ItemStack(Material.LAVA_BUCKET, 1));
        particleDictionary.put(ParticleEffect.MOB_APPEARANCE.getName(),
                new ItemStack(Material.SKULL_ITEM, 1, (short) 2));
        particleDictionary.put(ParticleEffect.NOTE.getName(), new ItemStack(Material.NOTE_BLOCK, 1));
        // NONE is mapped like any real effect, so a lookup of its name returns an item rather than
        // null.
        particleDictionary.put(ParticleEffect.NONE.getName(), new ItemStack(Material.DOUBLE_PLANT, 1));
        particleDictionary.put(ParticleEffect.REDSTONE.getName(), new ItemStack(Material.REDSTONE, 1));
        // Same material and damage value as SPIT, so these two icons look identical.
        particleDictionary.put(ParticleEffect.SMOKE_LARGE.getName(),
                new ItemStack(Material.INK_SACK, 1, (short) 15));
        particleDictionary.put(ParticleEffect.SMOKE_NORMAL.getName(),
                new ItemStack(Material.FLINT_AND_STEEL, 1));
        particleDictionary.put(ParticleEffect.SNOW_SHOVEL.getName(),
                new ItemStack(Material.SNOW_BLOCK, 1));
        particleDictionary.put(ParticleEffect.SNOWBALL.getName(), new ItemStack(Material.SNOW_BALL, 1));
        particleDictionary.put(ParticleEffect.SPELL.getName(), new ItemStack(Material.POTION, 1));
        particleDictionary.put(ParticleEffect.SPELL_MOB.getName(), new ItemStack(Material.POTION, 1));
        particleDictionary.put(ParticleEffect.SPELL_MOB_AMBIENT.getName(),
                new ItemStack(Material.POTION, 1));
        particleDictionary.put(ParticleEffect.SUSPENDED.getName(), new ItemStack(Material.BEDROCK, 1));
        particleDictionary.put(ParticleEffect.SUSPENDED_DEPTH.getName(),
                new ItemStack(Material.BEDROCK, 1));
        particleDictionary.put(ParticleEffect.SWEEP_ATTACK.getName(),
                new ItemStack(Material.IRON_SWORD, 1));
        particleDictionary.put(ParticleEffect.TOWN_AURA.getName(), new ItemStack(Material.BEACON, 1));
        particleDictionary.put(ParticleEffect.VILLAGER_ANGRY.getName(),
                new ItemStack(Material.SKULL_ITEM, 1, (short) 1));
        particleDictionary.put(ParticleEffect.VILLAGER_HAPPY.getName(),
                new ItemStack(Material.SKULL_ITEM, 1, (short) 3));
        particleDictionary.put(ParticleEffect.WATER_BUBBLE.getName(),
                new ItemStack(Material.FISHING_ROD, 1));
        particleDictionary.put(ParticleEffect.WATER_DROP.getName(),
                new ItemStack(Material.WATER_BUCKET, 1));
        particleDictionary.put(ParticleEffect.WATER_SPLASH.getName(), new ItemStack(Material.BOAT, 1));
        particleDictionary.put(ParticleEffect.WATER_WAKE.getName(), new ItemStack(Material.BOAT, 1));
    }
}
