package anticheat;

import net.minecraft.util.io.netty.channel.ChannelDuplexHandler;
import net.minecraft.util.io.netty.channel.ChannelHandlerContext;
import net.minecraft.util.io.netty.channel.ChannelPromise;

import org.bukkit.entity.Player;

/**
 * Per-player handler that can drop outgoing and incoming packets before they reach the rest of the
 * pipeline.
 */
public final class PacketInterceptor2 extends ChannelDuplexHandler {
  private Player player;
  
  public PacketInterceptor2(Player p) {
    this.player = p;
  }
  
  @Override
  public final void write(ChannelHandlerContext channelHandlerContext, Object packet, ChannelPromise channelPromise) throws Exception {
    // While verbose is set, nothing is passed on, whatever the handler would decide.
    if (Check.verbose)
      return;
    // Debug mode bypasses the handler and forwards every packet.
    if (!Check.debugMode && !PacketFilter.filterSent(this.player, packet))
      return; 
    super.write(channelHandlerContext, packet, channelPromise);
  }
  
  @Override
  public final void channelRead(ChannelHandlerContext channelHandlerContext, Object packet) throws Exception {
    if (Check.verbose)
      return;
    // A false result from the handler drops the incoming packet.
    if (!Check.debugMode && !PacketFilter.filterReceived(this.player, packet))
      return; 
    super.channelRead(channelHandlerContext, packet);
  }
}
