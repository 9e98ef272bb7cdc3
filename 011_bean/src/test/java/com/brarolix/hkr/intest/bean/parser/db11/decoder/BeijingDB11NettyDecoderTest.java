/*
 * Checks BeijingDB11NettyDecoder on frames built by Db11Frames. A frame is emitted only once its
 * check byte has arrived, back-to-back frames in one buffer are split apart, and a frame whose
 * command is not 0x02 yields no message. Each decoded message carries a HeadBeiJingDB11Bean and a
 * TRealTimeInfo whose raw values match what Db11Frames wrote.
 */
package com.brarolix.hkr.intest.bean.parser.db11.decoder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.brarolix.hkr.intest.bean.Db11Frames;
import com.brarolix.hkr.intest.bean.db11.HeadBeiJingDB11Bean;
import com.brarolix.hkr.intest.bean.db11.TRealTimeInfo;
import com.brarolix.hkr.intest.bean.parser.Message;

import io.netty.buffer.Unpooled;
import io.netty.channel.embedded.EmbeddedChannel;

import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.jupiter.api.Test;

class BeijingDB11NettyDecoderTest {

    /**
     * JUnit creates a new instance for each test method by default, so every test gets its own
     * channel with no leftover bytes.
     */
    private final EmbeddedChannel channel = newChannel();

    private static EmbeddedChannel newChannel() {
        try {
            // 22 is the offset of the two-byte length field in a Db11Frames head (2 + 1 + 1 + 17 +
            // 1), and 2 is that field's size.
            return new EmbeddedChannel(new BeijingDB11NettyDecoder(1048576, 22, 2, 0, 0, null));
        } catch (java.io.IOException e) {
            // The constructor declares IOException, and wrapping it is what lets a field
            // initializer build the channel.
            throw new IllegalStateException(e);
        }
    }

    @Test
    void frameIsCompleteOnlyWithItsCheckByteAndTheBodyIsDecoded() {
        byte[] frame = Db11Frames.frame("LSVAU2180N2183294", 0x02, 116397128, 200);
        // Everything except the final check byte arrives first.
        channel.writeInbound(Unpooled.wrappedBuffer(Arrays.copyOf(frame, frame.length - 1)));
        assertNull(channel.readInbound());

        channel.writeInbound(Unpooled.wrappedBuffer(frame, frame.length - 1, 1));
        Message<?> message = channel.readInbound();
        HeadBeiJingDB11Bean head = (HeadBeiJingDB11Bean) message.getHeadBean();
        TRealTimeInfo body = (TRealTimeInfo) message.getBodyBean();
        assertEquals("LSVAU2180N2183294", head.getVin());
        assertEquals(104, head.getLength());
        assertEquals("LSVAU2180N2183294", body.getVin());
        // SOC, longitude, latitude and mileage here are the raw integers from the frame, not
        // scaled values.
        assertEquals(200, body.getSOC());
        assertEquals(116397128, body.getLongitude());
        assertEquals(Db11Frames.LATITUDE, body.getLatitude());
        assertEquals(123456, body.getMileage());
        // The expected time is built in the JVM's default time zone, so it matches the frame's
        // time bytes only if the decoder uses that zone too.
        assertEquals(new GregorianCalendar(2026, Calendar.DECEMBER, 10, 15, 30, 0).getTimeInMillis(), body.getCreateAt());
    }

    @Test
    void framesBackToBackAreSplitAtTheCheckByte() {
        byte[] first = Db11Frames.frame("VIN00000000000001", 0x02, 116397128, 100);
        byte[] second = Db11Frames.frame("VIN00000000000002", 0x02, 116397128, 150);
        channel.writeInbound(Unpooled.wrappedBuffer(first, second));
        assertEquals(100, ((TRealTimeInfo) ((Message<?>) channel.readInbound()).getBodyBean()).getSOC());
        assertEquals(150, ((TRealTimeInfo) ((Message<?>) channel.readInbound()).getBodyBean()).getSOC());
    }

    @Test
    void nonRealtimeCommandsAreDropped() {
        // The 0x01 frame comes first in the same buffer; only the 0x02 frame after it produces a
        // message, and nothing follows it.
        channel.writeInbound(Unpooled.wrappedBuffer(Db11Frames.frame("VIN00000000000001", 0x01, 116397128, 100),
                Db11Frames.frame("VIN00000000000002", 0x02, 116397128, 100)));
        Message<?> message = channel.readInbound();
        assertEquals("VIN00000000000002", ((HeadBeiJingDB11Bean) message.getHeadBean()).getVin());
        assertNull(channel.readInbound());
    }
}
