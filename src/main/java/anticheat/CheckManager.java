package anticheat;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import me.ralrira.pac.Main;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerAnimationEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;

/**
 * The plug-in's one listener: keeps the players' data and hands events to the checks.
 */
public final class CheckManager implements Listener {
    /**
     * The checks get each event in this order, and every handler loops over this list.
     */
    public final List<Check> checks = new ArrayList<>();

    public CheckManager() {
        this.checks.add(new CombatCheck());
        this.checks.add(new MovementCheck());
        this.checks.add(new PitchCheck());
    }

    @EventHandler
    public void onJoin(final PlayerJoinEvent event) {
        // Tracked before the interceptor goes in. getData would create the entry on first use
        // anyway.
        PlayerUtil.track(event.getPlayer());
        inject(event.getPlayer(), true);
    }

    @EventHandler
    public void onQuit(final PlayerQuitEvent event) {
        // The interceptor comes out before the data is dropped. Any later getData for this player
        // would track them again.
        inject(event.getPlayer(), false);
        PlayerUtil.untrack(event.getPlayer());
    }

    /**
     * Finds the player's network manager and its channel field, as on a real server, for the injector.
     */
    private static void inject(final Player player, final boolean join) {
        try {
            final Object connection = PlayerUtil.getConnection(player);
            // getField sees public fields only. A non-public networkManager throws, and the catch
            // below handles it.
            final Field manager = connection.getClass().getField("networkManager");
            Field channel = null;
            // If several fields match, the last one whose type is simply named Channel wins. If
            // none match, channel stays null and setAccessible throws, which is caught below.
            for (final Field field : manager.getType().getDeclaredFields()) {
                if (field.getType().getSimpleName().equals("Channel")) {
                    channel = field;
                }
            }
            channel.setAccessible(true);
            if (join) {
                Main.injector.onJoin(manager, channel, connection, player);
            } else {
                Main.injector.onQuit(manager, channel, connection, player);
            }
        } catch (Exception ex) {
            // Any failure is printed and the player goes without the interceptor, while join and
            // quit handling carry on.
            ex.printStackTrace();
        }
    }

    /**
     * Every check sees the packet, cancelled or not, since this handler does not ignore cancelled
     * events.
     */
    @EventHandler
    public void onPacket(final ClientPacket event) {
        for (final Check check : this.checks) {
            check.onPacket(event);
        }
    }

    /**
     * The move is counted and its rotation sampled before the checks see it.
     */
    @EventHandler
    public void onMove(final PlayerMoveEvent event) {
        // The sample is the destination rotation. It is recorded before any check can cancel the
        // move.
        final CheckService data = PlayerUtil.getData(event.getPlayer());
        final Location to = event.getTo();
        data.addMove(new MoveSample(to.getYaw(), to.getPitch()));
        // Counts moves, while onAnimation counts arm swings in currentCount.
        data.currentSecondaryCount++;
        for (final Check check : this.checks) {
            check.onPlayerMove(event);
        }
    }

    @EventHandler
    public void onAnimation(final PlayerAnimationEvent event) {
        PlayerUtil.getData(event.getPlayer()).currentCount++;
    }

    @EventHandler
    public void onInteract(final PlayerInteractEvent event) {
        for (final Check check : this.checks) {
            check.onInteract(event);
        }
    }

    @EventHandler
    public void onDamage(final EntityDamageByEntityEvent event) {
        for (final Check check : this.checks) {
            check.onDamage(event);
        }
    }
}
