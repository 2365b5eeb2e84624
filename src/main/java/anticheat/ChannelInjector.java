package anticheat;

import java.lang.reflect.Field;

import io.netty.channel.Channel;
import io.netty.channel.ChannelPipeline;

import org.bukkit.entity.Player;

/**
 * Puts PacketInterceptor into a player's io.netty channel (1.8 servers).
 */
public final class ChannelInjector implements ReflectionHandler {
    /**
     * This name is shared with ChannelInjector2, so either injector's onQuit finds and removes the
     * same handler.
     */
    static final String NAME = "pac_interceptor";

    @Override
    public Object apply(final Field managerField, final Field channelField, final Object connection) {
        return channel(managerField, channelField, connection);
    }

    /**
     * The channel held by the network manager in the connection's manager field.
     */
    static Object channel(final Field managerField, final Field channelField, final Object connection) {
        try {
            // There are two hops here: the manager field gives the network manager, and its
            // channel field gives the channel.
            return channelField.get(managerField.get(connection));
        } catch (IllegalAccessException ex) {
            // Wraps the checked access error so that callers need not declare it.
            throw new IllegalStateException(ex);
        }
    }

    /**
     * The interceptor goes before packet_handler, so it sees each inbound packet before the server
     * does. Netty's addBefore throws if NAME is already present or packet_handler is absent.
     */
    @Override
    public void onJoin(final Field managerField, final Field channelField, final Object connection, final Player player) {
        ((Channel) apply(managerField, channelField, connection)).pipeline().addBefore("packet_handler", NAME, new PacketInterceptor(player));
    }

    @Override
    public void onQuit(final Field managerField, final Field channelField, final Object connection, final Player player) {
        final ChannelPipeline pipeline = ((Channel) apply(managerField, channelField, connection)).pipeline();
        // This check comes first because Netty's remove(String) throws when no handler has that
        // name, e.g. on a quit after a failed join.
        if (pipeline.get(NAME) != null) {
            pipeline.remove(NAME);
        }
    }
}
