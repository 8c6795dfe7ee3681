package almevio.manager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

import almevio.Core;
import almevio.api.hooks.VanishApi;
import almevio.appearance.Hat;
import almevio.config.CustomConfig;
import almevio.particles.ParticleEffect;
import almevio.particles.ParticleEffect.NoteColor;
import almevio.particles.ParticleEffect.OrdinaryColor;
import almevio.particles.ParticleEffect.ParticleColor;
import almevio.particles.ParticleEffect.ParticleData;
import almevio.particles.ParticleLabel;
import almevio.particles.ParticleTracking;
import almevio.particles.ParticleType;
import almevio.util.ParticleUtil.ParticleLocation;
import almevio.util.ParticleUtil.ParticleMode;

public class ParticleManager {

	final Core core;
	
	private Map<UUID, Hat> playerHat; // The hat a player is currently wearing
	private Map<UUID, Hat> playerPurchaseHat; // The hat a player is purchasing
	private Map<UUID, Boolean> playerHatEnabled; // Whether or not a player's hat is active
	
	private Map<UUID, Long> playerLastMovement; // The last time (ms) a player moved
	private Map<UUID, Boolean> playerAfk; // Whether or not a player is AFK
	private Map<UUID, Location> playerAfkLocation; // The location before a player is AFK
	
	private Map<UUID, Long> playerLastCombat; // The last time (ms) a player was in combat
	private Map<UUID, Boolean> playerInCombat; // Whether or not the player is in combat
	
	/** Label - ParticleLabel Map */
	private final Map<String, ParticleLabel> particleLabels;
	
	public ParticleManager(Core core) {
		this.core = core;
		
		playerHat = new HashMap<UUID, Hat>();
		playerPurchaseHat = new HashMap<UUID, Hat>();
		playerHatEnabled = new HashMap<UUID, Boolean>();
		
		playerLastMovement = new HashMap<UUID, Long>();
		playerAfk = new HashMap<UUID, Boolean>();
		playerAfkLocation = new HashMap<UUID, Location>();
		
		playerLastCombat = new HashMap<UUID, Long>();
		playerInCombat = new HashMap<UUID, Boolean>();
		
		particleLabels = new HashMap<String, ParticleLabel>();
	}
	
	/** Returns the player's hat.
	 * If the player's hat is null, this method returns null. */
	public Hat getPlayerHat(UUID id) {
		if (playerHat.get(id) != null) {
			return playerHat.get(id);
		}
		return null;
	}
	
	/** Sets the player's hat */
	public void setPlayerHat(UUID id, Hat hat) {
		playerHat.put(id, hat);
	}
	
	/** Returns the player's hat that they are purchasing.
	 * If the player's hat is null, this method returns null. */
	public Hat getPlayerPurchasingHat(UUID id) {
		if (playerPurchaseHat.get(id) != null) {
			return playerPurchaseHat.get(id);
		}
		return null;
	}
	
	/** Sets the player's hat that they are purchasing */
	public void setPlayerPurchasingHat(UUID id, Hat hat) {
		playerPurchaseHat.put(id, hat);
	}
	
	/** Gets the player's hat state.
	 * If the player's hat state is unknown, this method defaults to 'true'. */
	public boolean playerHatEnabled(UUID id) {
		if (playerHatEnabled.get(id) != null) {
			return playerHatEnabled.get(id);
		}
		return true;
	}
	
	/** Sets the player's hat state. */
	public void setPlayerHatEnabled(UUID id, Boolean state) {
		playerHatEnabled.put(id, state);
	}
	
	/** Gets the player's AFK state.
	 * If the player's AFK state is unknown, this method defaults to 'false'. */
	public boolean playerIsAfk(UUID id) {
		if (playerAfk.get(id) != null) {
			return playerAfk.get(id);
		}
		return false;
	}
	
	/** Sets the player's AFK state. */
	public void setPlayerAfk(UUID id, Boolean state) {
		playerAfk.put(id, state);
	}
	
