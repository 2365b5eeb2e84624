/* Stand-in of the 1.7 Minecraft server's relocated netty (net.minecraft.util.io.netty): a plain in-order pipeline; not netty. */
package net.minecraft.util.io.netty.channel;

public interface ChannelHandlerContext {
    void fireChannelRead(Object msg) throws Exception;

    void write(Object msg, ChannelPromise promise) throws Exception;
}
