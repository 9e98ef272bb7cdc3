/*
 * Feeds MessageFrameDecoder an 86-byte zero buffer in two writes through an EmbeddedChannel. The
 * decoder must hold back a partial head and then emit two separate messages once all the bytes
 * have arrived.
 */
package com.brarolix.hkr.intest.bean.parser.codec;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import io.netty.buffer.Unpooled;
import io.netty.channel.embedded.EmbeddedChannel;

import org.junit.jupiter.api.Test;

class MessageFrameDecoderTest {

    @Test
    void aHeadIsDecodedOnlyWhenWholeAndOneAtATime() {
        EmbeddedChannel channel = new EmbeddedChannel(new MessageFrameDecoder());
        byte[] twoHeads = new byte[86];
        // Thirty bytes are less than one head, so nothing comes out; the next 56 bytes complete
        // both 43-byte heads.
        channel.writeInbound(Unpooled.wrappedBuffer(twoHeads, 0, 30));
        assertNull(channel.readInbound(), "a part of a head waits for the rest");

        channel.writeInbound(Unpooled.wrappedBuffer(twoHeads, 30, 56));
        assertNotNull(channel.readInbound());
        assertNotNull(channel.readInbound(), "the second head is not lost");
        assertNull(channel.readInbound());
    }
}
