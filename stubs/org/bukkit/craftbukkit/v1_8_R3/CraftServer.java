/* Stand-in of the Minecraft server (CraftBukkit) for building and running the plug-in here; not a server. */
package org.bukkit.craftbukkit.v1_8_R3;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.netty.channel.embedded.EmbeddedChannel;

import net.minecraft.server.v1_8_R3.NetworkManager;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftEntity;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerAnimationEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

import example.ExamplePlugin;

/**
 * The stand-in server: one flat world, players and mobs by name, the plug-in loaded from its plugin.yml.
 * Its main reads command lines from standard input and prints what players and the console are told.
 */
public class CraftServer implements Server {
    /** Solid below y 0, air from y 0 up. */
    public static final World WORLD = (x, y, z) -> () -> y < 0 ? Material.STONE : Material.AIR;
    private static final String USAGE = "usage: join NAME [PERMISSION...] | spawn NAME X Y Z | move NAME X Y Z YAW PITCH"
            + " | swing NAME | click NAME | attack NAME TARGET | packet NAME | ping NAME MS | tick N | api NAME | quit NAME";

    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final Map<String, CraftEntity> entities = new LinkedHashMap<>();
    public final List<String> console = new ArrayList<>();
    private final CommandSender consoleSender = new CommandSender() {
        @Override
        public String getName() {
            return "CONSOLE";
        }

        @Override
        public void sendMessage(String message) {
            console.add(message);
            System.out.println("[console] " + message);
        }

        @Override
        public boolean hasPermission(String permission) {
            return true;
        }
    };
    private ExamplePlugin example;

    public CraftServer() {
        // Unlike CraftBukkit, a new server drops every registered listener, so the plug-ins of an
        // earlier instance stop receiving events.
        HandlerList.unregisterAll();
        Bukkit.setServer(this);
    }

    @Override
    public PluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    @Override
    public Collection<CraftPlayer> getOnlinePlayers() {
        List<CraftPlayer> players = new ArrayList<>();
        for (CraftEntity entity : entities.values()) {
            if (entity instanceof CraftPlayer) {
                players.add((CraftPlayer) entity);
            }
        }
        return players;
    }

    public Collection<CraftEntity> getEntities() {
        return entities.values();
    }

    @Override
    public CommandSender getConsoleSender() {
        return consoleSender;
    }

    /** Loads the plug-in that plugin.yml names, as a server would, then the example plug-in that uses its API. */
    public void load() throws Exception {
        PluginDescriptionFile description = new PluginDescriptionFile(CraftServer.class.getResourceAsStream("/plugin.yml"));
        enable((JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance(), description);
        example = new ExamplePlugin();
        enable(example, new PluginDescriptionFile(new ByteArrayInputStream("name: Example\nversion: 1.0".getBytes(StandardCharsets.UTF_8))));
    }

    private void enable(JavaPlugin plugin, PluginDescriptionFile description) {
        plugin.init(this, description);
        plugin.onEnable();
        consoleSender.sendMessage("Enabled " + description.getName() + " " + description.getVersion());
    }

    private <T extends Event> T call(T event) {
        pluginManager.callEvent(event);
        return event;
    }

    public CraftPlayer join(String name, String... permissions) {
        CraftPlayer player = new CraftPlayer(name, new Location(WORLD, 0, 0, 0), permissions);
        entities.put(name, player);
        call(new PlayerJoinEvent(player));
        return player;
    }

    public CraftEntity spawn(String name, double x, double y, double z) {
        CraftEntity mob = new CraftEntity(name, new Location(WORLD, x, y, z));
        entities.put(name, mob);
        return mob;
    }

    /** The player stands at the destination while the event runs, and back at the start if it is cancelled. */
    public boolean move(CraftPlayer player, double x, double y, double z, float yaw, float pitch) {
        Location from = player.getLocation();
        Location to = new Location(WORLD, x, y, z, yaw, pitch);
        player.setLocation(to);
        boolean cancelled = call(new PlayerMoveEvent(player, from, to.clone())).isCancelled();
        if (cancelled) {
            player.setLocation(from);
        }
        return cancelled;
    }

    public void swing(CraftPlayer player) {
        call(new PlayerAnimationEvent(player));
    }

    public boolean click(CraftPlayer player) {
        return call(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR)).isCancelled();
    }

