/*
 * Decodes a real-time data report body: six bytes at the front become a digit string for the
 * creation time, and every remaining readable byte goes, as a read-mode BigendianByteArray, into a
 * TRealTimeInfo together with the header's VIN. The flag must be a HeadBeiJingDB11Bean or the cast
 * throws. For any other command the buffer is left unread and null is returned.
 */
package com.brarolix.hkr.intest.bean.parser.db11.decoder.body;

import com.brarolix.hkr.intest.bean.ApplicationID;
import com.brarolix.hkr.intest.bean.MakeMessage;
import com.brarolix.hkr.intest.bean.db11.HeadBeiJingDB11Bean;
import com.brarolix.hkr.intest.bean.db11.TRealTimeInfo;
import com.brarolix.hkr.intest.bean.parser.BodyParser;
import com.brarolix.hkr.intest.bean.tool.BigendianByteArray;
import com.brarolix.hkr.util.DateTool;

import io.netty.buffer.ByteBuf;

/**
 *  DB11 车型体解析
 */
public class BodyParserBeiJingDB11Model<T> implements BodyParser {

    @Override
    public Object parser(ByteBuf buf, MakeMessage flag) {
        // 转换头部信息为对应的头部类型
        HeadBeiJingDB11Bean head = (HeadBeiJingDB11Bean) flag;
        if (head.getCommandFlag() == ApplicationID.Real_time_data_reporting) {
            // 取段信息
            // 时间
            String n = String.valueOf(buf.readByte());
            String y = String.valueOf(buf.readByte());
            String r = String.valueOf(buf.readByte());
            String s = String.valueOf(buf.readByte());
            String f = String.valueOf(buf.readByte());
            String m = String.valueOf(buf.readByte());
            // Each single-character value gets a leading zero so that each field adds two digits;
            // bytes 24, 1, 5, 13, 7, 9 build "240105130709".
            n = n.length()==1?"0".concat(n):n;
            y = y.length()==1?"0".concat(y):y;
            r = r.length()==1?"0".concat(r):r;
            s = s.length()==1?"0".concat(s):s;
            f = f.length()==1?"0".concat(f):f;
            m = m.length()==1?"0".concat(m):m;
            StringBuffer sb = new StringBuffer();
            sb.append(n).append(y).append(r)
                    .append(s).append(f).append(m);

            // 取实体信息
            byte[] bytes = new byte[buf.readableBytes()];
            // This consumes everything left in the buffer, so the six timestamp reads above must
            // come first.
            buf.readBytes(bytes);

            TRealTimeInfo tRealTimeInfo = new TRealTimeInfo(new BigendianByteArray(bytes), head.getVin());
            tRealTimeInfo.setCreateAt(DateTool.forDateToLongTime(sb.toString()));
            return tRealTimeInfo;
        } else {
            return null;
        }
    }
}
