// Stand-in for the Bukkit API: an online player; what the player is sent (chat, sounds, inventories, particles)
// is printed to the stand-in server's output.
package org.bukkit.entity;

import java.io.PrintStream;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.ItemMeta;

public class Player extends LivingEntity implements OfflinePlayer, CommandSender {
    private final String name;
    private final PrintStream out;
    private final Set<String> permissions = new HashSet<>();
    private final PlayerInventory inventory = new PlayerInventory();
    private boolean op;
    private boolean online = true;
    private int level;
    private InventoryView view;

    public Player(String name, UUID id, Location location, PrintStream out) {
        super(id, location, 1.62);
        this.name = name;
        this.out = out;
    }

    @Override
    public String getName() { return name; }

    public boolean isOnline() { return online; }

    public void setOnline(boolean online) { this.online = online; }

    @Override
    public void sendMessage(String message) { out.println(name + " < " + message); }

    public void setOp(boolean op) { this.op = op; }

    /** An op has every node; otherwise only the nodes granted, matched in any case. */
    @Override
    public boolean hasPermission(String node) { return op || permissions.contains(node.toLowerCase(Locale.ROOT)); }

    public void addPermission(String node) { permissions.add(node.toLowerCase(Locale.ROOT)); }

    public int getLevel() { return level; }

    public void setLevel(int level) { this.level = level; }

    public PlayerInventory getInventory() { return inventory; }

    public boolean hasInventoryOpen() { return view != null; }

    /** The open view; when no inventory is open, the player's own (its top being the crafting grid). */
    public InventoryView getOpenInventory() {
        return view != null ? view : new InventoryView(this, new Inventory(5, "Crafting"));
    }

    /** Closes the open view (firing its close event), fires the open event, then shows the inventory. */
    public InventoryView openInventory(Inventory inventory) {
        if (view != null) closeInventory();
        InventoryView v = new InventoryView(this, inventory);
        Bukkit.getPluginManager().callEvent(new InventoryOpenEvent(v));
        view = v;
        printInventory("opens", inventory);
        return v;
    }

    public void closeInventory() {
        InventoryView v = getOpenInventory();
        Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(v));
        if (v == view) {
            out.println(name + " closes \"" + v.getTitle() + "\"");
            view = null;
        }
    }

    public void printInventory(String verb, Inventory inv) {
        out.println(name + " " + verb + " \"" + inv.getTitle() + "\" (" + inv.getSize() + " slots)");
        for (int i = 0; i < inv.getSize(); i++) {
            ItemStack item = inv.getItem(i);
            if (item == null) continue;
            ItemMeta meta = item.getItemMeta();
            StringBuilder b = new StringBuilder("  [" + i + "] " + item.getType() + ":" + item.getDurability() + " x" + item.getAmount() + " \"");
            b.append(meta != null && meta.hasDisplayName() ? meta.getDisplayName() : "").append('"');
            if (meta != null && meta.hasLore()) for (String line : meta.getLore()) b.append(" | ").append(line);
            out.println(b);
        }
    }

    public boolean performCommand(String line) { return Bukkit.getServer().dispatchCommand(this, line); }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        out.println(name + " sound " + sound + " " + volume + " " + pitch);
    }

    /** As a server does, data of the wrong type is refused; with none, the particle is sent with its default data. */
    public <T> void spawnParticle(Particle particle, double x, double y, double z, int count, double offsetX, double offsetY,
            double offsetZ, double extra, T data) {
        Class<?> type = particle.getDataType();
        if (data != null && !type.isInstance(data)) {
            throw new IllegalArgumentException("data should be " + type + " got " + data.getClass());
        }
        out.println(String.format(Locale.ROOT, "%s particle %s %.2f %.2f %.2f count=%d offset=%.2f,%.2f,%.2f speed=%.2f data=%s",
                name, particle, x, y, z, count, offsetX, offsetY, offsetZ, extra, data));
    }
}
