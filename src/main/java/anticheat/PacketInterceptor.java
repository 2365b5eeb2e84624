/*
 * A Netty handler bound to one player that sits in the channel pipeline and sends outgoing writes
 * and incoming reads through PacketFilter. When filtering applies and the filter returns false,
 * super is not called, so the packet is dropped and never reaches the next handler.
 */
package anticheat;

import io.netty.channel.ChannelDuplexHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelPromise;

import org.bukkit.entity.Player;

public final class PacketInterceptor extends ChannelDuplexHandler
{
    private Player player;
    
    public PacketInterceptor(final Player player) {
        this.player = player;
    }
    
    @Override
    public final void write(final ChannelHandlerContext channelHandlerContext, final Object packet, final ChannelPromise channelPromise) throws Exception {
        // In debug mode, or when verbose is set, every packet is forwarded without filtering; the
        // filter decides only when both flags are off.
        if (Check.debugMode) {
            super.write(channelHandlerContext, packet, channelPromise);
            return;
        }
        if (!Check.verbose) {
            if (!PacketFilter.filterSent(this.player, packet)) {
                return;
            }
        }
        super.write(channelHandlerContext, packet, channelPromise);
    }
    
    @Override
    public final void channelRead(final ChannelHandlerContext channelHandlerContext, final Object packet) throws Exception {
        // Same gate as write, applied to inbound packets through filterReceived.
        if (Check.debugMode) {
            super.channelRead(channelHandlerContext, packet);
            return;
        }
        if (!Check.verbose) {
            if (!PacketFilter.filterReceived(this.player, packet)) {
                return;
            }
        }
        super.channelRead(channelHandlerContext, packet);
    }
}
