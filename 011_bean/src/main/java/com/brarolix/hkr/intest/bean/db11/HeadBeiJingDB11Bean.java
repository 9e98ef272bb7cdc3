/*
 * Carries the parsed header fields of one message as a mutable bean with chainable setters.
 * Callers fill it through the setters and read it through the getters. They may call
 * showCommandFlag to log which known command the stored flag matches, and toString renders all six
 * fields for logging.
 */
package com.brarolix.hkr.intest.bean.db11;

import com.brarolix.hkr.intest.bean.ApplicationID;
import com.brarolix.hkr.intest.bean.MakeMessage;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HeadBeiJingDB11Bean extends MakeMessage {

    private static final Logger log = LoggerFactory.getLogger(HeadBeiJingDB11Bean.class);

    private int startSymbol;

    private short commandFlag;

    private short responseFlag;

    private String vin;

    private short dataEncryption;

    private int length;

    public int getStartSymbol() {
        return startSymbol;
    }

    /**
     * Returns this, so a header can be built in one chained expression such as new
     * HeadBeiJingDB11Bean().setStartSymbol(s).setCommandFlag(c).
     */
    public HeadBeiJingDB11Bean setStartSymbol(int startSymbol) {
        this.startSymbol = startSymbol;
        return this;
    }

    public short getCommandFlag() {
        return commandFlag;
    }

    /**
     * Each check is a separate if that compares the short flag with a byte constant after both
     * widen to int. For flag 0x22 only the real-time report line is logged, and a flag matching no
     * tested constant, such as 0x11, logs nothing.
     */
    public void showCommandFlag() {
        if (ApplicationID.Real_time_data_reporting == commandFlag) {
            log.info("实时数据 {}", commandFlag);
        }
        if (ApplicationID.appKeyZhuce == commandFlag) {
            log.info("Box注册{}", commandFlag);
        }
        if (ApplicationID.appKeyJihuo == commandFlag) {
            log.info("Box激活{}", commandFlag);
        }
        if (ApplicationID.appKeyYuanchengHuanXing == commandFlag) {
            log.info("Box远程唤醒{}", commandFlag);
        }
        if (ApplicationID.appKeyGudingData == commandFlag) {
            log.info("Box固定数据上报{}", commandFlag);
        }
        if (ApplicationID.appKeyShishiData == commandFlag) {
            log.info("Box实时数据上报{}", commandFlag);
        }
        if (ApplicationID.appKeyBaojingData == commandFlag) {
            log.info("报警数据上报{}", commandFlag);
        }
        if (ApplicationID.appKeyXintiaoData == commandFlag) {
            log.info("Box心跳数据上报{}", commandFlag);
        }
    }

    /**
     * Takes a short, so a code such as 0x80 can be stored, but it lies outside the byte range and
     * cannot equal any constant tested in showCommandFlag.
     */
    public HeadBeiJingDB11Bean setCommandFlag(short commandFlag) {
        this.commandFlag = commandFlag;
        return this;
    }

    public short getResponseFlag() {
        return responseFlag;
    }

    public HeadBeiJingDB11Bean setResponseFlag(short responseFlag) {
        this.responseFlag = responseFlag;
        return this;
    }

    public String getVin() {
        return vin;
    }

    public HeadBeiJingDB11Bean setVin(String vin) {
        this.vin = vin;
        return this;
    }

    public int getLength() {
        return length;
    }

    public HeadBeiJingDB11Bean setLength(int length) {
        this.length = length;
        return this;
    }

    public short getDataEncryption() {
        return dataEncryption;
    }

    public HeadBeiJingDB11Bean setDataEncryption(short dataEncryption) {
        this.dataEncryption = dataEncryption;
        return this;
    }

    @Override
    public String toString() {
        // A null vin prints as null inside the quotes.
        return "HeadBeiJingDB11Bean{" +
                "startSymbol=" + startSymbol +
                ", commandFlag=" + commandFlag +
                ", responseFlag=" + responseFlag +
                ", vin='" + vin + '\'' +
                ", dataEncryption=" + dataEncryption +
                ", length=" + length +
                '}';
    }
}
