package com.brarolix.hkr.auth.config;

import java.util.Calendar;
import java.util.Date;

/**
 * Jwt 通用方法
 *
 */
public final class Utils {

    private Utils() {

    }

    /**
     * 根据时间类型与时长，生成比当前大的时间
     *
     * @param calendarType 时间类型，例如HOUR, MINUTE, SECOND, 参考jdk的Calendar定义
     * @param min 时长
     */
    public static Date generateDelayedTime(int calendarType, int min) {
        Calendar now = Calendar.getInstance();
        // Calendar carries into larger fields: 10:50 plus 20 minutes gives 11:10; negative values
        // move back.
        now.add(calendarType, min);
        return now.getTime();
    }
}
