/* Stand-in of the Minecraft server (Bukkit API) for building and running the plug-in here; not a server. */
package org.bukkit;

public enum Material {
    AIR(false), STONE(true);

    private final boolean solid;

    Material(boolean solid) {
        this.solid = solid;
    }

    public boolean isSolid() {
        return solid;
    }
}