	/** Returns the player's last location before going AFK.
	 * If the player's location is null, this method returns null. */
	public Location getPlayerAfkLocation(UUID id) {
		if (playerAfkLocation.get(id) != null) {
			return playerAfkLocation.get(id);
		}
		return null;
	}
	
	/** Sets the player's location before going AFK. */
	public void setPlayerAfkLocation(UUID id, Location location) {
		playerAfkLocation.put(id, location);
	}
	
	/** Returns the player's last movement.
	 * If the player's time is null, this method returns 0. */
	public Long getPlayerLastMovement(UUID id) {
		if (playerLastMovement.get(id) != null) {
			return playerLastMovement.get(id);
		}
		return 0L;
	}
	
	/** Sets the player's last movement. */
	public void setPlayerLastMovement(UUID id, Long time) {
		playerLastMovement.put(id, time);
	}
	
	/** Gets the player's combat state.
	 * If the player's combat state is unknown, this method defaults to 'false'. */
	public boolean playerInCombat(UUID id) {
		if (playerInCombat.get(id) != null) {
			return playerInCombat.get(id);
		}
		return false;
	}
	
	/** Sets the player's combat state. */
	public void setPlayerInCombat(UUID id, Boolean state) {
		playerInCombat.put(id, state);
	}
	
	/** Returns the player's last combat (millisecond) time.
	 * If the player's time is null, this method default to '0'. */
	public Long getPlayerLastCombat(UUID id) {
		if (playerLastCombat.get(id) != null) {
			return playerLastCombat.get(id);
		}
		return 0L;
	}
	
	/** Sets the player's last combat time. */
	public void setPlayerLastCombat(UUID id, Long time) {
		playerLastCombat.put(id, time);
	}
	
	/** Remove the player's purchasing hat. */
	public void removePlayerPurchasingHat(UUID id) {
		playerPurchaseHat.remove(id);
	}
	
	/** Clear the player's hat and disable particles. */
	public void clearPlayerHat(UUID id) {
		playerHat.remove(id);
		playerHatEnabled.put(id, false);
	}
	
	/** Remove the player's hat from memory. */
	public void removePlayerHat(UUID id) {
		playerHat.remove(id);
	}
	
