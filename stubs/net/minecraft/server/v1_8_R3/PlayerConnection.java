/* Stand-in of the Minecraft server (net.minecraft.server internals that the plug-in reaches by reflection); not a server. */
package net.minecraft.server.v1_8_R3;

public class PlayerConnection {
    public final NetworkManager networkManager = new NetworkManager();
}
