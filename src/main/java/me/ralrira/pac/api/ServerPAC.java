/*
 * Exposes server-wide values: the plugins recorded by PACAPI, the TPS held by Main's monitor, and
 * the server version from Keys.
 */
package me.ralrira.pac.api;

import java.util.List;

import me.ralrira.pac.Main;

import anticheat.Keys;

public class ServerPAC
{

    public List getPlugins()
    {
        return Main.plugins;
    }

    public double getTPS()
    {
        return Main.tpsMonitor.tps;
    }

    public String getVersion()
    {
        return Keys.getServerVersion();
    }
}
