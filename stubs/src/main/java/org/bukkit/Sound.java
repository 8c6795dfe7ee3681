// Stand-in for the Bukkit API: the sound the plug-in plays.
package org.bukkit;

public enum Sound {
    UI_BUTTON_CLICK
}
