package almevio.appearance;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

import almevio.particles.ParticleEffect;
import almevio.particles.ParticleEffect.NoteColor;
import almevio.particles.ParticleEffect.OrdinaryColor;
import almevio.particles.ParticleEffect.ParticleColor;
import almevio.particles.ParticleEffect.ParticleData;
import almevio.particles.ParticleTask;
import almevio.particles.ParticleTracking;
import almevio.particles.ParticleType;
import almevio.util.ParticleUtil.ParticleAction;
import almevio.util.ParticleUtil.ParticleLocation;
import almevio.util.ParticleUtil.ParticleMode;

/**
 * One hat: a particle drawn in a shape, its menu icon and settings, and an optional chain of
 * nodes drawn with it.
 */
public class Hat {
	
	/* Heights above the feet of each location, and of the eyes that head tracking anchors at */
	private static final double HEAD_HEIGHT = 2, WAIST_HEIGHT = 1, EYE_HEIGHT = 1.62;
	
	private String name = "", label = "", command = "", permission = "", permissionMessage = "", path = "", legacyPath = "";
	private List<String> description, permissionDescription;
	private Material material = Material.DOUBLE_PLANT;
	private short damage = 0;
	private ItemStack itemStack;
	private int price = 0, speed = 0, count = 1, ticks = ParticleTask.ticks;
	private double xOffset = 0, yOffset = 0, zOffset = 0;
	private boolean animated = false, state = true, vanished = false;
	
	private ParticleEffect particle = ParticleEffect.NONE;
	private ParticleType type = ParticleType.NONE;
	private ParticleLocation location = ParticleLocation.HEAD;
	private ParticleMode mode = ParticleMode.ACTIVE;
	private ParticleAction action = ParticleAction.EQUIP;
	private ParticleTracking trackingMethod = type.getEffect().getDefaultTrackingMethod();
	private ParticleColor color;
	private ParticleData data;
	
	private Hat node;
	/* Animation position in each of the shape's point lists */
	private Map<Integer, Integer> particleIndex = new HashMap<Integer, Integer>();
	
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	
	public String getLabelName() { return label; }
	public void setLabel(String label) { this.label = label; }
	
	public String getCommand() { return command; }
	public void setCommand(String command) { this.command = command; }
	
	/** The full node checked on equip */
	public String getPermission() { return "almevio.particle." + permission; }
	/** The node as a menu file stores it */
	public String getShortPermission() { return permission; }
	public void setPermission(String permission) { this.permission = permission; }
	
	public String getPermissionMessage() { return permissionMessage; }
	public void setPermissionMessage(String permissionMessage) { this.permissionMessage = permissionMessage; }
	
	public List<String> getRawDescription() { return description; }
	public void setDescription(List<String> description) { this.description = description; }
	
	public List<String> getRawPermissionDescription() { return permissionDescription; }
	public void setPermissionDescription(List<String> permissionDescription) { this.permissionDescription = permissionDescription; }
	
	public String getPath() { return path; }
	public void setPath(String path) { this.path = path; }
	
	public String getLegacyPath() { return legacyPath; }
	public void setLegacyPath(String legacyPath) { this.legacyPath = legacyPath; }
	
	public Material getMaterial() { return material; }
	public void setMaterial(Material material) { this.material = material; }
	
	public short getDamage() { return damage; }
	public void setDamage(int damage) { this.damage = (short) damage; }
	
	/** The menu icon, or a plain one of the hat's material */
	public ItemStack getItemStack() { return itemStack != null ? itemStack : new ItemStack(material, 1, damage); }
	public void setItemStack(ItemStack itemStack) { this.itemStack = itemStack; }
	
	public int getPrice() { return price; }
	public void setPrice(int price) { this.price = price; }
	
	public int getSpeed() { return speed; }
	public void setSpeed(int speed) { this.speed = speed; }
	
	public int getCount() { return count; }
	public void setCount(int count) { this.count = count; }
	
	/** Update frequency in ticks */
	public int getTicks() { return ticks; }
	public void setTicks(int ticks) { this.ticks = ticks; }
	
	public double getXOffset() { return xOffset; }
	public void setXOffset(double xOffset) { this.xOffset = xOffset; }
	
	public double getYOffset() { return yOffset; }
	public void setYOffset(double yOffset) { this.yOffset = yOffset; }
	
	public double getZOffset() { return zOffset; }
	public void setZOffset(double zOffset) { this.zOffset = zOffset; }
	
	public boolean hasAnimation() { return animated; }
	public void setHasAnimation(boolean animated) { this.animated = animated; }
	
	public boolean getState() { return state; }
	public void setState(boolean state) { this.state = state; }
	
	public boolean getVanished() { return vanished; }
	public void setVanished(boolean vanished) { this.vanished = vanished; }
	
	public ParticleEffect getParticle() { return particle; }
	public void setParticle(ParticleEffect particle) { this.particle = particle; }
	
	public ParticleType getType() { return type; }
	
	/** Sets the type and the tracking method to the type's default */
	public void setType(ParticleType type) {
		this.type = type;
		trackingMethod = type.getEffect().getDefaultTrackingMethod();
	}
	
	public ParticleLocation getLocation() { return location; }
	public void setLocation(ParticleLocation location) { this.location = location; }
	
	public ParticleMode getMode() { return mode; }
	public void setMode(ParticleMode mode) { this.mode = mode; }
	
	public ParticleAction getAction() { return action; }
	public void setAction(ParticleAction action) { this.action = action; }
	
	public ParticleTracking getTrackingMethod() { return trackingMethod; }
	public void setTrackingMethod(ParticleTracking trackingMethod) { this.trackingMethod = trackingMethod; }
	
	public boolean hasColor() { return color != null; }
	public ParticleColor getColor() { return color; }
	public void removeColor() { color = null; }
	
	/** An ordinary RGB colour, or a note colour (0-24) held in red */
	public void setColor(int r, int g, int b, boolean ordinary) {
		color = ordinary ? new OrdinaryColor(r, g, b) : new NoteColor(r);
	}
	
	public boolean hasData() { return data != null; }
	public ParticleData getParticleData() { return data; }
	public void setParticleData(Material material, int damage) { data = new ParticleData(material, (byte) damage); }
	public void removeParticleData() { data = null; }
	
	public Hat getNode() { return node; }
	public void setNode(Hat node) { this.node = node; }
	
	public int getParticleIndex(int index) { return particleIndex.getOrDefault(index, 0); }
	public void setParticleIndex(int index, int value) { particleIndex.put(index, value); }
	
	/** Whether this hat or any of its nodes uses the mode */
	public boolean containsMode(ParticleMode mode) {
		return this.mode == mode || (node != null && node.containsMode(mode));
	}
	
	/**
	 * Height the shape is drawn at above its anchor: the location's height above the feet, less
	 * the eye height when the shape anchors at the eyes, plus the y offset
	 */
	public double getParticleHeight() {
		double height = location == ParticleLocation.HEAD ? HEAD_HEIGHT : (location == ParticleLocation.WAIST ? WAIST_HEIGHT : 0);
		if (trackingMethod == ParticleTracking.TRACK_HEAD_MOVEMENT) {
			height -= EYE_HEIGHT;
		}
		return height + yOffset;
	}
}