	/** Loads the player's saved hat from configuration.
	 * @param player */
	public void loadPlayerHat(Player player) {
		// Loads only when particles are enabled (unknown counts as enabled) and no hat is in
		// memory, so a hat already equipped this session is never overwritten from disk.
		if (playerHatEnabled(player.getUniqueId()) &&
				getPlayerHat(player.getUniqueId()) == null) {
			CustomConfig config = core.getConfigManager()
					.getPlayerConfig(player.getUniqueId());
			if (config != null) {
				String particle = config.getString("active_particle.name");
				if (!particle.equals("")) {
					FileConfiguration file = config.getConfig();
					Hat hat = new Hat();
					String path = "active_particle";
					
					hat.setParticle(ParticleEffect.fromName(particle));
					hat.setName(
							config.getString(path + ".display_name"));
					hat.setSpeed(
							file.getInt(path + ".speed"));
					hat.setCount(
							file.getInt(path + ".count"));
					hat.setType(ParticleType.fromId(
							file.getInt(path + ".type")));
					hat.setLocation(ParticleLocation.fromId(
							file.getInt(path + ".location")));
					hat.setMode(ParticleMode.fromId(
							file.getInt(path + ".mode")));
					hat.setState(
							file.getBoolean(path + ".status"));
					hat.setHasAnimation(
							file.getBoolean(path + ".animated"));
					hat.setTicks(
							file.getInt(path + ".update-frequency"));
					
					// A plain number under offset is read as the Y offset alone; a section with x,
					// y and z sets all three. savePlayerHat always writes the section form.
					if (file.getConfigurationSection(path + ".offset") == null) {
						hat.setYOffset(
								file.getDouble(path + ".offset"));
					} else {
						hat.setXOffset(
								file.getDouble(path + ".offset.x"));
						
						hat.setYOffset(
								file.getDouble(path + ".offset.y"));
						
						hat.setZOffset(
								file.getDouble(path + ".offset.z"));
					}
					
					// Type must already be set because the allowed tracking methods come from the
					// type's effect. A saved method the effect doesn't support falls back to the
					// effect's default.
					if (file.contains(path + ".tracking")) {
						
						List<ParticleTracking> supportedMethods = hat.getType()
								.getEffect().getSupportedTrackingMethods();
						
						ParticleTracking trackingMethod = ParticleTracking.fromName(
								config.getString(path + ".tracking"));
						
						if (supportedMethods.contains(trackingMethod)) {
							hat.setTrackingMethod(trackingMethod);
						} else {
							hat.setTrackingMethod(
									hat.getType().getEffect().getDefaultTrackingMethod());
						}
						
					} else {
						hat.setTrackingMethod(
								hat.getType().getEffect().getDefaultTrackingMethod());
					}
					
					// The saved status decides the in-memory enabled flag, so a hat saved with
					// status false stays loaded but inactive.
					setPlayerHatEnabled(player.getUniqueId(), hat.getState());
					
					// Handle color attributes
					boolean hasColor = file.contains(path + ".color");
					boolean hasData = file.contains(path + ".block-data");
					
					if (hasColor) {
						boolean ordinary = file.getBoolean(path + ".color.ordinary");
						int r = file.getInt(path + ".color.r");
						int g = file.getInt(path + ".color.g");
						int b = file.getInt(path + ".color.b");
						hat.setColor(r, g, b, ordinary);
					}
					
					// Handle block data attributes
					if (hasData) {
						String id = file.getString(path + ".block-data.id");
						int damage = file.getInt(path + ".block-data.damage-value");
						Material mat = Material.STONE;
						try {
							mat = Material.valueOf(id);
						} catch (Exception e) {
							//NOTE: Unknown material, falls back to stone
						}
						hat.setParticleData(mat, damage);
					}
					
					// Nodes nest one level deeper each time: active_particle.node, then
					// active_particle.node.node, and so on, until a level is absent.
					String nodePath = path + ".node";
					boolean hasNode = file.contains(nodePath);
					//Check for nodes
					Hat node = hat;
					while (hasNode) {
						// Each call links the new node to the one before it and returns it, so the
						// loop builds the chain in file order.
						node = loadNodeHat(player, config, file, nodePath, node);
						nodePath += ".node";
						hasNode = file.contains(nodePath);
					}
					
					// The vanish flag is applied only when vanish support is on and an API is
					// available; otherwise the hat keeps its default.
					if (core.getStateManager().stateVanish()) {
						VanishApi api = core.getStateManager().getVanishApi();
						if (api != null) {
							hat.setVanished(api.isVanished(player));
						}
					}
					
					setPlayerHat(player.getUniqueId(), hat);
				}
			}
		}
	}
	
