package anticheat;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

/**
 * The tracked players' data, and what the server's player objects hold.
 */
public final class PlayerUtil {
    /**
     * A plain list, so each lookup scans all tracked players.
     */
    public static final List<CheckService> services = new ArrayList<>();

    /**
     * The player's data, tracking the player first when needed.
     */
    public static CheckService getData(final Player player) {
        for (final CheckService service : services) {
            // Compared by reference. A different Player object for the same account gets separate
            // data.
            if (service.player == player) {
                return service;
            }
        }
        // An unknown player is added here, so any event for an untracked player starts tracking
        // them.
        final CheckService service = new CheckService(player);
        services.add(service);
        return service;
    }

    public static void track(final Player player) {
        getData(player);
    }

    static void untrack(final Player player) {
        // Matches by reference, like getData.
        services.removeIf(service -> service.player == player);
    }

    /**
     * The server's own player object behind the Bukkit one.
     */
    static Object getHandle(final Player player) throws Exception {
        // Called by name, because the Bukkit Player interface has no getHandle.
        return player.getClass().getMethod("getHandle").invoke(player);
    }

    static Object getConnection(final Player player) throws Exception {
        final Object handle = getHandle(player);
        return handle.getClass().getField("playerConnection").get(handle);
    }

    /**
     * The client's protocol version as the player's network manager gives it; 47, a 1.8 client,
     * where the server has no such method.
     */
    public static int getVersion(final Player player) {
        try {
            final Object connection = getConnection(player);
            final Object manager = connection.getClass().getField("networkManager").get(connection);
            // The result is unboxed to int. A missing method or any other failure falls back to
            // 47.
            return (int) manager.getClass().getMethod("getVersion").invoke(manager);
        } catch (Exception ex) {
            return 47;
        }
    }
}
