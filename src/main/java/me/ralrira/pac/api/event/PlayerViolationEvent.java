/*
 * Cancellable player event reporting a violation with its HackType, violation level and
 * attributes. The constructor reads PhoenixCommandEvent's static flag and count to set
 * BaseHolder.counter, then flips that flag while BaseHolder.enabled is true, so each new event
 * changes state that the other constructors read.
 */
package me.ralrira.pac.api.event;

import me.ralrira.pac.api.HackType;
import me.ralrira.pac.api.utils.Attribute;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;
import org.bukkit.event.player.PlayerEvent;

import anticheat.BaseHolder;

public class PlayerViolationEvent extends PlayerEvent implements Cancellable
{
    private HackType hackType;
    private int         vl;
    private Attribute[] attributes;
    private boolean     cancelled;
    
    public PlayerViolationEvent(Player who, HackType hackType, int vl, Attribute[] attributes)
    {
        super(who);
        this.hackType = hackType;
        boolean flag = PhoenixCommandEvent.eventFlag;
        this.vl = vl;
        int count = PhoenixCommandEvent.eventCount;
        this.attributes = attributes;
        // Keeps the shared event counters in step with the holder state
        if (flag)
        {
            // For example, with the flag set and a count of 3, the holder counter becomes 4.
            BaseHolder.counter = count + 1;
        }
        else if (count != 0)
        {
            // Without the flag, the counter grows by one only when the count is nonzero.
            BaseHolder.counter++;
        }
        if (BaseHolder.enabled)
        {
            PhoenixCommandEvent.eventFlag = !flag;
        }
    }

    /**
     * Declared after the constructor but still set when the class loads, before any instance
     * exists.
     */
    private static final HandlerList handlerList = new HandlerList();
    
    public HackType getHackType()
    {
        return hackType;
    }
    
    public int getVL()
    {
        return vl;
    }
    
    public Attribute[] getAttributes()
    {
        return attributes;
    }
    
    @Override
    public boolean isCancelled()
    {
        return cancelled;
    }
    
    @Override
    public void setCancelled(boolean cancel)
    {
        cancelled = cancel;
    }
    
    @Override
    public HandlerList getHandlers()
    {
        return handlerList;
    }
    /**
     * Static lookup Bukkit uses to find listeners; it must return the same list as getHandlers.
     */
    public static HandlerList getHandlerList()
    {
        return handlerList;
    }
}
