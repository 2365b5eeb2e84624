/* Stand-in of the 1.7 Minecraft server's relocated netty (net.minecraft.util.io.netty): a plain in-order pipeline; not netty. */
package net.minecraft.util.io.netty.channel;

/** Passes reads towards the tail and writes towards the head. */
public class ChannelDuplexHandler {
    public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
        ctx.fireChannelRead(msg);
    }

    public void write(ChannelHandlerContext ctx, Object msg, ChannelPromise promise) throws Exception {
        ctx.write(msg, promise);
    }
}
