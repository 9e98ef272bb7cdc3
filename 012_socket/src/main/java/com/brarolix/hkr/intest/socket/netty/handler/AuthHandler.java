/*
 * Netty inbound handler for decoded Message<MakeMessage> objects. It runs no check of its own and
 * passes each message unchanged to the next handler in the pipeline.
 */
package com.brarolix.hkr.intest.socket.netty.handler;

import com.brarolix.hkr.intest.bean.MakeMessage;
import com.brarolix.hkr.intest.bean.parser.Message;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;

import org.springframework.context.ApplicationContext;

public class AuthHandler extends SimpleChannelInboundHandler<Message<MakeMessage>> {
    public AuthHandler(ApplicationContext ctx) {

    }


    /**
     * Forwarding with fireChannelRead is what lets the message reach ConnManagementHandler and
     * SendMqHandler, which are added after this handler.
     */
    @Override
    protected void messageReceived(ChannelHandlerContext ctx, Message<MakeMessage> msg) throws Exception {
        // 直接交给下一个处理器
        ctx.fireChannelRead(msg);
    }
}
