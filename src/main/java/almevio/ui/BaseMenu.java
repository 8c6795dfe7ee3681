/*
 * Builds a chest inventory from a menu config file, keeps a map from slot numbers to Hat objects
 * beside it, and writes those hats back to the same file. loadMenu creates the inventory from the
 * "settings" section and must run before loadItems, which fills both the inventory and the items
 * map from the "items" section. open shows the result to the owner. The setters change the
 * in-memory state, and saveMenu writes it back only when the modified flag is set, then reloads
 * every config file through the config manager. deleteMenu removes the file and its entry in the
 * menu index.
 */
package almevio.ui;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;

import almevio.Core;
import almevio.appearance.Hat;
import almevio.config.CustomConfig;
import almevio.manager.ConfigManager;
import almevio.particles.ParticleEffect;
import almevio.particles.ParticleTracking;
import almevio.util.ItemUtil;
import almevio.util.ParticleUtil;
import almevio.util.StringUtil;

public abstract class BaseMenu {

  protected final Core core;
  protected String fileName;
  protected Player owner;
  protected CustomConfig config;
  /**
   * Slot to Hat, filled by loadItems and the setters; saveMenu reads it slot by slot, so it must
   * match what is shown in the inventory.
   */
  protected HashMap<Integer, Hat> items;
  protected String title;
  protected int rows;
  protected Inventory inventory;
  /**
   * When set, an item whose id is "purchase_item" shows this hat and its item stack instead of one
   * built from the config.
   */
  protected Hat targetHat;
  /**
   * saveMenu does nothing unless this is true; only setModified changes it.
   */
  protected boolean modified = false;
  protected boolean privateMenu = false;

  public BaseMenu(final Core core) {
    this.core = core;
    this.items = new HashMap<>();
  }

  /**
   * config must not be null here, because its name is read at once to set fileName.
   */
  public BaseMenu(final Core core, final Player owner, final CustomConfig config) {
    this(core);
    this.owner = owner;
    this.config = config;
    this.fileName = config.getName();
  }

  /**
   * inventory stays null until loadMenu succeeds, so calling this first only logs an error.
   */
  public void open() {
    if (this.owner != null) {
      if (this.inventory != null) {
        this.owner.openInventory(this.inventory);
      } else {
        Core.log("Erorr opening inventory: inventory is null");
      }
    } else {
      Core.log("Error opening inventory: owner is null");
    }
  }

  /**
   * Returns false without touching state when no config is attached. The slot count is rows times
   * 9, capped at 54: a size of 7 gives 63, which becomes 54. The rows field keeps 7, and saveMenu
   * writes that value back.
   */
  protected boolean loadMenu() {
    if (this.config == null) {
      Core.log("Tried to load menu with an invalid config file");
      return false;
    }
    final FileConfiguration file = this.config.getConfig();
    this.privateMenu = file.getBoolean("settings.private");
    this.title = ChatColor.translateAlternateColorCodes('&', file.getString("settings.title"));
    this.rows = file.getInt("settings.size");
    int size = this.rows * 9;
    if (size > 54) {
      size = 54;
    }
    this.inventory = Bukkit.createInventory(null, size, this.title);
    return true;
  }

  public Player getOwner() {
    return this.owner;
  }

  public int getRows() {
    return this.rows;
  }

  public Hat getHat(final int slot) {
    return this.items.get(slot);
  }

  public void removeHat(final int slot) {
    this.items.remove(slot);
  }

  public void setHat(final int slot, final Hat hat) {
    this.items.put(slot, hat);
  }

  public Inventory getInventory() {
    return this.inventory;
  }

  public ItemStack getItem(final int slot) {
    return this.inventory.getItem(slot);
  }

  public boolean isPrivate() {
    return this.privateMenu;
  }

  public void setPrivate(final boolean state) {
    this.privateMenu = state;
  }

  /**
   * Reads the config file on each call rather than the title field, so it shows the saved title.
   */
  public String getTitle() {
    final String title = this.config.getString("settings.title");
    return ChatColor.translateAlternateColorCodes('&', title);
  }

  public void setModified(final boolean state) {
    this.modified = state;
  }

