package me.ralrira.pac;

import java.util.ArrayList;
import java.util.List;

import me.ralrira.pac.api.Check;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

import anticheat.ChannelInjector;
import anticheat.ChannelInjector2;
import anticheat.CheckManager;
import anticheat.Keys;
import anticheat.ReflectionHandler;
import anticheat.TpsMonitor;
import anticheat.TpsScheduler;

/**
 * The plug-in that the server enables: starts the checks, their listener, the TPS timers and the
 * channel injector.
 */
public class Main extends JavaPlugin
{
    public static boolean flowGuard = false, flowToggle = false;
    /**
     * The plug-ins that constructed PACAPI, and the checks they added.
     */
    public static List<Plugin> plugins = new ArrayList<>();
    public static List<Check> checks = new ArrayList<>();
    public static String version;
    public static TpsMonitor tpsMonitor;
    public static CheckManager checkManager;
    /**
     * Puts the packet interceptor into each player's channel: the relocated netty's on 1.7 servers.
     */
    public static ReflectionHandler injector;
    private static Main instance;

    public static Main getInstance()
    {
        return instance;
    }

    @Override
    public void onEnable()
    {
        // Set first, so code run from the later steps can use getInstance().
        instance = this;
        version = getDescription().getVersion();
        // Only a package starting with v1_7 gets the relocated netty. Every other version, e.g.
        // v1_8_R3, gets io.netty.
        injector = Keys.getServerVersion().startsWith("v1_7") ? new ChannelInjector2() : new ChannelInjector();
        tpsMonitor = new TpsMonitor();
        // Built after injector and tpsMonitor exist, since its join handler uses the injector.
        checkManager = new CheckManager();
        getServer().getPluginManager().registerEvents(checkManager, this);
        // Constructed only for what its constructor does, and no reference is kept.
        new TpsScheduler();
    }

    /**
     * The client's protocol version is not needed to move the player on this server.
     */
    public static void teleport(Player player, int version, Location location)
    {
        player.teleport(location);
    }
}
