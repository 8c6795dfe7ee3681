/*
 * Entry point of the AlmeVio plugin. onEnable reads the default settings into fields and builds
 * the managers and subcommands, then starts a repeating particle task. reloadConfigurationFiles
 * later rereads the same keys into those fields and tells each manager to reload. Other code
 * reaches the plugin through the static instance and the getters, which hold values only after
 * onEnable has run. Every subcommand goes through one Bukkit command, "h", handled by
 * CommandManager.
 */
package almevio;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

import almevio.command.CommandManager;
import almevio.command.commands.ClearCommand;
import almevio.command.commands.CreateMenuCommand;
import almevio.command.commands.DebugCommand;
import almevio.command.commands.EditMenuCommand;
import almevio.command.commands.HelpCommand;
import almevio.command.commands.ListCommand;
import almevio.command.commands.MainCommand;
import almevio.command.commands.OpenCommand;
import almevio.command.commands.ReloadCommand;
import almevio.command.commands.SetCommand;
import almevio.command.commands.ToggleCommand;
import almevio.config.ConfigPatcher;
import almevio.manager.ConfigManager;
import almevio.manager.EventManager;
import almevio.manager.MenuManager;
import almevio.manager.MessageManager;
import almevio.manager.ParticleManager;
import almevio.manager.StateManager;
import almevio.particles.ParticleTask;
import almevio.particles.ParticleType;

public class Core extends JavaPlugin {

    /**
     * Assigned first thing in onEnable and never cleared, so it is null until the plugin is
     * enabled.
     */
    public static Core instance;

    /**
     * Set in onEnable; calling log before that throws a NullPointerException because the field is
     * still null.
     */
    private static Logger logger;

    /**
     * Replaced with the fresh getConfig result on each reload, so getCoreConfig returns the
     * current file's values.
     */
    FileConfiguration config;

    ConfigPatcher configPatcher;
    ParticleTask task;

    private CommandManager commandManager;
    private ConfigManager configManager;
    private MessageManager messageManager;
    private StateManager stateManager;
    private MenuManager menuManager;
    private ParticleManager particleManager;
    private EventManager eventManager;

    private MainCommand mainCommand;
    private ReloadCommand reloadCommand;
    private HelpCommand helpCommand;
    private ToggleCommand toggleCommand;
    private CreateMenuCommand createMenuCommand;
    private EditMenuCommand editMenuCommand;
    private SetCommand setCommand;
    private ListCommand listCommand;
    private ClearCommand clearCommand;
    private OpenCommand openCommand;
    private DebugCommand debugCommand;

    /**
     * Only a placeholder until onEnable overwrites it with the translated defaults.currency_type
     * value.
     */
    private String currency = "Coins";

    /**
     * Stored in milliseconds: a configured cooldown of 30 seconds becomes 30 * 1000 = 30000.
     * Values above 2147483 seconds overflow int.
     */
    private int afkTime;
    private int combatTime;
    /**
     * Holds lowercased names, so lookups must lowercase the world name too. Reload clears and
     * refills this same list, so a reference taken from getDisabledWorlds sees the new contents.
     */
    private List<String> disabledWorlds;
    private boolean checkWorldPermission;

    /**
     * Boxed, but it starts as false, so the unboxing in isLegacy never meets null.
     */
    private Boolean legacySupport = false;

