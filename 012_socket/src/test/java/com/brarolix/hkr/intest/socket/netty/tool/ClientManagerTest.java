/*
 * Checks that ClientManager finds a connection both by device id and by channel hash code.
 * Registering a device again replaces its connection, so removing the old channel leaves the new
 * connection reachable.
 */
package com.brarolix.hkr.intest.socket.netty.tool;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import io.netty.channel.local.LocalChannel;

import org.junit.jupiter.api.Test;

class ClientManagerTest {

    @Test
    void aReconnectedDeviceKeepsItsNewConnectionWhenTheOldChannelGoes() {
        LocalChannel oldChannel = new LocalChannel();
        LocalChannel newChannel = new LocalChannel();
        ClientManager.zhuceConn("DEV1", new Connection(oldChannel));
        Connection live = new Connection(newChannel);
        ClientManager.zhuceConn("DEV1", live);

        // Removing by the old channel's hash must not evict DEV1, because DEV1 now maps to the
        // connection on newChannel.
        ClientManager.removeConn(oldChannel.hashCode());
        assertSame(live, ClientManager.get("DEV1"));
        assertSame(live, ClientManager.get(newChannel.hashCode()));
        assertNull(ClientManager.get(oldChannel.hashCode()), "a channel that is not registered has no connection");

        ClientManager.removeConn("DEV1");
        assertNull(ClientManager.get("DEV1"));
    }
}
