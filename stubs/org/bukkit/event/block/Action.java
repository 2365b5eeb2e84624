/* Stand-in of the Minecraft server (Bukkit API) for building and running the plug-in here; not a server. */
package org.bukkit.event.block;

public enum Action {
    /**
     * Bukkit also has LEFT_CLICK_BLOCK, LEFT_CLICK_AIR and PHYSICAL.
     */
    RIGHT_CLICK_BLOCK, RIGHT_CLICK_AIR
}
