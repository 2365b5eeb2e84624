/*
 * Entry point another plugin builds with its Plugin to reach player and server views and to add or
 * remove checks in the shared Main.checks list. Unless Check.initGuard is set, the constructor
 * records the caller in Main.plugins and creates the ServerPAC that getServer returns; with the
 * guard set it only rewrites BaseHolder state and server stays null.
 */
package me.ralrira.pac.api;

import java.util.List;

import me.ralrira.pac.Main;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;
import org.bukkit.plugin.Plugin;

import anticheat.BaseHolder;

public class PACAPI
{
    private Plugin plugin;
    private ServerPAC server;

    public PACAPI(final Plugin plugin)
    {
        boolean guard = Check.initGuard;
        boolean sync = Check.syncGuard;
        this.plugin = plugin;
        boolean registered = Main.plugins.contains(plugin);
        // Only this branch creates the server; with sync set the plugin list is left unchanged and
        // the holder counter goes up instead.
        if (!guard)
        {
            if (!sync)
            {
                // Re-adding moves an already registered plugin to the end of the list
                if (registered)
                {
                    Main.plugins.remove(plugin);
                }
                Main.plugins.add(this.plugin);
            }
            this.server = new ServerPAC();
            if (sync)
            {
                BaseHolder.counter++;
            }
        }
        else
        {
            // The counter becomes 2 if the plugin was already listed and 1 otherwise, and enabled
            // is flipped.
            BaseHolder.counter = (registered ? 1 : 0) + 1;
            BaseHolder.enabled = !BaseHolder.enabled;
        }
    }


    public PlayerPAC getPlayer(final Player player)
    {
        return new PlayerPAC(player);
    }

    public int getVersionAPI()
    {
        return 1;
    }

    public ServerPAC getServer()
    {
        return this.server;
    }

    public String getVersionPAC()
    {
        return Main.version;
    }

    public Plugin getPlugin()
    {
        // Returns Main's instance, not the plugin given to the constructor, so added checks
        // register their listeners under it.
        return Main.getInstance();
    }

    public void addCheck(final Check check)
    {
        Main.checks.add(check);
        Bukkit.getServer().getPluginManager().registerEvents(check, this.getPlugin());
    }

    public boolean removeCheck(final Check check)
    {
        boolean contains = Main.checks.contains(check);
        // While syncGuard is set, only reports whether the check is listed and removes nothing.
        if (Check.syncGuard)
        {
            return contains;
        }
        if (!contains)
    	{
    		return false;
    	}
    	else
    	{
    		Main.checks.remove(check);
    		HandlerList.unregisterAll(check);
    		return true;
    	}
    }

    public List getCheckList()
    {
        return Main.checks;
    }
}
