/* Stand-in of the Minecraft server (CraftBukkit) for building and running the plug-in here; not a server. */
package org.bukkit.craftbukkit.v1_8_R3.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.entity.Entity;

public class CraftEntity implements Entity {
    private static int nextId = 1;

    private final int id = nextId++;
    private final String name;
    protected Location location;

    public CraftEntity(String name, Location location) {
        this.name = name;
        this.location = location;
    }

    public String getName() {
        return name;
    }

    @Override
    public int getEntityId() {
        return id;
    }

    @Override
    public Location getLocation() {
        return location.clone();
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    @Override
    public World getWorld() {
        return location.getWorld();
    }

    /** The other entities inside the box of the given half sizes around this one. */
    @Override
    public List<Entity> getNearbyEntities(double x, double y, double z) {
        List<Entity> near = new ArrayList<>();
        for (CraftEntity other : ((CraftServer) Bukkit.getServer()).getEntities()) {
            Location l = other.location;
            // Entities of other worlds count too here, unlike Bukkit, which searches only this
            // entity's world.
            if (other != this && Math.abs(l.getX() - location.getX()) <= x && Math.abs(l.getY() - location.getY()) <= y
                    && Math.abs(l.getZ() - location.getZ()) <= z) {
                near.add(other);
            }
        }
        return near;
    }
}
