package anticheat;

import java.lang.reflect.Field;

import net.minecraft.util.io.netty.channel.Channel;
import net.minecraft.util.io.netty.channel.ChannelPipeline;

import org.bukkit.entity.Player;

/**
 * Puts PacketInterceptor2 into a player's channel of the relocated netty (1.7 servers).
 */
public final class ChannelInjector2 implements ReflectionHandler {
    /**
     * Same field read as ChannelInjector. The cast to the relocated Channel happens in the
     * callers.
     */
    @Override
    public Object apply(final Field managerField, final Field channelField, final Object connection) {
        return ChannelInjector.channel(managerField, channelField, connection);
    }

    /**
     * Uses ChannelInjector.NAME so that both netty flavours use one handler name.
     */
    @Override
    public void onJoin(final Field managerField, final Field channelField, final Object connection, final Player player) {
        ((Channel) apply(managerField, channelField, connection)).pipeline().addBefore("packet_handler", ChannelInjector.NAME, new PacketInterceptor2(player));
    }

    @Override
    public void onQuit(final Field managerField, final Field channelField, final Object connection, final Player player) {
        final ChannelPipeline pipeline = ((Channel) apply(managerField, channelField, connection)).pipeline();
        // Guarded because removing a handler that is not there throws.
        if (pipeline.get(ChannelInjector.NAME) != null) {
            pipeline.remove(ChannelInjector.NAME);
        }
    }
}
