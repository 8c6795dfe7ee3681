package almevio.particles;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;

import almevio.particles.effects.AngelWingsEffect;
import almevio.particles.effects.ArchEffect;
import almevio.particles.effects.AtomEffect;
import almevio.particles.effects.BaseEffect;
import almevio.particles.effects.CapeEffect;
import almevio.particles.effects.CreeperEffect;
import almevio.particles.effects.CrystalEffect;
import almevio.particles.effects.FixedHaloEffect;
import almevio.particles.effects.HaloEffect;
import almevio.particles.effects.HelixEffect;
import almevio.particles.effects.InverseVortexEffect;
import almevio.particles.effects.SphereEffect;
import almevio.particles.effects.SusanooEffect;
import almevio.particles.effects.TornadoEffect;
import almevio.particles.effects.TrailEffect;
import almevio.particles.effects.VortexEffect;
import almevio.particles.effects.WingsEffect;

/**
 * Shape Types. The id is the position in this list, so new types go at the end.
 */
public enum ParticleType {
	
	NONE("None", new BaseEffect()),
	HALO("Halo", new HaloEffect()),
	TRAIL("Trail", new TrailEffect()),
	WINGS("Wings", new WingsEffect()),
	VORTEX("Vortex", new VortexEffect()),
	SPHERE("Sphere", new SphereEffect()),
	ARCH("Arch", new ArchEffect()),
	ATOM("Atom", new AtomEffect()),
	CAPE("Cape", new CapeEffect()),
	CRYSTAL("Crystal", new CrystalEffect()),
	HELIX("Helix", new HelixEffect()),
	FIXED_HALO("Fixed Halo", new FixedHaloEffect()),
	INVERSE_VORTEX("Inverse Vortex", new InverseVortexEffect()),
	CREEPER_FACE("Creeper Face", new CreeperEffect()),
	ANGEL_WINGS("Angel Wings", new AngelWingsEffect()),
	SUSANOO("Susanoo", new SusanooEffect()),
	TORNADO("Tornado", new TornadoEffect());
	
	private final String displayName;
	private final BaseEffect effect;
	private boolean built = false;
	private List<List<Location>> contents = new ArrayList<List<Location>>();
	
	private ParticleType(String displayName, BaseEffect effect) {
		this.displayName = displayName;
		this.effect = effect;
	}
	
	/**
	 * Gets the name for menus and commands, e.g. "fixed_halo"
	 */
	public String getName() {
		return name().toLowerCase();
	}
	
	public String getDisplayName() {
		return displayName;
	}
	
	public int getId() {
		return ordinal();
	}
	
	/**
	 * Gets the effect, building it on first use (some effects read Core's config)
	 */
	public BaseEffect getEffect() {
		if (!built) {
			built = true;
			effect.build();
		}
		return effect;
	}
	
	public boolean hasOptions() {
		return getEffect().hasOptions();
	}
	
	public boolean hasSpeed() {
		return getEffect().hasSpeed();
	}
	
	public boolean getDefaultMode() {
		return getEffect().getDefaultMode();
	}
	
	/**
	 * The shape: lists of points relative to the anchor
	 */
	public List<List<Location>> getContents() {
		getEffect();
		return contents;
	}
	
	public void setContents(List<List<Location>> contents) {
		this.contents = contents;
	}
	
	/**
	 * Rebuilds the effects that depend on the config
	 */
	public static void rebuild() {
		for (ParticleType type : values()) {
			if (type.effect.canRebuild()) {
				type.effect.rebuild();
			}
		}
	}
	
	/**
	 * Get type from name, ignoring case. An unknown name gives NONE.
	 */
	public static ParticleType fromName(String name) {
		for (ParticleType type : values()) {
			if (type.getName().equalsIgnoreCase(name)) {
				return type;
			}
		}
		return NONE;
	}
	
	/**
	 * Get type from id. An unknown id gives NONE.
	 */
	public static ParticleType fromId(int id) {
		if (id < 0 || id >= values().length) {
			return NONE;
		}
		return values()[id];
	}
}