	/** Saves the player's active hat to configuration.
	 * @param player
	 * @param remove if the player's config should be removed from memory after saving */
	public void savePlayerHat(Player player, boolean remove) {
		UUID id = player.getUniqueId();
		CustomConfig config = core.getConfigManager().getPlayerConfig(id);
		if (config != null) {
			FileConfiguration file = config.getConfig();
			Hat hat = getPlayerHat(id);
			if (hat != null) {
				// Replacing the whole section with an empty string first drops keys from an
				// earlier hat, such as deeper nodes or color, before the current values are
				// written.
				file.set("active_particle", ""); //Reset hat
				file.set("active_particle.name", hat.getParticle().getName());
				file.set("active_particle.display_name", hat.getName());
				file.set("active_particle.type", hat.getType().getId());
				file.set("active_particle.speed", hat.getSpeed());
				file.set("active_particle.count", hat.getCount());
				file.set("active_particle.location", hat.getLocation().getId());
				file.set("active_particle.mode", hat.getMode().getId());
				file.set("active_particle.status", hat.getState());
				file.set("active_particle.offset.x", hat.getXOffset());
				file.set("active_particle.offset.y", hat.getYOffset());
				file.set("active_particle.offset.z", hat.getZOffset());
				file.set("active_particle.animated", hat.hasAnimation());
				file.set("active_particle.tracking", hat.getTrackingMethod().getName());
				file.set("active_particle.update-frequency", hat.getTicks());
				
				if (hat.hasColor()) {
					ParticleColor color = hat.getColor();
					if (color != null) {
						if (color instanceof OrdinaryColor) {
							OrdinaryColor oColor = (OrdinaryColor) color;
							file.set("active_particle.color.r", oColor.getRed());
							file.set("active_particle.color.g", oColor.getGreen());
							file.set("active_particle.color.b", oColor.getBlue());
							file.set("active_particle.color.ordinary", true);
						} else if (color instanceof NoteColor) {
							NoteColor nColor = (NoteColor) color;
							file.set("active_particle.color.r", nColor.getRed());
							file.set("active_particle.color.ordinary", false);
						}
					}
				}
				
				if (hat.hasData()) {
					ParticleData data = hat.getParticleData();
					if (data != null) {
						file.set("active_particle.block-data.id", data.getMaterial().toString());
						file.set("active_particle.block-data.damage-value", data.getData());
					}
				}
				
				//Save nodes
				String nodePath = "active_particle.node";
				Hat node = hat.getNode();
				// Written in the same nested .node layout that loadPlayerHat walks.
				while (node != null) {
					file.set(nodePath + ".name", node.getParticle().getName());
					file.set(nodePath + ".speed", node.getSpeed());
					file.set(nodePath + ".count", node.getCount());
					file.set(nodePath + ".location", node.getLocation().getId());
					file.set(nodePath + ".type", node.getType().getId());
					file.set(nodePath + ".mode", node.getMode().getId());
					file.set(nodePath + ".offset.x", node.getXOffset());
					file.set(nodePath + ".offset.y", node.getYOffset());
					file.set(nodePath + ".offset.z", node.getZOffset());
					file.set(nodePath + ".tracking", node.getTrackingMethod().getName());
					file.set(nodePath + ".animated", node.hasAnimation());
					
					if (node.hasColor()) {
						ParticleColor color = node.getColor();
						if (color != null) {
							if (color instanceof OrdinaryColor) {
								OrdinaryColor oColor = (OrdinaryColor) color;
								file.set(nodePath + ".color.r", oColor.getRed());
								file.set(nodePath + ".color.g", oColor.getGreen());
								file.set(nodePath + ".color.b", oColor.getBlue());
								file.set(nodePath + ".color.ordinary", true);
							} else if (color instanceof NoteColor) {
								NoteColor nColor = (NoteColor) color;
								file.set(nodePath + ".color.r", nColor.getRed());
								file.set(nodePath + ".color.ordinary", false);
							}
						}
					}
					
					if (node.hasData()) {
						ParticleData data = node.getParticleData();
						if (data != null) {
							file.set(nodePath + ".block-data.id", data.getMaterial().toString());
							file.set(nodePath + ".block-data.damage-value", data.getData());
						}
					}
					
					nodePath += ".node";
					node = node.getNode();
				}
				
				// The config is saved before it is dropped from memory when remove is true.
				config.save();
				if (remove) {
					core.getConfigManager().removePlayerConfig(id);
				}
				
			} else {
				// With no hat in memory, the saved hat is cleared so the next login loads nothing.
				file.set("active_particle", ""); //Reset particle
				config.save();
				if (remove) {
					core.getConfigManager().removePlayerConfig(id);
				}
			}
		}
	}
	
