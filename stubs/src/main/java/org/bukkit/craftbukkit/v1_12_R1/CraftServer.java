// Stand-in for the Minecraft server: holds the plug-ins, worlds, players and the tick loop, and runs the console verbs.
package org.bukkit.craftbukkit.v1_12_R1;

import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Zombie;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.kitteh.vanish.VanishPlugin;

import de.myzelyam.api.vanish.VanishAPI;
import net.milkbowl.vault.economy.Economy;

public class CraftServer implements Server {
    private static final List<String> HOOKS = Arrays.asList("Vault", "SuperVanish", "PremiumVanish", "VanishNoPacket");

    private final File workDir;
    private final PrintStream out;
    private final Logger logger = Logger.getAnonymousLogger();
    private final PluginManager pluginManager = new PluginManager();
    private final ServicesManager servicesManager = new ServicesManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final List<Entity> entities = new ArrayList<>();
    private final Map<String, World> worlds = new LinkedHashMap<>();
    private final Map<String, Player> players = new LinkedHashMap<>();
    private boolean stopped;

    private final CommandSender console = new CommandSender() {
        @Override
        public void sendMessage(String message) { out.println("console < " + message); }

        @Override
        public boolean hasPermission(String node) { return true; }

        @Override
        public String getName() { return "CONSOLE"; }
    };

