/* Stand-in of the Minecraft server (Bukkit API) for building and running the plug-in here; not a server. */
package org.bukkit.block;

import org.bukkit.Material;

public interface Block {
    Material getType();
}