	/** Loads the node for the player hat
	 * @param player
	 * @param config
	 * @param file
	 * @param path
	 * @param parent
	 * @return the node hat */
	private Hat loadNodeHat(Player player, CustomConfig config, FileConfiguration file, String path, Hat parent) {
		// Unlike the top-level hat, a node doesn't read a display name or update frequency.
		Hat hat = new Hat(); //NodeHat
		
		hat.setParticle(ParticleEffect.fromName(config.getString(path + ".name")));
		hat.setSpeed(file.getInt(path + ".speed"));
		hat.setCount(file.getInt(path + ".count"));
		hat.setType(ParticleType.fromId(file.getInt(path + ".type")));
		hat.setLocation(ParticleLocation.fromId(file.getInt(path + ".location")));
		hat.setMode(ParticleMode.fromId(file.getInt(path + ".mode")));
		hat.setState(file.getBoolean(path + ".status"));
		hat.setHasAnimation(file.getBoolean(path + ".animated"));
		
		if (file.getConfigurationSection(path + ".offset") == null) {
			hat.setYOffset(file.getDouble(path + ".offset"));
		} else {
			hat.setXOffset(file.getDouble(path + ".offset.x"));
			hat.setYOffset(file.getDouble(path + ".offset.y"));
			hat.setZOffset(file.getDouble(path + ".offset.z"));
		}
		
		if (file.contains(path + ".tracking")) {
			
			List<ParticleTracking> supportedMethods = hat.getType()
					.getEffect().getSupportedTrackingMethods();
			
			ParticleTracking trackingMethod = ParticleTracking.fromName(
					config.getString(path + ".tracking"));
			
			if (supportedMethods.contains(trackingMethod)) {
				hat.setTrackingMethod(trackingMethod);
			} else {
				hat.setTrackingMethod(
						hat.getType().getEffect().getDefaultTrackingMethod());
			}
			
		} else {
			hat.setTrackingMethod(
					hat.getType().getEffect().getDefaultTrackingMethod());
		}
		
		// Handle color attributes
		boolean hasColor = file.contains(path + ".color");
		boolean hasData = file.contains(path + ".block-data");
		
		if (hasColor) {
			boolean ordinary = file.getBoolean(path + ".color.ordinary");
			int r = file.getInt(path + ".color.r");
			int g = file.getInt(path + ".color.g");
			int b = file.getInt(path + ".color.b");
			hat.setColor(r, g, b, ordinary);
		}
		
		// Handle block data attributes
		if (hasData) {
			String id = file.getString(path + ".block-data.id");
			int damage = file.getInt(path + ".block-data.damage-value");
			Material mat = Material.STONE;
			try {
				mat = Material.valueOf(id);
			} catch (Exception e) {
				//NOTE: Unknown material, falls back to stone
			}
			hat.setParticleData(mat, damage);
		}
		
		// Links this node under its parent; the caller passes the returned hat as the next parent.
		parent.setNode(hat);
		return hat;
	}
	
	/** Adds the hat to the player's purchases in configuration
	 * @param player
	 * @param hat
	 * @return true */
	public boolean savePlayerHat(Player player, Hat hat) {
		UUID id = player.getUniqueId();
		CustomConfig config = core.getConfigManager().getPlayerConfig(id);
		// A config missing from memory is loaded and then fetched again below.
		if (config == null) {
			core.getConfigManager().loadPlayerConfig(id);
		}
		// Update config & save
		config = core.getConfigManager().getPlayerConfig(id);
		// The path is appended without checking whether it is already listed, so a repeated
		// purchase adds a duplicate entry.
		List<String> items = config.getConfig().getStringList("purchases");
		items.add(hat.getPath());
		
		config.getConfig().set("purchases", items);
		config.save();
		
		// Always returns true.
		return true;
	}
	
	/** Returns if a player has unlocked the hat, supporting
	 * both current and legacy paths.
	 * @param id
	 * @param hat
	 * @return if the hat is in the player's purchases */
	public boolean hasUnlocked(UUID id, Hat hat) {
		CustomConfig config = core.getConfigManager().getPlayerConfig(id);
		if (config == null) {
			return false;
		}
		// Check for the type of identifier
		List<String> items = config.getConfig().getStringList("purchases");
		for (String s : items) {
			// An entry starting with a digit is matched against the current path; any other entry
			// is matched against the legacy path. Both comparisons ignore case.
			if (Character.isDigit(s.charAt(0))) {
				if (s.equalsIgnoreCase(hat.getPath())) {
					return true;
				}
			} else {
				if (s.equalsIgnoreCase(hat.getLegacyPath())) {
					return true;
				}
			}
		}
		return false;
	}
	
