package anticheat;

import org.bukkit.Bukkit;

/**
 * Packet field names as 1.8 servers name them.
 */
public enum Keys {
    x("x"),
    y("y"),
    z("z"),
    yaw("yaw"),
    pitch("pitch"),
    /**
     * Several keys share the name "a". A name is looked up in one packet class at a time, so it
     * can mean different fields.
     */
    onGroundKey("f"),
    nameKey("a"),
    value("a"),
    intKey("id"),
    firstIntKey("a"),
    secondIntKey("b"),
    dataKey("c"),
    LEVEL_FIELD("a"),
    VALUE_FIELD("c");

    private final String name;

    Keys(final String name) {
        this.name = name;
    }

    public final String getName() {
        return this.name;
    }

    /**
     * The version part of the CraftBukkit package, such as v1_8_R3.
     */
    public static String getServerVersion() {
        final String name = Bukkit.getServer().getClass().getPackage().getName();
        // Takes the text after the last dot, e.g. org.bukkit.craftbukkit.v1_8_R3 gives v1_8_R3.
        return name.substring(name.lastIndexOf('.') + 1);
    }
}
