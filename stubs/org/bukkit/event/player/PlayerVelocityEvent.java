/* Stand-in of the Minecraft server (Bukkit API): an event that the plug-in only names; the stand-in never fires it. */
package org.bukkit.event.player;

public abstract class PlayerVelocityEvent {
}
