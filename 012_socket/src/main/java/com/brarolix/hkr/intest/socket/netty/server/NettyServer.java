/*
 * Runs a Netty TCP server on the port given to port(), which must be set before start(). Every
 * accepted connection gets a fresh pipeline: the project decoder turns bytes into Message objects,
 * then logging, AuthHandler and ConnManagementHandler forward them with fireChannelRead, and
 * SendMqHandler publishes them to the MQ producer. start blocks until the server channel closes,
 * and close shuts down the shared event loop groups to end it.
 */
package com.brarolix.hkr.intest.socket.netty.server;

import com.brarolix.hkr.intest.bean.parser.db11.decoder.BeijingDB11NettyDecoder;
import com.brarolix.hkr.intest.socket.netty.handler.AuthHandler;
import com.brarolix.hkr.intest.socket.netty.handler.ConnManagementHandler;
import com.brarolix.hkr.intest.socket.netty.handler.SendMqHandler;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import io.netty.handler.logging.LogLevel;
import io.netty.handler.logging.LoggingHandler;

import org.springframework.context.ApplicationContext;

public class NettyServer {
    /**
     * The boss group accepts connections on the listening socket, and the worker group runs the
     * I/O and the handlers of the accepted channels.
     */
    private final EventLoopGroup BOSSGROUP = new NioEventLoopGroup();
    private final EventLoopGroup WORKERGROUP = new NioEventLoopGroup();
    private int port;
    private final ApplicationContext ctx;

    public NettyServer(ApplicationContext ctx) {
        this.ctx = ctx;
    }

    public int getPort() {
        return port;
    }

    /**
     * Returns this for chaining. If the port is never set it stays 0, which binds to an ephemeral
     * port, and getPort still reports 0 rather than the port actually bound.
     */
    public NettyServer port(int port) {
        this.port = port;
        return this;
    }

    public void start() throws Exception {
        try {
            ServerBootstrap b = new ServerBootstrap();
            b.group(BOSSGROUP, WORKERGROUP).channel(NioServerSocketChannel.class).handler(new LoggingHandler(LogLevel.INFO))
                    .childHandler(new ChannelInitializer<SocketChannel>() {

                        @Override
                        public void initChannel(SocketChannel ch) throws Exception {
                            //固定长度 + 消息类型 + 消息内容+ length 标志位
                            ch.pipeline().addLast(new BeijingDB11NettyDecoder(
                                    1048576, 22, 2, 0, 0, ctx));
                            ch.pipeline().addLast(new LoggingHandler());
                            ch.pipeline().addLast("jianquan", new AuthHandler(ctx));
                            ch.pipeline().addLast("connManagementHandler", new ConnManagementHandler(ctx));
                            ch.pipeline().addLast("sendMq", new SendMqHandler(ctx));
                        }
                    }).option(ChannelOption.SO_BACKLOG, 128).childOption(ChannelOption.SO_KEEPALIVE, true);

            // Blocks until the bind completes and rethrows a bind failure. The next line then
            // holds the calling thread until the server channel closes.
            ChannelFuture f = b.bind(port).sync();
            f.channel().closeFuture().sync();
        } catch (Exception e) {
            throw e;
        } finally {
            WORKERGROUP.shutdownGracefully();
            BOSSGROUP.shutdownGracefully();
        }
    }

    public void close() {
        WORKERGROUP.shutdownGracefully();
        BOSSGROUP.shutdownGracefully();
    }

}