    /** A server working in workDir (plug-in data under workDir/plugins), printing to out; it becomes Bukkit's server. */
    public CraftServer(File workDir, PrintStream out) {
        this.workDir = workDir;
        this.out = out;
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            private final SimpleFormatter formatter = new SimpleFormatter();

            @Override
            public void publish(LogRecord r) {
                out.println("[" + r.getLevel() + "] " + formatter.formatMessage(r));
                if (r.getThrown() != null) r.getThrown().printStackTrace(out);
            }

            @Override
            public void flush() { out.flush(); }

            @Override
            public void close() {
            }
        });
        world("world");
        Bukkit.setServer(this);
    }

    @Override
    public Logger getLogger() { return logger; }

    /**
     * This is a fixed string, while CraftBukkit reads its version from the build's properties.
     */
    @Override
    public String getBukkitVersion() { return "1.12.2-R0.1-SNAPSHOT"; }

    /**
     * This is a copy made at the call, while CraftBukkit returns a live unmodifiable view of its
     * player list. A quit during iteration therefore leaves the collection returned here
     * unchanged.
     */
    @Override
    public Collection<? extends Player> getOnlinePlayers() { return Collections.unmodifiableCollection(new ArrayList<>(players.values())); }

    /** The player of that name, else the one whose name starts with it (the shortest such), as a server does. */
    @Override
    public Player getPlayer(String name) {
        Player found = players.get(name.toLowerCase(Locale.ROOT));
        if (found != null) return found;
        for (Player p : players.values()) {
            if (p.getName().toLowerCase(Locale.ROOT).startsWith(name.toLowerCase(Locale.ROOT))
                    && (found == null || p.getName().length() < found.getName().length())) found = p;
        }
        return found;
    }

    private World world(String name) { return worlds.computeIfAbsent(name, n -> new World(n, entities)); }

    @Override
    public PluginManager getPluginManager() { return pluginManager; }

    @Override
    public ServicesManager getServicesManager() { return servicesManager; }

    @Override
    public BukkitScheduler getScheduler() { return scheduler; }

    @Override
    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        if (size % 9 != 0) throw new IllegalArgumentException("Chests must have a size that is a multiple of 9!");
        return new Inventory(size, title);
    }

    /** Loads a plug-in from a jar, or a directory, holding plugin.yml and its classes; its data folder is plugins/NAME. */
    public JavaPlugin loadPlugin(File file) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {file.getAbsoluteFile().toURI().toURL()}, getClass().getClassLoader());
        URL yml = loader.findResource("plugin.yml");
        if (yml == null) throw new IllegalArgumentException(file + " holds no plugin.yml");
        PluginDescriptionFile description;
        URLConnection c = yml.openConnection();
        c.setUseCaches(false);
        try (InputStream in = c.getInputStream()) {
            description = new PluginDescriptionFile(in);
        }
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader).getDeclaredConstructor().newInstance();
        plugin.init(this, description, new File(workDir, "plugins" + File.separator + description.getName()), loader);
        pluginManager.addPlugin(plugin);
        return plugin;
    }

    public void enablePlugins() {
        // Every plug-in is enabled in the manager's order, without the depend and softdepend
        // sorting a real server applies. Hooks enabled earlier by enableHook are passed to
        // enablePlugin again.
        for (Plugin p : pluginManager.getPlugins()) pluginManager.enablePlugin(p);
    }

    /** Loads and enables the stand-in of Vault, SuperVanish, PremiumVanish or VanishNoPacket. */
    public void enableHook(String name) {
        String hook = null;
        for (String h : HOOKS) if (h.equalsIgnoreCase(name)) hook = h;
        if (hook == null) throw new IllegalArgumentException("Unknown hook " + name + ", known: " + HOOKS);
        JavaPlugin plugin = hook.equals("VanishNoPacket") ? new VanishPlugin() : new JavaPlugin();
        plugin.init(this, new PluginDescriptionFile(hook, "1.0-stand-in", plugin.getClass().getName()), new File(workDir, "plugins" + File.separator + hook), null);
        pluginManager.addPlugin(plugin);
        if (hook.equals("Vault")) servicesManager.register(Economy.class, new Economy());
        pluginManager.enablePlugin(plugin);
    }

    public void tick(int n) {
        for (int i = 0; i < n; i++) scheduler.tick();
    }

    /** Disables the plug-ins (their onDisable runs); the server saves nothing itself. */
    public void stop() {
        if (stopped) return;
        stopped = true;
        pluginManager.disablePlugins();
    }

    public boolean isStopped() { return stopped; }

    /** Runs a command line (first word the label) as the sender through the executor of the plug-in command. */
    @Override
    public boolean dispatchCommand(CommandSender sender, String line) {
        // CraftBukkit prints no such line; here every dispatched command is echoed to out.
        out.println((sender instanceof Player ? sender.getName() : "console") + " runs /" + line);
        String[] words = (line.startsWith("/") ? line.substring(1) : line).split(" ");
        PluginCommand command = null;
        for (Plugin p : pluginManager.getPlugins()) {
            // When several enabled plug-ins declare the label, the last one in getPlugins order
            // wins. CraftBukkit resolves labels through its command map, which also accepts the
            // plugin:label form.
            if (p.isEnabled() && ((JavaPlugin) p).getCommand(words[0]) != null) command = ((JavaPlugin) p).getCommand(words[0]);
        }
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        try {
            return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        } catch (Throwable t) {
            logger.log(Level.SEVERE, "Unhandled exception executing command '" + line + "' in plugin " + command.getPlugin().getName(), t);
            sender.sendMessage("An internal error occurred while attempting to perform this command");
            return false;
        }
    }

    private Player player(String name) {
        Player p = players.get(name.toLowerCase(Locale.ROOT));
        if (p == null) throw new IllegalArgumentException("no player " + name + " online");
        return p;
    }

    /** A player by name, or a new armor stand / zombie beside the other entity of a hit. */
    private Entity entity(String name, Entity near) {
        Location at = near != null ? near.getLocation() : new Location(world("world"), 0, 64, 0);
        if (name.equalsIgnoreCase("stand")) return new ArmorStand(at);
        if (name.equalsIgnoreCase("zombie")) return new Zombie(at);
        return player(name);
    }

    private ItemStack item(String[] words) {
        Material m = Material.matchMaterial(words[2]);
        if (m == null) throw new IllegalArgumentException("no material " + words[2]);
        return new ItemStack(m, 1, words.length > 3 ? Short.parseShort(words[3]) : 0);
    }

    private static boolean isNumber(String s) {
        try {
            Double.parseDouble(s);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** Runs one console line (the verbs are listed in README.md). */
    public void dispatch(String line) {
        String[] words = line.trim().split("\\s+");
        try {
            switch (words[0].toLowerCase(Locale.ROOT)) {
            case "join": {
                if (players.containsKey(words[1].toLowerCase(Locale.ROOT))) throw new IllegalArgumentException(words[1] + " is already online");
                UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + words[1]).getBytes(StandardCharsets.UTF_8));
                Player p = new Player(words[1], id, new Location(world("world"), 0, 64, 0), out);
                players.put(words[1].toLowerCase(Locale.ROOT), p);
                entities.add(p);
                pluginManager.callEvent(new PlayerJoinEvent(p));
                break;
            }
            case "quit": {
                Player p = player(words[1]);
                p.closeInventory();
                pluginManager.callEvent(new PlayerQuitEvent(p));
                players.remove(words[1].toLowerCase(Locale.ROOT));
                entities.remove(p);
                p.setOnline(false);
                break;
            }
            case "op":
                player(words[1]).setOp(true);
                break;
            case "perm":
                player(words[1]).addPermission(words[2]);
                break;
            case "cmd": {
                String[] parts = line.trim().split("\\s+", 3);
                dispatchCommand(parts[1].equalsIgnoreCase("console") ? console : player(parts[1]), parts[2]);
                break;
            }
            case "tick":
                tick(words.length > 1 ? Integer.parseInt(words[1]) : 1);
                break;
            case "move": {
                Player p = player(words[1]);
                Location from = p.getLocation();
                Location to = new Location(from.getWorld(), Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]),
                        from.getYaw(), from.getPitch());
                int i = 5;
                if (words.length > i && isNumber(words[i])) to.setYaw(Float.parseFloat(words[i++]));
                if (words.length > i && isNumber(words[i])) to.setPitch(Float.parseFloat(words[i++]));
                if (words.length > i) to.setWorld(world(words[i]));
                // The player is teleported to the destination after the event regardless of what
                // listeners did. A real server sends the player back when PlayerMoveEvent is
                // cancelled.
                pluginManager.callEvent(new PlayerMoveEvent(p, to));
                p.teleport(to);
                break;
            }
            case "hit": {
                Entity victim = entity(words[2], null);
                // Only the event is fired, and no damage is dealt afterwards as a real hit would.
                pluginManager.callEvent(new EntityDamageByEntityEvent(entity(words[1], victim), victim));
                break;
            }
            case "stand":
                entities.add(new ArmorStand(new Location(world("world"), Double.parseDouble(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[3]))));
                break;
            case "click": {
                Player p = player(words[1]);
                if (!p.hasInventoryOpen()) throw new IllegalArgumentException(p.getName() + " has no open inventory");
                ClickType type = words.length > 3 ? ClickType.valueOf(words[3].toUpperCase(Locale.ROOT)) : ClickType.LEFT;
                // Only the event is fired, and no items move afterwards as after a real click,
                // whatever the listeners decide.
                pluginManager.callEvent(new InventoryClickEvent(p.getOpenInventory(), Integer.parseInt(words[2]), type));
                break;
            }
            case "close":
                player(words[1]).closeInventory();
                break;
            case "show": {
                Player p = player(words[1]);
                if (!p.hasInventoryOpen()) throw new IllegalArgumentException(p.getName() + " has no open inventory");
                p.printInventory("views", p.getOpenInventory().getTopInventory());
                break;
            }
            case "give": {
                Player p = player(words[1]);
                int slot = p.getInventory().firstEmpty();
                if (slot < 0) throw new IllegalArgumentException(p.getName() + "'s inventory is full");
                p.getInventory().setItem(slot, item(words));
                break;
            }
            case "hold":
                player(words[1]).getInventory().setItemInMainHand(item(words));
                break;
            case "use": {
                Player p = player(words[1]);
                pluginManager.callEvent(new PlayerInteractEvent(p, p.getInventory().getItem(p.getInventory().getHeldItemSlot())));
                break;
            }
            case "level":
                player(words[1]).setLevel(Integer.parseInt(words[2]));
                break;
            case "money": {
                RegisteredServiceProvider<Economy> economy = servicesManager.getRegistration(Economy.class);
                if (economy == null) throw new IllegalArgumentException("Vault is not loaded");
                economy.getProvider().setBalance(player(words[1]), Double.parseDouble(words[2]));
                break;
            }
            case "vanish": {
                Player p = player(words[1]);
                if (pluginManager.getPlugin("SuperVanish") != null || pluginManager.getPlugin("PremiumVanish") != null) {
                    if (VanishAPI.isInvisible(p)) VanishAPI.showPlayer(p);
                    else VanishAPI.hidePlayer(p);
                } else if (pluginManager.getPlugin("VanishNoPacket") != null) {
                    ((VanishPlugin) pluginManager.getPlugin("VanishNoPacket")).getManager().toggleVanish(p);
                } else {
                    throw new IllegalArgumentException("no vanish plug-in loaded");
                }
                break;
            }
            case "stop":
                stop();
                break;
            default:
                throw new IllegalArgumentException("unknown verb " + words[0]);
            }
        } catch (IllegalArgumentException | ArrayIndexOutOfBoundsException e) {
            out.println("[WARNING] Console line not run: " + line + " (" + e + ")");
        }
    }
}
