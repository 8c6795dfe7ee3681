package almevio.particles;

import java.util.Arrays;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.material.MaterialData;

/**
 * Particles a hat can show, each sent through the server's own Particle of the same name.
 * NONE shows nothing and counts as supported, so menu items without a particle still show.
 */
public enum ParticleEffect {
	
	NONE, BARRIER, BLOCK_CRACK(ParticleProperty.REQUIRES_DATA), BLOCK_DUST(ParticleProperty.REQUIRES_DATA), CLOUD, CRIT, CRIT_MAGIC,
	DRAGON_BREATH, DRIP_LAVA, DRIP_WATER, ENCHANTMENT_TABLE, END_ROD, EXPLOSION_HUGE, EXPLOSION_LARGE, EXPLOSION_NORMAL,
	FALLINGDUST("FALLING_DUST", ParticleProperty.REQUIRES_DATA), FIREWORKS_SPARK, FLAME, FOOTSTEP, HEART,
	ITEM_CRACK(ParticleProperty.REQUIRES_DATA), ITEM_TAKE, LAVA, MOB_APPEARANCE, NOTE(ParticleProperty.COLORABLE),
	REDSTONE(ParticleProperty.COLORABLE), SLIME, SMOKE_LARGE, SMOKE_NORMAL, SNOWBALL, SNOW_SHOVEL, SPELL, SPELL_INSTANT,
	SPELL_MOB(ParticleProperty.COLORABLE), SPELL_MOB_AMBIENT(ParticleProperty.COLORABLE), SPELL_WITCH, SPIT, SUSPENDED,
	SUSPENDED_DEPTH, SWEEP_ATTACK, TOTEM, TOWN_AURA, VILLAGER_ANGRY, VILLAGER_HAPPY, WATER_BUBBLE, WATER_DROP,
	WATER_SPLASH, WATER_WAKE;
	
	private final List<ParticleProperty> properties;
	/* The server's particle, null for NONE or when this server doesn't know it */
	private Particle particle;
	
	private ParticleEffect(ParticleProperty... properties) {
		this(null, properties);
	}
	
	private ParticleEffect(String particleName, ParticleProperty... properties) {
		this.properties = Arrays.asList(properties);
		try {
			particle = Particle.valueOf(particleName != null ? particleName : name());
		} catch (IllegalArgumentException e) {}
	}
	
	/**
	 * Name stored in menus and typed in commands, e.g. "block_crack"
	 */
	public String getName() {
		return name().toLowerCase();
	}
	
	public boolean isSupported() {
		return this == NONE || particle != null;
	}
	
	public boolean hasProperty(ParticleProperty property) {
		return properties.contains(property);
	}
	
	/**
	 * Whether the data this particle takes is a block (item crack takes an item)
	 */
	public boolean hasBlockData() {
		return particle != null && particle.getDataType() == MaterialData.class;
	}
	
	public static boolean hasOrdinaryColor(ParticleEffect effect) {
		return effect.hasProperty(ParticleProperty.COLORABLE) && effect != NOTE;
	}
	
	public static boolean hasNoteColor(ParticleEffect effect) {
		return effect == NOTE;
	}
	
	/**
	 * Looks the particle up by name, ignoring case. An unknown name gives NONE.
	 */
	public static ParticleEffect fromName(String name) {
		for (ParticleEffect effect : values()) {
			if (effect.getName().equalsIgnoreCase(name)) {
				return effect;
			}
		}
		return NONE;
	}
	
	public void display(float offsetX, float offsetY, float offsetZ, float speed, int amount, Location center, double range) {
		send(center, range, amount, offsetX, offsetY, offsetZ, speed, null);
	}
	
	/**
	 * Minecraft reads a colour from the offsets of a single particle drawn at speed 1: red, green
	 * and blue out of 255, or the note out of 24.
	 */
	public void display(ParticleColor color, Location center, double range) {
		float max = color instanceof NoteColor ? 24f : 255f;
		send(center, range, 0, color.getRed() / max, color.getGreen() / max, color.getBlue() / max, 1, null);
	}
	
	public void display(ParticleData data, float offsetX, float offsetY, float offsetZ, float speed, int amount, Location center, double range) {
		Object extra = (particle != null && particle.getDataType() == ItemStack.class)
				? new ItemStack(data.getMaterial(), 1, data.getData())
				: new MaterialData(data.getMaterial(), data.getData());
		send(center, range, amount, offsetX, offsetY, offsetZ, speed, extra);
	}
	
	/**
	 * Sends the particle to every player in the centre's world within range of it
	 */
	private void send(Location center, double range, int amount, double offsetX, double offsetY, double offsetZ, double speed, Object data) {
		if (particle == null) {
			return;
		}
		for (Player player : center.getWorld().getPlayers()) {
			if (player.getLocation().distanceSquared(center) <= range * range) {
				player.spawnParticle(particle, center.getX(), center.getY(), center.getZ(), amount, offsetX, offsetY, offsetZ, speed, data);
			}
		}
	}
	
	public static enum ParticleProperty {
		COLORABLE, REQUIRES_DATA;
	}
	
	public static abstract class ParticleColor {
		private final int red, green, blue;
		
		private ParticleColor(int red, int green, int blue) {
			this.red = red;
			this.green = green;
			this.blue = blue;
		}
		
		public int getRed() {
			return red;
		}
		
		public int getGreen() {
			return green;
		}
		
		public int getBlue() {
			return blue;
		}
	}
	
	public static final class OrdinaryColor extends ParticleColor {
		public OrdinaryColor(int red, int green, int blue) {
			super(red, green, blue);
		}
	}
	
	/**
	 * A note colour, 0 to 24, kept in red
	 */
	public static final class NoteColor extends ParticleColor {
		public NoteColor(int note) {
			super(note, 0, 0);
		}
	}
	
	public static final class ParticleData {
		private final Material material;
		private final byte data;
		
		public ParticleData(Material material, byte data) {
			this.material = material;
			this.data = data;
		}
		
		public Material getMaterial() {
			return material;
		}
		
		public byte getData() {
			return data;
		}
	}
}
