// Stand-in for the Bukkit API: the 1.12 materials the plug-in, its menus and the console use.
package org.bukkit;

import java.util.Locale;

public enum Material {
    // blocks
    AIR(true), STONE(true), COBBLESTONE(true), BEDROCK(true), SAND(true), WOOL(true),
    DIAMOND_BLOCK(true), REDSTONE_BLOCK(true), SNOW_BLOCK(true), TNT(true), NOTE_BLOCK(true), FURNACE(true),
    WORKBENCH(true), CHEST(true), ENCHANTMENT_TABLE(true), BEACON(true), COMMAND(true), DOUBLE_PLANT(true),
    REDSTONE_TORCH_ON(true), STAINED_GLASS_PANE(true), SLIME_BLOCK(true), END_ROD(true), DRAGON_EGG(true), BARRIER(true),
    // items
    ARROW(false), BLAZE_POWDER(false), BOAT(false), BOOK(false), CHAINMAIL_BOOTS(false), COMPASS(false),
    DIAMOND(false), DIAMOND_CHESTPLATE(false), DIAMOND_SWORD(false), EXP_BOTTLE(false), EYE_OF_ENDER(false),
    FIREWORK(false), FISHING_ROD(false), FLINT_AND_STEEL(false), GOLD_INGOT(false), INK_SACK(false),
    IRON_SWORD(false), ITEM_FRAME(false), LAVA_BUCKET(false), NETHER_STAR(false), PAPER(false), POTION(false),
    REDSTONE(false), REDSTONE_COMPARATOR(false), SIGN(false), SKULL_ITEM(false), SNOW_BALL(false), SPLASH_POTION(false),
    SUGAR(false), SULPHUR(false), TOTEM(false), WATER_BUCKET(false);

    private final boolean block;

    Material(boolean block) { this.block = block; }

    public boolean isBlock() { return block; }

    /** Looks a material up by name, ignoring case and taking spaces or dashes for underscores; null when none. */
    public static Material matchMaterial(String name) {
        if (name == null) return null;
        try {
            return valueOf(name.trim().toUpperCase(Locale.ROOT).replaceAll("[\\s-]+", "_"));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
