package almevio.ui;

import org.bukkit.entity.Player;

import almevio.Core;
import almevio.config.CustomConfig;

/**
 * The menu a player opens from a menu file, public (a page) or private.
 */
public class PageMenu extends BaseMenu {

  public PageMenu(final Core core, final Player owner, final CustomConfig config) {
    super(core, owner, config);
    if (this.loadMenu())
      this.loadItems();
  }
}
