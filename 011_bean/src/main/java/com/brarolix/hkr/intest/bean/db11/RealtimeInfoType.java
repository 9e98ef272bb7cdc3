/*
 * Integer codes naming the kinds of real-time information blocks, each described by the Chinese
 * comment above it.
 */
package com.brarolix.hkr.intest.bean.db11;

public class RealtimeInfoType {
    //单体电池信息
    public static final int RT_TSINGLEBATTERYVOLTAGE = 0x01;
    // 动力电池温度信息
    public static final int RT_TPOWERBATTERYTEMPERATURE = 0x02;
    // 整车数据
    public static final int RT_TCAR = 0x03;
    // 车辆位置数据
    public static final int RT_TGPS = 0x04;
    // 极值数据
    public static final int RT_TEXTERMA = 0x05;
    // 报警数据
    public static final int RT_TWARNING = 0x06;
    /**
     * The only code here without a description.
     */
    public static final int RT_SHHSIGNAL = 0x81;
}
