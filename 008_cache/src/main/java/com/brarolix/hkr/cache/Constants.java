/*
 * Holds a shared string constant used as a Redis key prefix; the private constructor blocks
 * instantiation.
 */
package com.brarolix.hkr.cache;

public final class Constants {

    public static final String MYBATIS_CACHE_KEY_PREFIX = "mybatis:l2:";

    private Constants(){

    }

}
