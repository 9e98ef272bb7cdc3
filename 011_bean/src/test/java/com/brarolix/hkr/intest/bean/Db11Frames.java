/*
 * Assembles a complete DB11 frame for the decoder and gateway tests. It builds a 104-byte data
 * section of fixed blocks in which only longitude and SOC vary, wraps it in a 24-byte head and
 * adds one check byte.
 */
package com.brarolix.hkr.intest.bean;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * Builds Beijing DB11 frames: head, 6 time bytes, the blocks 0x01 to 0x06, one check byte.
 */
public final class Db11Frames {

    public static final int LATITUDE = 39916527;

    private Db11Frames() {
    }

    public static byte[] frame(String vin, int command, long longitude, int soc) {
        // 104 is exactly what the lines below put: 6 time bytes plus blocks of 10, 8, 27, 18, 29
        // and 6. Changing a block means changing this size, which is also written as the length
        // field.
        ByteBuffer data = ByteBuffer.allocate(104);
        data.put(new byte[]{26, 12, 10, 15, 30, 0});
        data.put((byte) 1).putShort((short) 2).put(new byte[]{1, 1, 2}).putShort((short) 3700).putShort((short) 3710);
        data.put((byte) 2).putShort((short) 2).put(new byte[]{1, 1, 2, 65, 66});
        data.put((byte) 3).putShort((short) 120).putInt(123456).put(new byte[]{14, 30, 0, 3, 90})
                .putShort((short) 3000).put((byte) 95).putShort((short) 3500).putShort((short) 1000).put((byte) 65)
                .putShort((short) 0).put(new byte[5]);
        data.put(new byte[]{4, 0}).putInt((int) longitude).putInt(LATITUDE).putShort((short) 500).putShort((short) 90)
                .put(new byte[4]);
        data.put(new byte[]{5, 1, 5}).putShort((short) 370).put(new byte[]{1, 2}).putShort((short) 360)
                .put(new byte[]{1, 1, 66, 1, 2, 65}).putShort((short) 3000).putShort((short) 100).put((byte) soc)
                .putShort((short) 500).putShort((short) 5000).put(new byte[5]);
        data.put((byte) 6).putShort((short) 0).put(new byte[3]);

        ByteBuffer frame = ByteBuffer.allocate(24 + data.capacity() + 1);
        // The head is two 0x23 bytes, the command, 0xFE, the VIN, a byte 1 and the data length; it
        // is 24 bytes only when the VIN is 17 ASCII characters, as every caller passes.
        frame.put(new byte[]{0x23, 0x23, (byte) command, (byte) 0xFE}).put(vin.getBytes(StandardCharsets.US_ASCII))
                .put((byte) 1).putShort((short) data.capacity()).put(data.array());
        byte check = 0;
        // The check byte is the XOR of every byte after the two 0x23 bytes, up to the end of the
        // data.
        for (int i = 2; i < frame.position(); i++) {
            check ^= frame.get(i);
        }
        return frame.put(check).array();
    }
}
