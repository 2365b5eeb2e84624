/* Stand-in of another plug-in on the Minecraft server, using the anti-cheat's API; part of the stand-in server. */
package example;

import me.ralrira.pac.api.PACAPI;
import me.ralrira.pac.api.PlayerPAC;
import me.ralrira.pac.api.event.PlayerViolationEvent;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public final class ExamplePlugin extends JavaPlugin implements Listener {
    private PACAPI api;

    @Override
    public void onEnable() {
        api = new PACAPI(this);
        getServer().getPluginManager().registerEvents(this, this);
    }

    @EventHandler
    public void onViolation(PlayerViolationEvent event) {
        getServer().getConsoleSender().sendMessage("[Example] violation: " + event.getPlayer().getName() + " "
                + event.getHackType() + " VL " + event.getVL() + ", " + event.getAttributes().length + " attributes");
    }

    /** Prints what the API tells about the server and the player. */
    public void report(Player player) {
        PlayerPAC pac = api.getPlayer(player);
        getServer().getConsoleSender().sendMessage("[Example] TPS " + String.format("%.2f", api.getServer().getTPS()) + ", server "
                + api.getServer().getVersion() + ", API " + api.getVersionAPI() + ", plug-in " + api.getVersionPAC()
                + ", " + api.getServer().getPlugins().size() + " plug-ins registered");
        getServer().getConsoleSender().sendMessage("[Example] " + player.getName() + ": CPS " + pac.getCPS()
                + ", movement rate " + pac.getMovementPacketRate() + ", ping " + pac.getPing() + ", on ground "
                + pac.isOnGround());
    }
}
