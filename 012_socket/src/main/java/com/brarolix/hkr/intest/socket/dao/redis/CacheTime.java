/*
 * Cache lifetimes in seconds, the unit KoraCacheSpringImpl passes to Redis for timed sets; One_ss
 * is ten seconds.
 */
package com.brarolix.hkr.intest.socket.dao.redis;

public final class CacheTime {
    public static final  int One_ss = 10;//十秒钟
    public static final int One_Minutes = 60;//一分钟
    public static final int Two_Minutes = 2 * 60;//两分钟
    public static final int Twenty_Minutes = 20 * 60;//20分钟
    public static final int One_Hour = 60 * 60;//一小时
    public static final int Two_Hour = 120 * 60;//两小时
}
