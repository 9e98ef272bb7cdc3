package com.brarolix.hkr.intest.bean;

public class ApplicationID {
    public static byte Real_time_data_reporting = 0x02;
    public static byte appKeyDianjian43 = 0x11;
    public static byte appKeyZhuce44 = 0x12;
    public static byte appKeyJihuo12 = 0x13;
    public static byte appKeyYuanchengHuanXing3243 = 0x14;
    public static byte appKeyGuding44Data = 0x21;
    public static byte appKeyShishi22Data = 0x22;
    public static byte appKeyBufa31Data = 0x23;
    public static byte appKeyBaojing43Data = 0x24;
    public static byte appKeyXintiao14Data = 0x26;

    public static void main(String[] args) {
        short sss = (short) 0x13;
        System.out.println(appKeyJihuo12 == sss);
        System.out.println(appKeyXintiao14Data);
    }

}
