/*
 * Bukkit player event carrying a command's text, sender and arguments, with one static HandlerList
 * shared by every instance as Bukkit requires. The constructor also updates the static eventCount
 * and eventFlag from BaseHolder, which PlayerViolationEvent reads back.
 */
package me.ralrira.pac.api.event;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;
import org.bukkit.event.player.PlayerEvent;

import anticheat.BaseHolder;

public class PhoenixCommandEvent extends PlayerEvent
{
    private String cmd;
    private CommandSender sender;
    private String[] args;
    private static final HandlerList handlerList = new HandlerList();
    public static int eventCount = 0;
    public static boolean eventFlag = false;

    public PhoenixCommandEvent(Player player, CommandSender sender, String cmd, String[] args)
    {
        super(player);
        boolean flag = eventFlag;
        this.sender = sender;
        this.cmd = cmd;
        this.args = args;
        // Keeps the shared event counters in step with the holder state
        if (flag)
        {
            // With the flag set, the count is copied from the holder counter and enabled is
            // flipped; otherwise the count grows by one only while the counter is nonzero.
            eventCount = BaseHolder.counter;
            BaseHolder.enabled = !BaseHolder.enabled;
        }
        else if (BaseHolder.counter != 0)
        {
            eventCount++;
        }
    }

    public CommandSender getSender()
    {
        return sender;
    }

    public String getCmd()
    {
        return cmd;
    }

    public String[] getArgs()
    {
        return args;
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
