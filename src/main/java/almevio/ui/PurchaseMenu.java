package almevio.ui;

import org.bukkit.entity.Player;

import almevio.Core;
import almevio.appearance.Hat;
import almevio.config.CustomConfig;

/**
 * The purchase menu at the root of menu_index.yml. Its purchase_item slot shows the hat being
 * bought.
 */
public class PurchaseMenu extends BaseMenu {

  public PurchaseMenu(final Core core, final Player owner, final CustomConfig config, final Hat hat) {
    super(core, owner, config);
    this.targetHat = hat;
    if (this.loadMenu())
      this.loadItems();
  }
}
