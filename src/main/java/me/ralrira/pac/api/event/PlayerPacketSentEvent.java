/*
 * Cancellable Bukkit player event for an outgoing packet; listeners can read the packet and cancel
 * it, and the cancelled flag starts false.
 */
package me.ralrira.pac.api.event;

import me.ralrira.pac.api.utils.Packet;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;
import org.bukkit.event.player.PlayerEvent;

public class PlayerPacketSentEvent extends PlayerEvent implements Cancellable
{

    private Packet packet;
    private boolean cancelled;
    private static final HandlerList handlerList = new HandlerList();


    public PlayerPacketSentEvent(Player player, Packet packet)
    {
        super(player);
        this.packet = packet;
    }

    public Packet getPacket()
    {
        return packet;
    }

    @Override
    public boolean isCancelled()
    {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancelled)
    {
        this.cancelled = cancelled;
    }

    @Override
    public HandlerList getHandlers()
    {
        return handlerList;
    }
    /**
     * Bukkit looks this static method up by reflection when registering listeners, so it must stay
     * static and return the same list as getHandlers.
     */
    public static HandlerList getHandlerList()
    {
        return handlerList;
    }
}