    public boolean attack(CraftPlayer player, CraftEntity target) {
        return call(new EntityDamageByEntityEvent(player, target)).isCancelled();
    }

    /** Sends one incoming packet through the player's channel; true when the server's packet_handler got it. */
    public boolean packet(CraftPlayer player, Object packet) {
        NetworkManager manager = player.getHandle().playerConnection.networkManager;
        int before = manager.received.size();
        ((EmbeddedChannel) manager.channel).writeInbound(packet);
        return manager.received.size() > before;
    }

    public void quit(CraftPlayer player) {
        call(new PlayerQuitEvent(player));
        player.setOnline(false);
        entities.remove(player.getName());
    }

    /** Runs n ticks; after each, waits the given milliseconds, so no two ticks come closer than that. */
    public void tick(int n, long millis) throws InterruptedException {
        for (int i = 1; i <= n; i++) {
            scheduler.tick();
            long next = System.currentTimeMillis() + millis;
            for (long now; i < n && (now = System.currentTimeMillis()) < next; ) {
                Thread.sleep(next - now);
            }
        }
    }

    private CraftPlayer player(String name) {
        CraftEntity entity = entities.get(name);
        if (!(entity instanceof CraftPlayer)) {
            throw new IllegalArgumentException("no player " + name);
        }
        return (CraftPlayer) entity;
    }

    /** Carries out one command line and prints what it did. */
    public void command(String line) throws InterruptedException {
        String[] a = line.trim().split("\\s+");
        try {
            switch (a[0] + "/" + a.length) {
                case "spawn/5":
                    System.out.println(a[1] + " spawned at " + spawn(a[1], d(a[2]), d(a[3]), d(a[4])).getLocation());
                    return;
                case "move/7":
                    CraftPlayer mover = player(a[1]);
                    boolean cancelled = move(mover, d(a[2]), d(a[3]), d(a[4]), (float) d(a[5]), (float) d(a[6]));
                    System.out.println(a[1] + (cancelled ? "'s move was cancelled; " : " ") + "stands at " + mover.getLocation());
                    return;
                case "swing/2":
                    swing(player(a[1]));
                    System.out.println(a[1] + " swung");
                    return;
                case "click/2":
                    System.out.println(a[1] + (click(player(a[1])) ? "'s click was cancelled" : " clicked"));
                    return;
                case "attack/3":
                    CraftEntity target = entities.get(a[2]);
                    if (target == null) {
                        throw new IllegalArgumentException("no entity " + a[2]);
                    }
                    System.out.println(a[1] + (attack(player(a[1]), target) ? "'s hit on " + a[2] + " was cancelled" : " hit " + a[2]));
                    return;
                case "packet/2":
                    boolean got = packet(player(a[1]), new NetworkManager.StandInPacket());
                    System.out.println(got ? "packet_handler got the packet" : "the packet was dropped before packet_handler");
                    return;
                case "ping/3":
                    player(a[1]).getHandle().ping = Integer.parseInt(a[2]);
                    System.out.println(a[1] + "'s ping is " + a[2] + " ms");
                    return;
                case "tick/2":
                    tick(Integer.parseInt(a[1]), 50);
                    System.out.println("ticked " + a[1] + " times");
                    return;
                case "api/2":
                    example.report(player(a[1]));
                    return;
                case "quit/2":
                    quit(player(a[1]));
                    System.out.println(a[1] + " quit");
                    return;
                default:
                    if (a[0].equals("join") && a.length >= 2) {
                        join(a[1], java.util.Arrays.copyOfRange(a, 2, a.length));
                        System.out.println(a[1] + " joined");
                        return;
                    }
                    System.out.println(USAGE);
            }
        } catch (IllegalArgumentException e) {
            System.out.println(e.getMessage() + "; " + USAGE);
        }
    }

    private static double d(String s) {
        return Double.parseDouble(s);
    }

    public static void main(String[] args) throws Exception {
        CraftServer server = new CraftServer();
        server.load();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (!line.trim().isEmpty()) {
                System.out.println("> " + line.trim());
                server.command(line);
            }
        }
    }
}
