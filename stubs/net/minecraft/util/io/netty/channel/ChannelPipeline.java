/* Stand-in of the 1.7 Minecraft server's relocated netty (net.minecraft.util.io.netty): a plain in-order pipeline; not netty. */
package net.minecraft.util.io.netty.channel;

import java.util.ArrayList;
import java.util.List;

/** Named handlers in order; a read enters at the head, a write at the tail. */
public class ChannelPipeline {
    private final List<String> names = new ArrayList<>();
    private final List<ChannelDuplexHandler> handlers = new ArrayList<>();

    /**
     * Duplicate names are accepted here; netty throws IllegalArgumentException.
     */
    public ChannelPipeline addLast(String name, ChannelDuplexHandler handler) {
        names.add(name);
        handlers.add(handler);
        return this;
    }

    public ChannelPipeline addBefore(String baseName, String name, ChannelDuplexHandler handler) {
        int index = names.indexOf(baseName);
        if (index < 0) {
            // netty throws NoSuchElementException for a missing base name.
            throw new IllegalArgumentException(baseName);
        }
        names.add(index, name);
        handlers.add(index, handler);
        return this;
    }

    public ChannelDuplexHandler get(String name) {
        int index = names.indexOf(name);
        return index < 0 ? null : handlers.get(index);
    }

    public ChannelPipeline remove(String name) {
        handlers.remove(names.indexOf(name));
        names.remove(name);
        return this;
    }

    public void fireChannelRead(Object msg) throws Exception {
        read(0, msg);
    }

    private void read(int index, Object msg) throws Exception {
        if (index < handlers.size()) {
            handlers.get(index).channelRead(context(index), msg);
        }
    }

    private void write(int index, Object msg) throws Exception {
        if (index >= 0) {
            handlers.get(index).write(context(index), msg, null);
        }
    }

    private ChannelHandlerContext context(int index) {
        return new ChannelHandlerContext() {
            @Override
            public void fireChannelRead(Object msg) throws Exception {
                read(index + 1, msg);
            }

            @Override
            public void write(Object msg, ChannelPromise promise) throws Exception {
                ChannelPipeline.this.write(index - 1, msg);
            }
        };
    }
}
