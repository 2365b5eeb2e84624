package anticheat;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;
import org.bukkit.event.player.PlayerEvent;

/**
 * A packet to the player whose type PacketFilter recognised.
 */
public final class PacketSendEvent extends PlayerEvent implements Cancellable {
    /**
     * Each event class needs its own HandlerList, returned by both getHandlers and the static
     * getHandlerList.
     */
    private static final HandlerList HANDLERS = new HandlerList();
    private boolean cancelled;
    /**
     * Final, unlike ClientPacket's payload, and it has no getter.
     */
    private final BaseHolder payload;
    private final Object packet;

    /**
     * The outgoing counterpart of ClientPacket.
     */
    public PacketSendEvent(final Player player, final BaseHolder payload, final Object packet) {
        super(player);
        this.payload = payload;
        this.packet = packet;
    }

    public final Object getPacket() {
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
