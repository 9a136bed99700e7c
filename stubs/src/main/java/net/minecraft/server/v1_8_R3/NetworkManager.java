package net.minecraft.server.v1_8_R3;

import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.channel.ChannelOutboundHandlerAdapter;
import io.netty.channel.ChannelPromise;
import io.netty.channel.embedded.EmbeddedChannel;

import java.util.function.Consumer;

/** Stand-in for the Minecraft 1.8 server: a channel's packet_handler; the client takes what is written. */
public class NetworkManager extends ChannelInboundHandlerAdapter {
    public final Channel channel = new EmbeddedChannel();

    public NetworkManager(final Consumer<Object> client) {
        // Unlike the 1.8 encoder, writes are not serialised: each object reaches the client as is.
        channel.pipeline().addLast("encoder", new ChannelOutboundHandlerAdapter() {
            @Override
            public void write(final ChannelHandlerContext ctx, final Object msg, final ChannelPromise promise) {
                client.accept(msg);
                promise.setSuccess();
            }
        });
        channel.pipeline().addLast("packet_handler", this);
    }
}
