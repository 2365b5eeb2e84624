/* Stand-in of the Minecraft server (Bukkit API) for building and running the plug-in here; not a server. */
package org.bukkit.entity;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.World;

public interface Entity {
    int getEntityId();

    Location getLocation();

    World getWorld();

    List<Entity> getNearbyEntities(double x, double y, double z);
}
