package anticheat;

import me.ralrira.pac.ViolationInfo;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/**
 * Tells online players holding the alerts permission, and the console, that a player was flagged.
 */
public final class AlertSender {
    public static final String PERMISSION = "pac.alerts";

    /**
     * Alerts only when the flag is true, and the text carries no violation level.
     */
    public static void send(final ViolationInfo info, final boolean alert) {
        if (alert) {
            broadcast(text(info.getName(), info.getOwnerName(), info.getDescription()));
        }
    }

    /**
     * A level of 0 alerts nobody.
     */
    public static void send(final ViolationInfo info, final int level) {
        if (level > 0) {
            broadcast(text(info.getName(), info.getOwnerName(), info.getDescription()) + " (VL " + level + ")");
        }
    }

    /**
     * An alert from another plug-in's check.
     */
    public static void send(final me.ralrira.pac.api.Check check, final Player player, final String hackType, final int vl) {
        broadcast(text(player.getName(), check.getName(), hackType) + " (VL " + vl + ")");
    }

    /**
     * A null or empty description ends the text at the check's name, e.g. "[PAC] Steve failed
     * Combat".
     */
    private static String text(final String player, final String check, final String description) {
        final String detail = description == null || description.isEmpty() ? "" : ": " + description;
        return "[PAC] " + player + " failed " + check + detail;
    }

    private static void broadcast(final String message) {
        // Only players holding PERMISSION get the message.
        for (final Player player : Bukkit.getOnlinePlayers()) {
            if (player.hasPermission(PERMISSION)) {
                player.sendMessage(message);
            }
        }
        // The console always gets the message, even when no online player holds the permission.
        Bukkit.getConsoleSender().sendMessage(message);
    }
}
