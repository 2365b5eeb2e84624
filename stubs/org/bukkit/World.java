/* Stand-in of the Minecraft server (Bukkit API) for building and running the plug-in here; not a server. */
package org.bukkit;

import org.bukkit.block.Block;

public interface World {
    Block getBlockAt(int x, int y, int z);
}
