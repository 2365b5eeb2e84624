/* Stand-in of the Minecraft server (CraftBukkit) for building and running the plug-in here; not a server. */
package org.bukkit.craftbukkit.v1_8_R3.entity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.server.v1_8_R3.EntityPlayer;

import org.bukkit.Location;
import org.bukkit.entity.Player;

/** A connected player; what it is told is printed as "[NAME] message" and kept. */
public class CraftPlayer extends CraftEntity implements Player {
    private final EntityPlayer handle = new EntityPlayer();
    private final Set<String> permissions;
    public final List<String> messages = new ArrayList<>();
    private boolean online = true;

    public CraftPlayer(String name, Location location, String... permissions) {
        super(name, location);
        this.permissions = new HashSet<>(Arrays.asList(permissions));
    }

    public EntityPlayer getHandle() {
        return handle;
    }

    @Override
    public boolean hasPermission(String permission) {
        return permissions.contains(permission);
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
        System.out.println("[" + getName() + "] " + message);
    }

    @Override
    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    @Override
    public boolean teleport(Location to) {
        // Fires no PlayerTeleportEvent and always succeeds here, unlike Bukkit, where listeners
        // can cancel it.
        location = to.clone();
        return true;
    }
}
