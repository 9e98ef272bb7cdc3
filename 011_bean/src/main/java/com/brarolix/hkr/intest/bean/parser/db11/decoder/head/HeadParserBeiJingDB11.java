/*
 * Reads the header fields in wire order into a HeadBeiJingDB11Bean, logs it, and returns it only
 * for real-time data reports; any other command returns null. The reads consume the fixed 24-byte
 * header (2+1+1+17+1+2) before the check, so a null result still leaves the buffer positioned past
 * the header.
 */
package com.brarolix.hkr.intest.bean.parser.db11.decoder.head;

import com.brarolix.hkr.intest.bean.ApplicationID;
import com.brarolix.hkr.intest.bean.db11.HeadBeiJingDB11Bean;
import com.brarolix.hkr.intest.bean.parser.HeadParser;

import io.netty.buffer.ByteBuf;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 北京市DB11 头部解析
 */
public class HeadParserBeiJingDB11 implements HeadParser<HeadBeiJingDB11Bean> {
    private static final Logger log = LoggerFactory.getLogger(HeadParserBeiJingDB11.class);
    // hex存储
    // 消息头
    // 起始字符 2 byte
    // 命令标识 1 byte
    // 应答标识 1 byte
    // VIN 17 byte
    // 数据加密方式 1 byte
    // 数据单元长度 2 byte

    /**
     *  解析头部信息, 非实时数据上报指令时返回 null
     */
    @Override
    public HeadBeiJingDB11Bean parser(ByteBuf buf) {
        HeadBeiJingDB11Bean headBeiJingDB11Bean = new HeadBeiJingDB11Bean();
        // Netty's readUnsignedShort reads big-endian, and new String(byte[]) decodes the VIN bytes
        // with the platform default charset.
        headBeiJingDB11Bean.setStartSymbol(buf.readUnsignedShort())
                .setCommandFlag(buf.readUnsignedByte())
                .setResponseFlag(buf.readUnsignedByte())
                .setVin(new String(buf.readBytes(17).array()))
                .setDataEncryption(buf.readUnsignedByte())
                .setLength(buf.readUnsignedShort());
        log.info(headBeiJingDB11Bean.toString());
        headBeiJingDB11Bean.showCommandFlag();
        if (headBeiJingDB11Bean.getCommandFlag() == ApplicationID.Real_time_data_reporting) {
            log.info("Head analysis:VIN:{} Data length:{}", headBeiJingDB11Bean.getVin(), headBeiJingDB11Bean.getLength());
            return headBeiJingDB11Bean;
        } else {
            log.info("指令不对直接取消 {}",headBeiJingDB11Bean.getCommandFlag());
            return null;
        }
    }
}