  /**
   * Each numeric key under "items" is a slot, so "items.12.id" describes slot 12. The early
   * returns leave the menu empty when the file or the section is absent.
   */
  protected void loadItems() {
    final FileConfiguration file = this.config.getConfig();
    if (file == null)
      return;
    if (!file.contains("items"))
      return;
    if (file.getConfigurationSection("items") == null)
      return;
    final Set<String> keys = file.getConfigurationSection("items").getKeys(false);
    if (keys == null)
      return;
    for (final String key : keys) {
      if (key == null)
        continue;
      final String path = "items." + key + ".";
      // Stays -1 when the key is not a number, and a key such as "-3" also fails the check below,
      // so neither kind of key is placed.
      int slot = -1;
      try {
        slot = Integer.valueOf(key);
      } catch (final Exception e) {
        // non-numeric keys are skipped
      }
      if (slot > -1) {
        ItemStack item = null;
        boolean foundPurchaseItem = false;

        final String itemID = this.config.getString(path + "id");
        // The id is compared without regard to case. Only "purchase_item" with a target hat set
        // takes the hat's own item; otherwise the item is built from the config.
        if (!itemID.equalsIgnoreCase("purchase_item")) {
          item = ItemUtil.createBaseItem(this.config, path);
        } else {
          if (this.targetHat != null) {
            item = this.targetHat.getItemStack();
            foundPurchaseItem = true;
          } else {
            item = ItemUtil.createBaseItem(this.config, path);
          }
        }

        if (item != null) {
          Hat hat;
          // A target hat is used as it is, so it does not get its node chain loaded from this
          // config a second time.
          if (!foundPurchaseItem) {
            hat = ItemUtil.createHat(this.config, this.core, item, this.owner, path);
          } else {
            if (this.targetHat != null) {
              hat = this.targetHat;
            } else {
              hat = ItemUtil.createHat(this.config, this.core, item, this.owner, path);
            }
          }

          if (hat != null) {
            if (!foundPurchaseItem)
              ItemUtil.loadHatNode(hat, null, this.config);
            // A player head (skull with damage 3) shows the owner's skin. setOwningPlayer is tried
            // first, and on servers whose API lacks it the NoSuchMethodError falls back to the
            // name-based setOwner.
            if (hat.getMaterial().equals(Material.SKULL_ITEM) && hat.getDamage() == 3) {
              final SkullMeta skullMeta = (SkullMeta) item.getItemMeta();
              try {
                skullMeta.setOwningPlayer(this.owner);
              } catch (final NoSuchMethodError e) {
                skullMeta.setOwner(this.owner.getName());
              }
              item.setItemMeta(skullMeta);
            }

            try {
              final ParticleEffect effect = hat.getParticle();
              // A hat is placed only when it has a particle that the server supports; any other
              // hat is dropped from both the map and the inventory. items.put runs before setItem,
              // so a slot past the inventory size, such as 60 in a 54-slot menu, is put in the map
              // first and then reported through the catch.
              if (effect != null && effect.isSupported()) {
                this.items.put(slot, hat);
                this.inventory.setItem(slot, item);
              }
            } catch (final ArrayIndexOutOfBoundsException e) {
              Core.log("Error creating item for slot " + slot + ", out of bounds");
            }
          }
        }
      }
    }
  }

  public void saveMenu() {
    if (this.modified) {
      final FileConfiguration fConfig = this.config.getConfig();
      // Saves the title, size and private flag that are held in memory, not the values that were
      // loaded from the file.
      fConfig.set("settings.title", StringUtil.getColorValue(this.title));
      fConfig.set("settings.size", this.rows);
      fConfig.set("settings.private", this.privateMenu);
      // Wipes every old slot entry, so a hat that was removed from the map does not survive in the
      // file.
      fConfig.set("items", "");
      // Only slots 0 to size minus 1 are written, so a map entry outside the inventory is not
      // saved.
      for (int i = 0; i < this.inventory.getSize(); i++) {
        final String path = "items." + i + ".";
        final Hat hat = this.getHat(i);
        if (hat != null) {
          final List<String> description = hat.getRawDescription();
          final List<String> permissionDescription = hat.getRawPermissionDescription();
          fConfig.set(path + "id", hat.getMaterial().toString());
          fConfig.set(path + "damage-value", hat.getDamage());
          // Optional keys are written only when they apply: label when it is not empty, tracking
          // when it differs from the effect's default, animated when the type has options,
          // update-frequency when the type has speed, and command for the COMMAND action.
          if (!hat.getLabelName().equals(""))
            fConfig.set(path + "label", hat.getLabelName());
          fConfig.set(path + "name", hat.getName());
          if (description != null)
            fConfig.set(path + "description", description);
          fConfig.set(path + "permission", hat.getShortPermission());
          fConfig.set(path + "no-permission", hat.getPermissionMessage());
          if (permissionDescription != null)
            fConfig.set(path + "no-permission-lore", permissionDescription);
          fConfig.set(path + "particle", hat.getParticle().getName());
          fConfig.set(path + "type", hat.getType().getName());
          fConfig.set(path + "location", hat.getLocation().getName());
          fConfig.set(path + "mode", hat.getMode().getName());
          fConfig.set(path + "action", hat.getAction().getName());
          fConfig.set(path + "price", hat.getPrice());
          fConfig.set(path + "speed", hat.getSpeed());
          fConfig.set(path + "count", hat.getCount());
          fConfig.set(path + "offset.x", hat.getXOffset());
          fConfig.set(path + "offset.y", hat.getYOffset());
          fConfig.set(path + "offset.z", hat.getZOffset());
          if (hat.getTrackingMethod() != null) {
            final ParticleTracking trackingMethod = hat.getTrackingMethod();
            if (!hat.getType().getEffect().getDefaultTrackingMethod().equals(trackingMethod))
              fConfig.set(path + "tracking", hat.getTrackingMethod().getName());
          }
          if (hat.getType().hasOptions())
            fConfig.set(path + "animated", hat.hasAnimation());
          if (hat.getType().hasSpeed())
            fConfig.set(path + "update-frequency", hat.getTicks());
          if (hat.getAction().equals(ParticleUtil.ParticleAction.COMMAND))
            fConfig.set(path + "command", hat.getCommand());
          if (hat.hasColor()) {
            final ParticleEffect.ParticleColor color = hat.getColor();
            if (color != null) {
              // An ordinary color stores r, g and b, while a note color stores only its value
              // under color.r.
              if (color instanceof ParticleEffect.OrdinaryColor) {
                final ParticleEffect.OrdinaryColor oColor = (ParticleEffect.OrdinaryColor) color;
                fConfig.set(path + "color.r", oColor.getRed());
                fConfig.set(path + "color.g", oColor.getGreen());
                fConfig.set(path + "color.b", oColor.getBlue());
              } else if (color instanceof ParticleEffect.NoteColor) {
                final ParticleEffect.NoteColor nColor = (ParticleEffect.NoteColor) color;
                fConfig.set(path + "color.r", nColor.getRed());
              }
            }
          }
          if (hat.hasData()) {
            final ParticleEffect.ParticleData data = hat.getParticleData();
            if (data != null) {
              fConfig.set(path + "block-data.id", data.getMaterial().toString());
              fConfig.set(path + "block-data.damage-value", data.getData());
            }
          }
          if (hat.getNode() != null)
            this.saveNode(hat.getNode(), fConfig, path + "node.");
        }
      }
      // After the file is written, reloading all config files lets the rest of the plugin pick up
      // the saved menu.
      this.config.save();
      this.core.getConfigManager().reloadConfigurationFiles();
    }
  }

