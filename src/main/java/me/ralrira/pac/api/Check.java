/*
 * Base for named checks that are also Bukkit listeners, so PACAPI can register them for events;
 * sendNotification hands an alert to AlertSender.
 */
package me.ralrira.pac.api;

import me.ralrira.pac.api.utils.Attribute;

import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

import anticheat.AlertSender;

public class Check implements Listener
{
    private String name;
    /**
     * Shared flags read and rewritten by the PACAPI and PlayerPAC constructors and checked by
     * removeCheck.
     */
    public static boolean syncGuard = false, initGuard = false;

    public Check(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    public void sendNotification(Player holder, String hackType, int vl, Attribute[] attributes)
    {
        AlertSender.send(this, holder, hackType, vl);
    }

}
