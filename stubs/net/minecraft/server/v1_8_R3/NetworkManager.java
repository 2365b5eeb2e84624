/* Stand-in of the Minecraft server (net.minecraft.server internals that the plug-in reaches by reflection); not a server. */
package net.minecraft.server.v1_8_R3;

import java.util.ArrayList;
import java.util.List;

import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.channel.embedded.EmbeddedChannel;

/** The server's packet_handler at the end of a real netty channel; it keeps the packets that reach it. */
public class NetworkManager extends ChannelInboundHandlerAdapter {
    /** A packet of no type that the plug-in knows. */
    public static final class StandInPacket {
    }

    public Channel channel = new EmbeddedChannel();
    public final List<Object> received = new ArrayList<>();

    NetworkManager() {
        channel.pipeline().addLast("packet_handler", this);
    }

    @Override
    public void channelRead(ChannelHandlerContext ctx, Object packet) {
        received.add(packet);
    }

    /** The protocol version of the client: 47 is a 1.8 client. */
    public int getVersion() {
        return 47;
    }
}
