/*
 * Runs on each scheduler cycle and walks the online players. It skips players in disabled worlds,
 * players without the world permission when that check is on, and players whose hat is turned off
 * or vanished. For each remaining player it first updates the AFK and combat flags kept in
 * ParticleManager, then shows the hat if the hat's mode allows it. It then follows getNode to
 * repeat the display for linked hats. The static laps counts runs that had players online, and
 * ticks holds the update interval read from the config.
 */
package almevio.particles;

import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

import almevio.Core;
import almevio.appearance.Hat;
import almevio.manager.ParticleManager;
import almevio.util.ParticleUtil;

public class ParticleTask extends BukkitRunnable {

	private final Core core;
	private final ParticleManager particleManager;

    /**
     * Static, so it is shared by every instance; it rises once per run with players online and is
     * never reset here.
     */
    public static int laps = 0;
    /**
     * Static, so the constructor or any call to loadUpdateFrequency overwrites the value for all
     * users.
     */
    public static int ticks = 2;

    public ParticleTask(Core instance) {
    	core = instance;
    	particleManager = core.getParticleManager();
        loadUpdateFrequency();
    }

    /**
     * getInt yields 0 for a missing key, which falls back to 2; a negative value is kept as it is.
     */
    public void loadUpdateFrequency() {
    	ticks = core.getConfig().getInt("defaults.effect.update_frequency");
        if (ticks == 0) {
        	ticks = 2;
        }
    }

    public void run() {
        // When no players are online, laps does not advance.
        if (Bukkit.getOnlinePlayers().size() > 0) {
            laps++;
            List<String> worlds = core.getDisabledWorlds();
            for (Player player : Bukkit.getOnlinePlayers()) {
                World world = player.getWorld();
                //Ignore disabled worlds
                if (worlds.contains(world.getName().toLowerCase())) {
                    continue;
                }
                if (core.checkWorldPermission()) {
                    // The permission node uses the world name with its original case, for example
                    // almevio.world.World_nether.
                    if (!player.hasPermission("almevio.world." + world.getName())) {
                        continue;
                    }
                }
                UUID id = player.getUniqueId();
                if (!particleManager.playerHatEnabled(id)) {
                    continue;
                }
                Hat hat = particleManager.getPlayerHat(id);
                // A null or vanished hat skips both the mode bookkeeping and the display.
                if (hat != null && !hat.getVanished()) {
                    handleMode(player, hat);
                    handleHat(player, hat);
                }
            }
        }
    }

    /**
     * Only ever sets AFK to true and combat to false; the opposite changes are not made here.
     * Example: with an AFK timer of 30000 and a last movement 35000 ms ago, the idle time 35000
     * exceeds 30000, so the player is marked AFK and their current location is saved.
     */
    private void handleMode(Player player, Hat hat) {
        UUID id = player.getUniqueId();
        // Looks at the modes of the top-level hat only; handleMode is not called again for linked
        // nodes.
        boolean checkAfk = hat.containsMode(ParticleUtil.ParticleMode.WHEN_MOVING) || hat.containsMode(ParticleUtil.ParticleMode.WHEN_AFK);
        boolean checkCombat = hat.containsMode(ParticleUtil.ParticleMode.WHEN_PEACEFUL);
        if (checkAfk && !particleManager.playerIsAfk(id)) {
            Long idleTime = System.currentTimeMillis() - particleManager.getPlayerLastMovement(id);
            boolean afk = idleTime > core.getAfkTimer();
            if (afk) {
                particleManager.setPlayerAfk(id, afk);
                particleManager.setPlayerAfkLocation(id, player.getLocation());
            }
        }
        if (checkCombat && particleManager.playerInCombat(id)) {
            Long timeSinceCombat = System.currentTimeMillis() - particleManager.getPlayerLastCombat(id);
            // Combat is cleared only once the elapsed time is strictly greater than the combat
            // time; an exactly equal value keeps the player in combat.
            if (timeSinceCombat > core.getCombatTime()) {
                particleManager.setPlayerInCombat(id, false);
            }
        }
    }

    private void handleHat(Player player, Hat hat) {
        UUID id = player.getUniqueId();
        // Each hat is gated by its own mode. Modes not listed here reach the default case and are
        // never displayed.
        switch(hat.getMode()) {
            case ACTIVE:
                processHat(id, player, hat);
                break;
            case WHEN_MOVING:
                if (!particleManager.playerIsAfk(id)) {
                    processHat(id, player, hat);
                }
                break;
            case WHEN_AFK:
                if (particleManager.playerIsAfk(id)) {
                    processHat(id, player, hat);
                }
                break;
            case WHEN_PEACEFUL:
                if (!particleManager.playerInCombat(id)) {
                    processHat(id, player, hat);
                }
                break;
			default:
				break;
        }
        // Linked hats are handled after this one, each under its own mode, and the recursion stops
        // at the first hat whose getNode returns null.
        Hat node = hat.getNode();
        if (node != null) {
            handleHat(player, node);
        }
    }

    /**
     * Displays only when the effect reports itself as supported and the type is neither null nor
     * NONE.
     */
    private void processHat(UUID id, Player player, Hat hat) {
        ParticleEffect effect = hat.getParticle();
        if (effect.isSupported()) {
            ParticleType type = hat.getType();
            if (type != null && type != ParticleType.NONE) {
            	// The label "ShowDebugShowcase" switches to debug display on each armor stand
            	// within 10 blocks horizontally and 2 vertically of the player, instead of drawing
            	// the effect on the player. getLabelName must not return null here.
            	if (hat.getLabelName().equals("ShowDebugShowcase")) {
                    for (Entity e : player.getNearbyEntities(10, 2, 10)) {
                        if (e instanceof ArmorStand) {
                        	type.getEffect().displayDebug(e, hat);
                        }
                    }
            	} else {
                    type.getEffect().displayEffect(player, hat);
            	}
            }
        }
    }
}
