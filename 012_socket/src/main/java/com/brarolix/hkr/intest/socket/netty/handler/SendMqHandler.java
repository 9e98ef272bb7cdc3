/*
 * Last stage of the server pipeline. It looks up the Spring Producer bean and hands each decoded
 * message to it, without firing the message any further down the pipeline.
 */
package com.brarolix.hkr.intest.socket.netty.handler;

import com.brarolix.hkr.intest.bean.MakeMessage;
import com.brarolix.hkr.intest.bean.parser.Message;
import com.brarolix.hkr.intest.socket.activemq.Producer;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.ApplicationContext;

public class SendMqHandler extends SimpleChannelInboundHandler<Message<MakeMessage>> {
    private static final Logger LOG = LoggerFactory.getLogger(SendMqHandler.class);
    private Producer producer;

    public SendMqHandler(ApplicationContext ctx) {
        // The bean is resolved once per handler instance. NettyServer creates a new instance for
        // every accepted channel, so this lookup runs once per connection.
        producer = ctx.getBean(Producer.class);

    }

    @Override
    protected void messageReceived(ChannelHandlerContext channelHandlerContext, Message<MakeMessage> msg) throws Exception {

        LOG.info("send message: to MQ");

        // 直接发MQ
        producer.send(msg);
    }
}
