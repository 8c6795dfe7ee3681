/*
 * Holds per-player menu and editor flags keyed by UUID, plus plugin-wide switches read from the
 * plugin config and the optional Vault and vanish hooks. The constructor creates the maps and then
 * calls loadStates. loadStates can be called again to reread the config: an enabled hook is
 * created only once and kept, and a disabled one is dropped. Boolean lookups treat a missing entry
 * as false, and the page lookup treats a missing entry as page 1.
 */
package almevio.manager;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

import almevio.Core;
import almevio.api.hooks.SuperVanishApi;
import almevio.api.hooks.VanishApi;
import almevio.api.hooks.VanishNoPacketApi;
import almevio.api.hooks.VaultApi;
import almevio.editor.EditorState;

public class StateManager {

	/**
	 * Supplies the config and the server's plugin manager that loadStates reads.
	 */
	private final Core core;

    //Player States
    private Map<UUID, Boolean> playerMenuOpen;
    private Map<UUID, Boolean> playerSwitchMenu;
    private Map<UUID, Integer> playerOpenPage;
    private Map<UUID, Boolean> playerPurchase;
    private Map<UUID, Boolean> playerBuildingParticle;
    private Map<UUID, Boolean> playerHasParticleListOpen;
    private Map<UUID, Boolean> playerMenuOpenFromCmd;
    /**
     * getBuilderState returns null for a player with no entry.
     */
    private Map<UUID, EditorState> particleEditingState;

    //Plugin States
    private boolean stateVault = false;
    private boolean stateExp = false;
    private boolean statePermission = false;
    private boolean stateClose = true;
    private boolean generateConfigs = true;
    private boolean loadPlayerParticlesOnJoin = true;
    private boolean stateVanish = false;

    //APIs
    private VaultApi vaultApi;
    private VanishApi vanishApi;

    public StateManager(Core instance) {
    	core = instance;
        playerMenuOpen = new HashMap<UUID, Boolean>();
        playerSwitchMenu = new HashMap<UUID, Boolean>();
        playerOpenPage = new HashMap<UUID, Integer>();
        playerPurchase = new HashMap<UUID, Boolean>();
        playerBuildingParticle = new HashMap<UUID, Boolean>();
        playerHasParticleListOpen = new HashMap<UUID, Boolean>();
        playerMenuOpenFromCmd = new HashMap<UUID, Boolean>();
        particleEditingState = new HashMap<UUID, EditorState>();
        loadStates();
    }

    public void loadStates() {
    	FileConfiguration config = core.getConfig();

        stateVault = config.getBoolean("defaults.flags.vault");
        stateExp = config.getBoolean("defaults.flags.experience");
        statePermission = config.getBoolean("defaults.flags.permission");
        stateVanish = config.getBoolean("defaults.flags.vanish");
        stateClose = config.getBoolean("defaults.close_menu_on_equip");
        generateConfigs = config.getBoolean("defaults.generate_config_files");
        // Only this key has an explicit fallback, so a missing entry leaves particle loading on
        // join enabled.
        loadPlayerParticlesOnJoin = config.getBoolean("defaults.load_player_particles_on_join", true);

        // Opens a log block when any hook may load; the blank line logged at the end of the method
        // closes it.
        if (stateVault|| stateVanish) {
            Core.log("Loading hooks");
        }

        PluginManager pluginManager = core.getServer().getPluginManager();

        // The null check stops a reload from building a second VaultApi. If Vault is absent,
        // stateVault stays true while vaultApi stays null, so callers of getVault must handle
        // null.
        if (stateVault) {
            if (pluginManager.getPlugin("Vault") != null) {
                if (vaultApi == null) {
                	vaultApi = new VaultApi(core);
                    Core.log("Hooking into Vault");
                }
            } else {
                Core.log("Unable to find Vault.jar, ignoring Vault support");
            }
        } else {
            // Disabling Vault clears the hook, so getVault returns null afterwards.
            stateVault = false;
            vaultApi = null;
        }

        // Plugins are tried in the order SuperVanish, PremiumVanish, VanishNoPacket, and the first
        // one found wins; PremiumVanish uses the same SuperVanishApi class. A hook kept from an
        // earlier load is not replaced, even if a different vanish plugin is now present.
        if (stateVanish) {
            if (pluginManager.getPlugin("SuperVanish")!= null) {
                if (vanishApi == null) {
                    vanishApi = new SuperVanishApi(core);
                    Core.log("Hooking into SuperVanish");
                }
            } else if (pluginManager.getPlugin("PremiumVanish") != null) {
                if (vanishApi == null) {
                    vanishApi = new SuperVanishApi(core);
                    Core.log("Hooking into PremiumVanish");
                }
            } else if (pluginManager.getPlugin("VanishNoPacket") != null) {
                if (vanishApi == null) {
                    vanishApi = new VanishNoPacketApi(core);
                    Core.log("Hooking into VanishNoPacket");
                }
            } else {
                Core.log("Unable to find SuperVanish.jar, PremiumVanish.jar, or VanishNoPacket.jar, ignoring");
            }
        } else {
            stateVanish = false;
            // Calls unregister on the old hook before dropping the reference, so a hook that is
            // turned off in the config is released on reload.
            if (vanishApi != null) {
                vanishApi.unregister();
            }
            vanishApi = null;
        }

        if (stateVault || stateVanish) {
            Core.log("");
        }
    }

