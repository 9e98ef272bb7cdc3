/*
 * Time helpers: the current time in epoch milliseconds, and parsing of yyMMddHHmmss text into
 * milliseconds.
 */
package com.brarolix.hkr.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 时间工具类
 */
public final class DateTool {

    private static final String LONG_TIME_FORMAT = "yyMMddHHmmss";

    private DateTool() {
    }

    /**
     * 当前时间(毫秒)
     */
    public static long getLongTime() {
        return System.currentTimeMillis();
    }

    /**
     * yyMMddHHmmss 格式的时间转为毫秒
     */
    public static long forDateToLongTime(String date) {
        try {
            // A new formatter is built on each call because SimpleDateFormat is not thread-safe.
            // It parses in the default time zone and reads from the start of the text, so trailing
            // extra characters are ignored.
            return new SimpleDateFormat(LONG_TIME_FORMAT).parse(date).getTime();
        } catch (ParseException e) {
            throw new IllegalArgumentException("时间格式不正确: " + date, e);
        }
    }
}
