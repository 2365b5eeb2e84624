package anticheat;

import java.lang.reflect.Field;

import io.netty.channel.Channel;
import io.netty.channel.ChannelPipeline;

import org.bukkit.entity.Player;

/**
 * Puts PacketInterceptor into a player's io.netty channel (1.8 servers).
 */
public final class ChannelInjector implements ReflectionHandler {
    static final String NAME = "pac_interceptor";

    @Override
    public Object apply(final Field first, final Field second, final Object target) {
        return channel(first, second, target);
    }

    /**
     * The channel in the second field of the object in the target's first field.
     */
    static Object channel(final Field first, final Field second, final Object target) {
        try {
            return second.get(first.get(target));
        } catch (IllegalAccessException ex) {
            throw new IllegalStateException(ex);
        }
    }

    @Override
    public void onJoin(final Field first, final Field second, final Object target, final Player player) {
        ((Channel) apply(first, second, target)).pipeline().addBefore("packet_handler", NAME, new PacketInterceptor(player));
    }

    @Override
    public void onQuit(final Field first, final Field second, final Object target, final Player player) {
        final ChannelPipeline pipeline = ((Channel) apply(first, second, target)).pipeline();
        if (pipeline.get(NAME) != null) {
            pipeline.remove(NAME);
        }
    }
}
