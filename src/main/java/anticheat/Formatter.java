package anticheat;

import java.util.ArrayList;
import java.util.Locale;

import org.bukkit.entity.Player;

/**
 * Number formats for alert texts.
 */
public final class Formatter {
    private Player player;
    private final ArrayList cache = new ArrayList();
    private int taskId;

    public static String format(final double value) {
        // Locale.ROOT keeps a dot as the decimal mark on any server locale, e.g. 3.14159 gives
        // "3.14".
        return String.format(Locale.ROOT, "%.2f", value);
    }

    public static String formatPrecise(final double value) {
        // Four places, e.g. 0.123456 gives "0.1235".
        return String.format(Locale.ROOT, "%.4f", value);
    }

    public final Player getPlayer() {
        return this.player;
    }

    static ArrayList getCache(final Formatter formatter) {
        return formatter.cache;
    }

    static int getTaskId(final Formatter formatter) {
        return formatter.taskId;
    }
}
