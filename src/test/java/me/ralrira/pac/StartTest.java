package me.ralrira.pac;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import io.netty.channel.ChannelPipeline;

import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.event.HandlerList;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.junit.jupiter.api.Test;

import anticheat.ClientPacket;
import anticheat.CombatCheck;
import anticheat.MovementCheck;
import anticheat.PacketInterceptor;
import anticheat.PitchCheck;

class StartTest
{
    @Test
    void enablingStartsTheChecksTheirListenerTheTimersAndTheInterceptor() throws Exception
    {
        CraftServer server = new CraftServer();
        server.load();

        // Checks must be registered in this order: combat, movement, pitch.
        List<Class<?>> checks = Main.checkManager.checks.stream().map(Object::getClass).collect(Collectors.toList());
        assertEquals(Arrays.asList(CombatCheck.class, MovementCheck.class, PitchCheck.class), checks);
        for (HandlerList list : Arrays.asList(ClientPacket.getHandlerList(), PlayerMoveEvent.getHandlerList(),
                PlayerInteractEvent.getHandlerList(), EntityDamageByEntityEvent.getHandlerList()))
        {
            // The check manager itself is the listener on each of these four handler lists.
            assertTrue(list.getRegisteredListeners().stream().anyMatch(e -> e.getKey() == Main.checkManager));
        }
        // Enabling schedules exactly three tasks.
        assertEquals(3, server.getScheduler().getPendingTaskCount());

        CraftPlayer steve = server.join("Steve");
        ChannelPipeline pipeline = steve.getHandle().playerConnection.networkManager.channel.pipeline();
        assertTrue(pipeline.get("pac_interceptor") instanceof PacketInterceptor);
        // The interceptor must sit directly before packet_handler so it sees each incoming packet
        // first.
        assertEquals(pipeline.names().indexOf("packet_handler") - 1, pipeline.names().indexOf("pac_interceptor"));
    }
}
