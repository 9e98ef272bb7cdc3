/*
 * Pipeline stage that logs channel activation, forwards every decoded message onward, and removes
 * a channel's entries from ClientManager's static registry when that channel is unregistered. It
 * links to ClientManager only through the channel's hashCode, which is the same value zhuceConn
 * records when a connection is registered.
 */
package com.brarolix.hkr.intest.socket.netty.handler;

import com.brarolix.hkr.intest.bean.MakeMessage;
import com.brarolix.hkr.intest.bean.parser.Message;
import com.brarolix.hkr.intest.socket.netty.tool.ClientManager;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.ApplicationContext;

/**
 * 连接管理
 */
public class ConnManagementHandler extends SimpleChannelInboundHandler<Message<MakeMessage>> {
    private static final Logger LOG = LoggerFactory.getLogger(ConnManagementHandler.class);
    private final static String PRODUCTID = "0000";

    public ConnManagementHandler(ApplicationContext ctx) {

    }

    @Override
    public void channelActive(ChannelHandlerContext ctx) throws Exception {
        LOG.info("ConnManagementHandler channelActive: {}", ctx.channel().hashCode());
    }


    /**
     * 通道注销时按通道 hashCode 移除连接
     */
    @Override
    public void channelUnregistered(ChannelHandlerContext ctx) throws Exception {
        // If this channel was never registered, removeConn finds no key, and the removal ends in
        // ClientManager's caught NullPointerException path.
        int hashcode = ctx.channel().hashCode();
        ClientManager.removeConn(hashcode);
    }


    @Override
    protected void messageReceived(ChannelHandlerContext ctx, Message<MakeMessage> msg) throws Exception {
        ctx.fireChannelRead(msg);
    }

}