	/** Equip a hat for the player.
	 * Also handles vanish states.
	 * @param player
	 * @param hat */
	public void equipHat(Player player, Hat hat) {
		StateManager stateManager = core.getStateManager();
		UUID id = player.getUniqueId();
		boolean vanished = false;
		
		if (stateManager.stateVanish()) {
			VanishApi api = stateManager.getVanishApi();
			if (api != null) {
				vanished = api.isVanished(player);
			}
		}
		// The hat is stored and enabled whether or not the player is vanished; only the message
		// differs.
		hat.setVanished(vanished);
		
		this.setPlayerHat(id, hat);
		this.setPlayerHatEnabled(id, true);
		
		if (!vanished) {
			core.getMessageManager().sendMessage(player, "hat_equip");
		} else {
			core.getMessageManager().sendMessage(player, "hat_equip_vanished");
		}
	}
	
	/** Equips the hat without vanish checks or messages.
	 * @param player
	 * @param hat */
	public void equipHatOverride(Player player, Hat hat) {
		UUID id = player.getUniqueId();
		
		this.setPlayerHat(id, hat);
		this.setPlayerHatEnabled(id, true);
	}
	
	/** Purchase a hat for the player.
	 * Also handles vanish states.
	 * @param player
	 * @param hat */
	public void purchaseHat(Player player, Hat hat) {
		StateManager stateManager = core.getStateManager();
		UUID id = player.getUniqueId();
		boolean vanished = false;
		
		if (stateManager.stateVanish()) {
			VanishApi api = stateManager.getVanishApi();
			if (api != null) {
				vanished = api.isVanished(player);
			}
		}
		hat.setVanished(vanished);
		
		this.setPlayerHat(id, hat);
		this.setPlayerHatEnabled(id, true);
		
		core.getMessageManager().sendMessage(player, "hat_purchased");
	}
	
	/** Adds particle label to the particle labels map.
	 * @param label
	 * @param config
	 * @param slot */
	public void addLabel(String label, CustomConfig config, int slot) {
		// A label that is already present is replaced, so when two slots use the same label the
		// last one read wins.
		particleLabels.put(label, new ParticleLabel(config, slot));
	}
	
	/** Gets the particle label.
	 * @param label
	 * @return the particle label object or null */
	public ParticleLabel getLabel(String label) {
		if (particleLabels.containsKey(label)) {
			return particleLabels.get(label);
		}
		return null;
	}
	
	/** Clear all particle labels. */
	public void clearLabels() {
		particleLabels.clear();
	}
	
	/** Looks for particle labels from the menu config.
	 * @param menuConfig */
	public void checkForLabels(CustomConfig menuConfig) {
		FileConfiguration config = menuConfig.getConfig();
		if (config == null) {
			return;
		}
		if (config.isConfigurationSection("items")) {
			Set<String> keys = config.getConfigurationSection("items").getKeys(false);
			if (keys == null) {
				return;
			}
			for (String key : keys) {
				if (key == null) {
					continue;
				}
				String path = "items." + key + ".";
				int slot = -1;
				
				// Ensure the slot is valid
				try {
					slot = Integer.valueOf(key);
				} catch (Exception e) {
					//NOTE: Non-integer slot set in menu configuration
				}
				if (slot > -1 && config.contains(path + "label")) {
					// Spaces become underscores, so "Fire Ring" is stored as "Fire_Ring".
					String label = config.getString(path + "label").replaceAll(" ", "_");
					addLabel(label, menuConfig, slot);
				}
			}
		}
	}
}
