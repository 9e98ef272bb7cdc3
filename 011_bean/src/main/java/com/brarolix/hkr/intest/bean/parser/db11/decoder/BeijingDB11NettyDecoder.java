/*
 * Splits incoming bytes into length-prefixed frames that include one trailing check byte and logs
 * each frame as uppercase hex. It then parses a header and a body from the frame and returns both
 * in a parser Message. A frame whose header cannot be parsed is released and dropped. Otherwise
 * the frame is released after the body is parsed.
 */
package com.brarolix.hkr.intest.bean.parser.db11.decoder;

import com.brarolix.hkr.intest.bean.MakeMessage;
import com.brarolix.hkr.intest.bean.db11.HeadBeiJingDB11Bean;
import com.brarolix.hkr.intest.bean.parser.BodyParser;
import com.brarolix.hkr.intest.bean.parser.HeadParser;
import com.brarolix.hkr.intest.bean.parser.Message;
import com.brarolix.hkr.intest.bean.parser.db11.decoder.body.BodyParserBeiJingDB11Model;
import com.brarolix.hkr.intest.bean.parser.db11.decoder.head.HeadParserBeiJingDB11;
import com.brarolix.hkr.intest.bean.tool.CodeTool;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.LengthFieldBasedFrameDecoder;

import java.io.IOException;
import java.nio.ByteOrder;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.ApplicationContext;

public class BeijingDB11NettyDecoder extends LengthFieldBasedFrameDecoder {
    private final static int CHECK_LENGTH = 1;
    private final static Logger log = LoggerFactory.getLogger(BeijingDB11NettyDecoder.class);
    private HeadParser<HeadBeiJingDB11Bean> headParser = new HeadParserBeiJingDB11();
    private BodyParser<MakeMessage> bodyParser = new BodyParserBeiJingDB11Model<MakeMessage>();


    public BeijingDB11NettyDecoder(int maxFrameLength, int lengthFieldOffset, int lengthFieldLength, int lengthAdjustment, int initialBytesToStrip, ApplicationContext ctx) throws IOException {
        super(maxFrameLength, lengthFieldOffset, lengthFieldLength, lengthAdjustment, initialBytesToStrip);
    }
    @Override
    protected Object decode(ChannelHandlerContext ctx, ByteBuf in) throws Exception {
    	// 解码当总长小于头长时删除结果为空无法解析
        ByteBuf frame = (ByteBuf) super.decode(ctx, in);
        // The parent returns null until a whole frame is buffered, and Netty retries when more
        // bytes arrive.
        if (null == frame) {
            return null;
        }
        frame.markReaderIndex();
        final String bw = CodeTool.bytesToHexString(CodeTool.read(frame)).toUpperCase();
        log.info("||{}Receiving uplink:{}", new Date(), bw);
        // Reading the frame for the log moves its reader index to the end; resetting to the mark
        // lets the header parser start at the first byte.
        frame.resetReaderIndex();
        HeadBeiJingDB11Bean headBeiJingDB11Bean = headParser.parser(frame);
        if (headBeiJingDB11Bean == null) {
        	frame.release();
            return null;
        }
        // The header bean is passed as the MakeMessage argument, so the body parser sees header
        // data.
        MakeMessage bodyBean = bodyParser.parser(frame, headBeiJingDB11Bean);
        // Once released, the frame's memory may be reused, so the beans must not keep references
        // into it.
        frame.release();
        return new Message<MakeMessage>().setHeadBean(headBeiJingDB11Bean).setBodyBean(bodyBean).build();
    }

    // the frame length also covers the trailing check byte
    @Override
    protected long getUnadjustedFrameLength(ByteBuf buf, int offset, int length, ByteOrder order) {
        // Example: with lengthFieldOffset 0, lengthAdjustment 0 and a 2-byte length field holding
        // 20, the parent now takes 2 + 21 = 23 bytes as the frame.
        return super.getUnadjustedFrameLength(buf, offset, length, order) + CHECK_LENGTH;
    }
}
