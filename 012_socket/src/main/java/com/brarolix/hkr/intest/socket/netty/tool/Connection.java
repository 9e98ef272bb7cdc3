/*
 * Wraps the Netty channel of one device, fixed when the object is created.
 */
package com.brarolix.hkr.intest.socket.netty.tool;

import io.netty.channel.Channel;

/**
 * 设备连接
 */
public class Connection {

    private final Channel channel;

    public Connection(Channel channel) {
        this.channel = channel;
    }

    public Channel getChannel() {
        return channel;
    }
}
