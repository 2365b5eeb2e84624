/*
 * A Bukkit player event that carries an arbitrary data object and a cancelled flag that listeners
 * may set. One static handler list is shared by all instances and is returned by both getHandlers
 * and getHandlerList, which the Bukkit event system expects.
 */
package anticheat;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;
import org.bukkit.event.player.PlayerEvent;

public final class CancellablePlayerEvent extends PlayerEvent implements Cancellable
{
    /**
     * Created once in the static block below, before any instance of the event can exist.
     */
    private static final HandlerList HANDLERS;
    private boolean cancelled;
    private Object data;
    
    public CancellablePlayerEvent(final Player player, final Object data) {
        super(player);
        this.data = data;
    }
    
    public final Object getData() {
        return this.data;
    }
    
    private void setData(final BaseHolder data) {
        this.data = data;
    }
    
    public final boolean isCancelled() {
        return this.cancelled;
    }
    
    public final void setCancelled(final boolean cancelled) {
        this.cancelled = cancelled;
    }
    
    public final HandlerList getHandlers() {
        return CancellablePlayerEvent.HANDLERS;
    }
    
    private static HandlerList getHandlerList() {
        return CancellablePlayerEvent.HANDLERS;
    }
    
    static {
        HANDLERS = new HandlerList();
    }
}
