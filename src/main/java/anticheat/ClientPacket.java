package anticheat;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;
import org.bukkit.event.player.PlayerEvent;

/**
 * A packet from the player whose type PacketFilter recognised; the payload is its holder.
 */
public final class ClientPacket extends PlayerEvent implements Cancellable {
    /**
     * Bukkit finds a custom event's listeners through this list and the static getHandlerList, so
     * both must return it.
     */
    private static final HandlerList HANDLERS = new HandlerList();
    private boolean cancelled;
    /**
     * Not final, so a listener may swap the holder with setPayload while getAlternate keeps the
     * original packet.
     */
    private Object payload;
    private final Object packet;

    /**
     * Takes a BaseHolder, yet setPayload accepts any object.
     */
    public ClientPacket(final Player player, final BaseHolder payload, final Object packet) {
        super(player);
        this.payload = payload;
        this.packet = packet;
    }

    public final Object getPayload() {
        return this.payload;
    }

    public final void setPayload(final Object payload) {
        this.payload = payload;
    }

    /**
     * The packet itself.
     */
    public final Object getAlternate() {
        return this.packet;
    }

    public final boolean isCancelled() {
        return this.cancelled;
    }

    public final void setCancelled(final boolean cancelled) {
        this.cancelled = cancelled;
    }

    public final HandlerList getHandlers() {
        return HANDLERS;
    }

    public static HandlerList getHandlerList() {
        return HANDLERS;
    }
}
