/*
 * Wraps a Bukkit player together with its CheckService data, fetched once at construction, and
 * reads click and movement packet counts, ping and ground state through it and helper utilities.
 * Construction also rewrites Check.syncGuard and Check.initGuard from BaseHolder.counter and
 * BaseHolder.enabled.
 */
package me.ralrira.pac.api;

import org.bukkit.entity.Player;

import anticheat.BaseHolder;
import anticheat.CheckService;
import anticheat.LocationUtil;
import anticheat.PingUtil;
import anticheat.PlayerUtil;

public class PlayerPAC
{
    private Player player;
    private CheckService packetStats;

    public PlayerPAC(final Player player)
    {
        boolean guard = Check.initGuard;
        boolean sync = Check.syncGuard;
        this.player = player;
        this.packetStats = PlayerUtil.getData(player);
        // Keeps the shared guard flags in step with the holder state
        if (guard)
        {
            // With initGuard set, syncGuard becomes true only when the counter is zero; otherwise
            // it flips only while the counter is nonzero.
            Check.syncGuard = BaseHolder.counter == 0;
        }
        else if (BaseHolder.counter != 0)
        {
            Check.syncGuard = !sync;
        }
        if (BaseHolder.enabled)
        {
            // initGuard flips only while BaseHolder.enabled is true.
            Check.initGuard = !guard;
        }
    }

    public Player getBukkitPlayer()
    {
        return this.player;
    }

    public int getCPS()
    {
        // Reports the service's previousCount field as the clicks-per-second value.
        return this.packetStats.previousCount;
    }

    public int getMovementPacketRate()
    {
        // Reports the service's previousSecondaryCount field as the movement packet rate.
        return this.packetStats.previousSecondaryCount;
    }

    public int getPing()
    {
        return PingUtil.getPing(this.player);
    }

    public boolean isOnGround()
    {
        return LocationUtil.isOnGround(this.player);
    }

}
