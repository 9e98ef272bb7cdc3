/*
 * Lifetimes in seconds for the cacheSeconds arguments of HkrRedisCache; for example, One_Hour is
 * 60 × 60 = 3600.
 */
package com.brarolix.hkr.util.redis;

public final class CacheTime {

    /**
     * One_ss is ten seconds, not one.
     */
    public static final int One_ss = 10;

    public static final int One_Minutes = 60;

    public static final int Two_Minutes = 120;

    public static final int Three_Minutes = 180;

    public static final int Ten_Minutes = 600;

    public static final int Twenty_Minutes = 1200;

    public static final int  Thirty_Minutes = 1800;

    public static final int One_Hour = 3600;

    public static final int Two_Hour = 7200;

    public static final int  One_Day = 86400;

    public static final int  One_Week = 604800 ;

}