    @Override
    public void onEnable() {
        instance = this;
        logger = getServer().getLogger();
        // Writes the bundled config.yml to disk only when none exists, so getConfig below reads a
        // file that is always present.
        saveDefaultConfig();
        config = getConfig();
        configPatcher = new ConfigPatcher(this);

        log("Loading AlmeVio v" + getDescription().getVersion());
        log("");

        String version = Bukkit.getBukkitVersion();
        // The Bukkit version string starts with the release (e.g. "1.8.8-R0.1-SNAPSHOT"). It is
        // fixed at enable because reloads never recompute it.
        if (version.startsWith("1.8") || version.startsWith("1.7")) {
            legacySupport = true;
            log("Patching some settings for older versions");
        }

        stateManager = new StateManager(this);

        log("Initializing config files");

        particleManager = new ParticleManager(this);
        configManager = new ConfigManager(this);
        messageManager = new MessageManager(this);
        menuManager = new MenuManager(this);

        log("done");
        log("");
        log("Checking for newer config versions");
        // Runs after ConfigManager exists, because the messages config it checks comes from that
        // manager.
        configPatcher.checkConfigVersion(getConfig());
        configPatcher.checkMessagesVersion(configManager.getMessagesConfig());
        if (!configPatcher.hasUpdates()) {
            log("No new versions found");
        }

        // Turns '&' codes in the configured text into Minecraft color codes.
        currency = ChatColor.translateAlternateColorCodes('&', config.getString("defaults.currency_type"));
        afkTime = config.getInt("defaults.afk.cooldown") * 1000;
        combatTime = config.getInt("defaults.combat.cooldown") * 1000;

        disabledWorlds = new ArrayList<>();

        // Lowercases each name so matching does not depend on case: "World_Nether" is stored as
        // "world_nether".
        for (String s : config.getStringList("defaults.disabled_worlds")) {
            disabledWorlds.add(s.toLowerCase());
        }

        checkWorldPermission = config.getBoolean("defaults.check_world_permission");

        commandManager = new CommandManager();
        mainCommand = new MainCommand(this);
        reloadCommand = new ReloadCommand(this);
        helpCommand = new HelpCommand(this);
        toggleCommand = new ToggleCommand(this);
        createMenuCommand = new CreateMenuCommand(this);
        editMenuCommand = new EditMenuCommand(this);
        setCommand = new SetCommand(this);
        listCommand = new ListCommand(this);
        clearCommand = new ClearCommand(this);
        openCommand = new OpenCommand(this);
        debugCommand = new DebugCommand(this);

        // The key "h" maps the bare command to MainCommand, and the other keys name the
        // subcommands that CommandManager dispatches by name.
        commandManager.register("h", mainCommand);
        commandManager.register("reload", reloadCommand);
        commandManager.register("help", helpCommand);
        commandManager.register("toggle", toggleCommand);
        commandManager.register("create", createMenuCommand);
        commandManager.register("set", setCommand);
        commandManager.register("list", listCommand);
        commandManager.register("clear", clearCommand);
        commandManager.register("edit", editMenuCommand);
        commandManager.register("open", openCommand);
        commandManager.register("debug", debugCommand);

        // Only "h" gets an executor, so all subcommands go through this one entry. It must be
        // declared in plugin.yml, or getCommand returns null.
        getCommand("h").setExecutor(commandManager);

        eventManager = new EventManager(this);

        task = new ParticleTask(this);
        // A delay of 0 and a period of 1 tick run the task on every server tick, starting at the
        // next tick.
        task.runTaskTimer(this, 0L, 1L);

        log("");
        log("AlmeVio is loaded and ready to go.");
    }

    /**
     * Adds a fixed prefix to every line; a null argument throws on toString.
     */
    public static void log(Object obj) {
        logger.info("AlmeVio) " + obj.toString());
    }

    /**
     * Needs onEnable to have run first, since it clears disabledWorlds and calls managers that
     * onEnable creates.
     */
    public void reloadConfigurationFiles() {
        // Rereads config.yml from disk before the keys below are read again; without it the old
        // in-memory values would come back.
        reloadConfig();
        config = getConfig();

        ParticleType.rebuild();
        currency = ChatColor.translateAlternateColorCodes('&', config.getString("defaults.currency_type"));
        afkTime = config.getInt("defaults.afk.cooldown") * 1000;
        combatTime = config.getInt("defaults.combat.cooldown") * 1000;

        disabledWorlds.clear();

        for (String s : config.getStringList("defaults.disabled_worlds")) {
            disabledWorlds.add(s.toLowerCase());
        }

        checkWorldPermission = config.getBoolean("defaults.check_world_permission");

        // The managers reload after the core fields are refreshed.
        configManager.reloadConfigurationFiles();
        messageManager.reloadMessages();
        stateManager.loadStates();
        eventManager.reload();
        // The running task is not restarted; only its update frequency is reloaded.
        task.loadUpdateFrequency();
    }

    public ConfigManager getConfigManager() {
        return configManager;
    }

    public MessageManager getMessageManager() {
        return messageManager;
    }

    public StateManager getStateManager() {
        return stateManager;
    }

    public MenuManager getMenuManager() {
        return menuManager;
    }

    public ParticleManager getParticleManager() {
        return particleManager;
    }

    public EventManager getEventManager() {
        return eventManager;
    }

    public FileConfiguration getCoreConfig() {
        return config;
    }

    public ParticleTask getParticleTask() {
        return task;
    }

    public String getCurrency() {
        return currency;
    }

    public boolean isLegacy() {
        return legacySupport;
    }

    public int getAfkTimer() {
        return afkTime;
    }

    public int getCombatTime() {
        return combatTime;
    }

    public List<String> getDisabledWorlds() {
        return disabledWorlds;
    }

    public boolean checkWorldPermission() {
        return checkWorldPermission;
    }

    /**
     * Purchasing is off only when both the exp and vault states are false; either one alone
     * enables it.
     */
    public boolean isPurchasingEnabled() {
        if (!stateManager.stateExp() && !stateManager.stateVault()) {
            return false;
        }

        return true;
    }
}
