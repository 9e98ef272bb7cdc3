/*
 * Netty codec that passes outgoing buffers through unchanged. For incoming data it consumes 43
 * bytes at a time, prints the header fields read from them to standard output and emits a Message.
 * Nothing is emitted while fewer than 43 bytes are buffered; Netty calls decode again when more
 * arrive.
 */
package com.brarolix.hkr.intest.bean.parser.codec;

import com.brarolix.hkr.intest.bean.db12.Message;
import com.brarolix.hkr.intest.bean.tool.BigendianByteArray;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.ByteToMessageCodec;

import java.nio.charset.Charset;
import java.util.List;

public  class MessageFrameDecoder extends ByteToMessageCodec<ByteBuf>  {
    private final Charset charset = Charset.defaultCharset();
    /** 下面按序读出的头部字段共 43 字节 */
    private static final int HEAD_LENGTH = 43;

   
    @Override
    protected void encode(ChannelHandlerContext channelHandlerContext, ByteBuf msg, ByteBuf out) throws Exception {
        // Copies the readable range by absolute index, so msg's reader index is not advanced.
        out.writeBytes(msg, msg.readerIndex(), msg.readableBytes());
    }

    /**
     * Drains every readable byte of datas into a new array, moving its reader index to the end.
     */
    public byte[] read(ByteBuf datas) {
        byte[] bytes = new byte[datas.readableBytes()];
        datas.readBytes(bytes);
        return bytes;
    }


    
	@Override
	protected void decode(ChannelHandlerContext channelHandlerContext, ByteBuf byteBuf, List list) throws Exception {
		if(byteBuf.readableBytes() >= HEAD_LENGTH) {
            byteBuf.markReaderIndex();
            // readSlice advances byteBuf past the 43 header bytes, and read copies that slice so
            // the fields below are taken from the array.
            BigendianByteArray bigendianByteArray = new BigendianByteArray(read(byteBuf.readSlice(HEAD_LENGTH)));

            System.out.println(bigendianByteArray.readWord());
            System.out.println(bigendianByteArray.readWord());
            System.out.println(bigendianByteArray.readByte());
            System.out.println(bigendianByteArray.readQWord());
            System.out.println(bigendianByteArray.readByte());
            System.out.println(bigendianByteArray.readByte());
            System.out.println(bigendianByteArray.readByte());
            System.out.println(bigendianByteArray.readWord());
            // String(byte[]) decodes with the platform default charset, so output can differ
            // between machines for non-ASCII bytes.
            System.out.println(new String(bigendianByteArray.read(15)    ));
            System.out.println(new String(bigendianByteArray.read(5)    ));
            System.out.println(bigendianByteArray.readByte());
            System.out.println(bigendianByteArray.readWord());
            System.out.println(bigendianByteArray.readByte());
            System.out.println(bigendianByteArray.readByte());
                
            /*创建消息*/
            Message  message = new Message();

            // The added Message has none of its fields set from the bytes just read.
            list.add(message);
        }
		
	}

}
