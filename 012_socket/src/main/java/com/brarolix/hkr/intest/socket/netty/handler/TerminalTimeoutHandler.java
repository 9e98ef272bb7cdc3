/*
 * Read-timeout handler whose timeout length comes from the constructor and is passed straight to
 * Netty's ReadTimeoutHandler. It keeps the Spring context and overrides exception handling.
 */
package com.brarolix.hkr.intest.socket.netty.handler;

import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.timeout.ReadTimeoutHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.ApplicationContext;

public class TerminalTimeoutHandler extends ReadTimeoutHandler {

    private static final Logger LOG = LoggerFactory.getLogger(TerminalTimeoutHandler.class);
    ApplicationContext ctx;
    public TerminalTimeoutHandler(int timeoutSeconds, ApplicationContext ctx) {
        super(timeoutSeconds);
        this.ctx=ctx;
    }

    @Override
    public void handlerRemoved(ChannelHandlerContext ctx) throws Exception {
        super.handlerRemoved(ctx);
    }

    /**
     * Exceptions that reach this handler are logged and printed but not passed to later handlers,
     * and this method does not close the channel.
     */
    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
        LOG.warn(cause.getMessage());
        cause.printStackTrace();
    }
}
