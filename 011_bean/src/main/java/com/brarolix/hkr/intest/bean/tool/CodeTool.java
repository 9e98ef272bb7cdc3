/*
 * Helpers for raw message bytes: one drains a Netty buffer into an array, the other renders bytes
 * as lowercase hex.
 */
package com.brarolix.hkr.intest.bean.tool;

import io.netty.buffer.ByteBuf;

/**
 * 报文编码工具类
 */
public final class CodeTool {

    private CodeTool() {
    }

    /**
     * 读出缓冲区中全部可读字节
     */
    public static byte[] read(ByteBuf datas) {
        byte[] bytes = new byte[datas.readableBytes()];
        // Moves the reader index to the writer index, so afterwards the buffer has no readable
        // bytes left.
        datas.readBytes(bytes);
        return bytes;
    }

    /**
     * 字节数组转十六进制字符串(小写, 无分隔)
     */
    public static String bytesToHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // %02x prints a byte as two digits, so the byte -1 becomes ff and 10 becomes 0a.
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