  /**
   * Returns true only when the index "menus" list names this file and the file delete succeeds. In
   * every other case the index is left as it was and false is returned.
   */
  public boolean deleteMenu() {
    final ConfigManager configManager = this.core.getConfigManager();

    final CustomConfig menuIndexConfig = configManager.getMenuIndexConfig();
    if (menuIndexConfig != null) {
      final List<String> menus = menuIndexConfig.getConfig().getStringList("menus");
      if (menus.contains(this.config.getName())) {
        if (this.config.delete()) {
          menus.remove(this.config.getName());
          menuIndexConfig.getConfig().set("menus", menus);
          menuIndexConfig.save();
          configManager.reloadConfigurationFiles();
          return true;
        }
      }
    }

    return false;
  }

  /**
   * Writes a nested node hat with only its particle, shape, motion, color and block-data fields,
   * leaving out name, description, permission, price and action. It recurses with the prefix
   * extended each time, so the second level lands under "items.4.node.node.".
   */
  private void saveNode(final Hat hat, final FileConfiguration fConfig, final String path) {
    fConfig.set(path + "particle", hat.getParticle().getName());
    fConfig.set(path + "type", hat.getType().getName());
    fConfig.set(path + "location", hat.getLocation().getName());
    fConfig.set(path + "mode", hat.getMode().getName());
    fConfig.set(path + "speed", hat.getSpeed());
    fConfig.set(path + "count", hat.getCount());
    fConfig.set(path + "offset.x", hat.getXOffset());
    fConfig.set(path + "offset.y", hat.getYOffset());
    fConfig.set(path + "offset.z", hat.getZOffset());
    if (hat.getType().hasOptions())
      fConfig.set(path + "animated", hat.hasAnimation());
    if (hat.hasColor()) {
      final ParticleEffect.ParticleColor color = hat.getColor();
      if (color != null) {
        if (color instanceof ParticleEffect.OrdinaryColor) {
          final ParticleEffect.OrdinaryColor oColor = (ParticleEffect.OrdinaryColor) color;
          fConfig.set(path + "color.r", oColor.getRed());
          fConfig.set(path + "color.g", oColor.getGreen());
          fConfig.set(path + "color.b", oColor.getBlue());
        } else if (color instanceof ParticleEffect.NoteColor) {
          final ParticleEffect.NoteColor nColor = (ParticleEffect.NoteColor) color;
          fConfig.set(path + "color.r", nColor.getRed());
        }
      }
    }
    if (hat.hasData()) {
      final ParticleEffect.ParticleData data = hat.getParticleData();
      if (data != null) {
        fConfig.set(path + "block-data.id", data.getMaterial().toString());
        fConfig.set(path + "block-data.damage-value", data.getData());
      }
    }
    if (hat.getNode() != null)
      this.saveNode(hat.getNode(), fConfig, path + "node.");
  }
}
