package anticheat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import io.netty.channel.embedded.EmbeddedChannel;

import me.ralrira.pac.api.event.PlayerPacketReceivedEvent;

import net.minecraft.util.io.netty.channel.Channel;
import net.minecraft.util.io.netty.channel.ChannelDuplexHandler;
import net.minecraft.util.io.netty.channel.ChannelHandlerContext;
import net.minecraft.util.io.netty.channel.ChannelPipeline;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PacketInterceptionTest {
    /**
     * A packet with the field names of a 1.8 server's movement packet.
     */
    static final class MovePacket {
        double x;
        double y;
        double z;
        float yaw;
        float pitch;
        /**
         * The on-ground flag, as Keys.onGroundKey names it.
         */
        boolean f;
    }

    public static final class PacketListener implements Listener {
        boolean cancelRaw;
        boolean cancelReceived;
        final List<Object> events = new ArrayList<>();

        @EventHandler
        public void onRaw(final CancellablePlayerEvent event) {
            this.events.add(event);
            // Cancels only when cancelRaw is set, so one listener serves both the passing and the
            // cancelling cases.
            event.setCancelled(this.cancelRaw);
        }

        @EventHandler
        public void onReceived(final PlayerPacketReceivedEvent event) {
            // Records the server's packet object, not the event, so tests can compare it by
            // identity.
            this.events.add(event.getPacket().getValue());
            event.setCancelled(this.cancelReceived);
        }
    }

    /**
     * The relocated netty's stand-in for a 1.7 server's network manager and its packet_handler.
     */
    public static final class Manager extends ChannelDuplexHandler {
        /**
         * Public because ChannelInjector2 reaches it through getField, which sees public fields
         * only.
         */
        public final Channel channel = new Channel();
        final List<Object> received = new ArrayList<>();

        @Override
        public void channelRead(final ChannelHandlerContext ctx, final Object msg) {
            // Does not pass msg on, so this is the end of the inbound chain.
            this.received.add(msg);
        }
    }

    public static final class Connection {
        /**
         * Public and named networkManager, matching the field the injectors look up.
         */
        public final Manager networkManager = new Manager();
    }

    private CraftServer server;
    private CraftPlayer steve;
    private final PacketListener listener = new PacketListener();

    @BeforeEach
    void start() throws Exception {
        this.server = new CraftServer();
        this.server.load();
        this.steve = this.server.join("Steve");
        // Each test gets a new listener instance, so events from one test never count in another.
        Bukkit.getPluginManager().registerEvents(this.listener, null);
    }

    @Test
    void incomingPacketFiresTheRawEventsAndReachesPacketHandler() {
        final Object packet = new Object();
        assertTrue(this.server.packet(this.steve, packet));
        // Each packet fires two events: the raw CancellablePlayerEvent first, then the received
        // event carrying the packet.
        assertEquals(2, this.listener.events.size());
        assertTrue(this.listener.events.get(0) instanceof CancellablePlayerEvent);
        assertSame(packet, this.listener.events.get(1));
    }

    @Test
    void packetWhoseEventIsCancelledGoesNoFurther() {
        this.listener.cancelReceived = true;
        assertFalse(this.server.packet(this.steve, new Object()));
        this.listener.cancelReceived = false;
        this.listener.cancelRaw = true;
        assertFalse(this.server.packet(this.steve, new Object()));
        // The first packet fires a raw and a received event. A cancelled raw event stops the
        // second packet before its received event, giving 3.
        assertEquals(3, this.listener.events.size());
    }

    @Test
    void outgoingPacketPassesAndQuitRemovesTheInterceptor() {
        final EmbeddedChannel channel = (EmbeddedChannel) this.steve.getHandle().playerConnection.networkManager.channel;
        final Object packet = new Object();
        // An outbound write passes through the interceptor unchanged.
        channel.writeOutbound(packet);
        assertSame(packet, channel.readOutbound());
        this.server.quit(this.steve);
        // With the handler gone, the next packet fires no events and still reaches the server.
        assertNull(channel.pipeline().get(ChannelInjector.NAME));
        assertTrue(this.server.packet(this.steve, new Object()));
        assertTrue(this.listener.events.isEmpty());
    }

    @Test
    void debugModeStillDeliversPacketsBothWays() {
        final EmbeddedChannel channel = (EmbeddedChannel) this.steve.getHandle().playerConnection.networkManager.channel;
        final Object packet = new Object();
        // Reset in finally, so a failure never leaves the static flag on for later tests.
        Check.debugMode = true;
        try {
            assertTrue(this.server.packet(this.steve, new Object()));
            channel.writeOutbound(packet);
        } finally {
            Check.debugMode = false;
        }
        assertSame(packet, channel.readOutbound());
    }

    @Test
    void relocatedInjectorAddsPacketInterceptor2BeforePacketHandler() throws Exception {
        final Connection connection = new Connection();
        final ChannelPipeline pipeline = connection.networkManager.channel.pipeline();
        pipeline.addLast("packet_handler", connection.networkManager);
        // The fields are passed as CheckManager would find them.
        new ChannelInjector2().onJoin(Connection.class.getField("networkManager"), Manager.class.getField("channel"), connection, this.steve);
        assertTrue(pipeline.get(ChannelInjector.NAME) instanceof PacketInterceptor2);

        final Object passed = new Object();
        // This read passes. Once cancelReceived is set, the next read stops before packet_handler,
        // so exactly one is received.
        pipeline.fireChannelRead(passed);
        this.listener.cancelReceived = true;
        pipeline.fireChannelRead(new Object());
        assertEquals(1, connection.networkManager.received.size());
        assertSame(passed, connection.networkManager.received.get(0));
    }

    @Test
    void movementCheckPutsTheServersOnGroundIntoMovementPackets() {
        final MovePacket standing = new MovePacket();
        final MovePacket flying = new MovePacket();
        // The assertions below expect standing to end with f true and flying with f false,
        // whatever f each packet started with.
        flying.y = 3.0;
        flying.f = true;
        for (final MovePacket packet : new MovePacket[] {standing, flying}) {
            Bukkit.getPluginManager().callEvent(new ClientPacket(this.steve, new PositionData(packet), packet));
        }
        assertTrue(standing.f);
        assertFalse(flying.f);

        // Reset in finally. The test passes only if no listener throws, which Bukkit would log as
        // "Could not pass event".
        Check.verbose = true;
        try {
            Bukkit.getPluginManager().callEvent(new ClientPacket(this.steve, new PositionData(flying), flying));
        } finally {
            Check.verbose = false;
        }
        assertTrue(this.server.console.stream().noneMatch(m -> m.startsWith("Could not pass event")));
    }
}