    /**
     * A missing key and a stored null both give false; the other Boolean lookups below follow the
     * same pattern.
     */
    public boolean playerHasMenuOpen(UUID id) {
        if (playerMenuOpen.get(id) != null) {
            return playerMenuOpen.get(id);
        } else {
            return false;
        }
    }

    public boolean playerIsSwitchingMenus(UUID id) {
        if (playerSwitchMenu.get(id) != null) {
            return playerSwitchMenu.get(id);
        } else {
            return false;
        }
    }

    public boolean playerIsBuildingParticle(UUID id) {
        if (playerBuildingParticle.get(id) != null) {
            return playerBuildingParticle.get(id);
        } else {
            return false;
        }
    }

    public void setPlayerMenuOpen(UUID id, Boolean state) {
        playerMenuOpen.put(id, state);
    }

    public void setPlayerSwitchingMenu(UUID id, Boolean state) {
        playerSwitchMenu.put(id, state);
    }

    public void setPlayerBuildingParticle(UUID id, Boolean state) {
        playerBuildingParticle.put(id, state);
    }

    public boolean isPlayerPurchasing(UUID id) {
        if (playerPurchase.get(id) != null) {
            return playerPurchase.get(id);
        } else {
            return false;
        }
    }

    public void setPlayerPurchasing(UUID id, Boolean state) {
        playerPurchase.put(id, state);
    }

    public boolean playerMenuIsOpenFromCmd(UUID id) {
        if (playerMenuOpenFromCmd.get(id) != null) {
            return playerMenuOpenFromCmd.get(id);
        } else {
            return false;
        }
    }

    public void setPlayerMenuOpenFromCmd(UUID id, Boolean state) {
    	playerMenuOpenFromCmd.put(id, state);
    }

    /**
     * With no stored page the player is treated as being on page 1, so page numbers start at 1.
     */
    public Integer getPlayerOpenPage(UUID id) {
        if(playerOpenPage.get(id) != null) {
            return playerOpenPage.get(id);
        } else {
            return 1;
        }
    }

    public VaultApi getVault() {
        return vaultApi;
    }

    public VanishApi getVanishApi() {
        return vanishApi;
    }

    /**
     * Both checks are needed, because stateVanish can be true while no vanish plugin was found and
     * vanishApi is null.
     */
    public boolean isVanished(Player player) {
        if (stateVanish && vanishApi != null) {
            return vanishApi.isVanished(player);
        } else {
            return false;
        }
    }

    public void setPlayerOpenPage(UUID id, int page) {
    	playerOpenPage.put(id, page);
    }

    public boolean stateVault() {
        return stateVault;
    }

    public boolean stateExp() {
        return stateExp;
    }

    public boolean statePermission() {
        return statePermission;
    }

    public boolean stateVanish() {
        return stateVanish;
    }

    public boolean closeOnEquip() {
        return stateClose;
    }

    public boolean generateConfigs() {
        return generateConfigs;
    }

    public boolean loadPlayerParticles() {
    	return loadPlayerParticlesOnJoin;
    }

    public boolean hasParticleListOpen(UUID id) {
        if (playerHasParticleListOpen.get(id) != null) {
            return playerHasParticleListOpen.get(id);
        } else {
            return false;
        }
    }

    public void setParticleListOpen(UUID id, Boolean state) {
    	playerHasParticleListOpen.put(id, state);
    }

    /**
     * The null check is equivalent to a plain get: an absent player yields null.
     */
    public EditorState getBuilderState(UUID id) {
        if (particleEditingState.get(id) != null) {
            return particleEditingState.get(id);
        } else {
            return null;
        }
    }

    public void setBuilderState(UUID id, EditorState state) {
    	particleEditingState.put(id, state);
    }

}
