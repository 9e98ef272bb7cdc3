/*
 * Holds one-byte command codes as shared static fields, and the header bean's showCommandFlag
 * compares its flag against them.
 */
package com.brarolix.hkr.intest.bean;

public class ApplicationID {
    public static byte Real_time_data_reporting = 0x02;
    public static byte appKeyDianjian = 0x11;
    public static byte appKeyZhuce = 0x12;
    public static byte appKeyJihuo = 0x13;
    public static byte appKeyYuanchengHuanXing = 0x14;
    public static byte appKeyGudingData = 0x21;
    public static byte appKeyShishiData = 0x22;
    public static byte appKeyBufaData = 0x23;
    public static byte appKeyBaojingData = 0x24;
    public static byte appKeyXintiaoData = 0x26;

    public static void main(String[] args) {
        short commandFlag = 0x13;
        // Both sides widen to int, so byte 0x13 equals short 0x13 and this prints true.
        System.out.println(appKeyJihuo == commandFlag);
        System.out.println(appKeyXintiaoData);
    }

}
