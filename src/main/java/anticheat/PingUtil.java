package anticheat;

import org.bukkit.entity.Player;

public final class PingUtil {
    /**
     * The server's ping of the player's handle; -1 when it cannot be read.
     */
    public static int getPing(final Player player) {
        try {
            final Object handle = PlayerUtil.getHandle(player);
            // Reads the handle's public ping field. Any reflection failure, a null handle
            // included, gives -1.
            return handle.getClass().getField("ping").getInt(handle);
        } catch (Exception ex) {
            return -1;
        }
    }
}
