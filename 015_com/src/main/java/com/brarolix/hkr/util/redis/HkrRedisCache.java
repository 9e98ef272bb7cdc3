/*
 * Key-value cache operations addressed by CacheKey, with optional lifetimes given in seconds.
 */
package com.brarolix.hkr.util.redis;

import java.util.Set;

@SuppressWarnings("all")
public interface HkrRedisCache {

    public String get(CacheKey key);

    public  <T> T getObject(CacheKey key);

    public String set(CacheKey key,String value,int cacheSeconds);

    public String set(CacheKey key,String value);

    public String setObject(CacheKey key,Object object,int cacheSeconds);

    public String setObject(CacheKey key,Object object);

    public  Boolean expire(CacheKey key,long sec);


    public long del(CacheKey key);

    public long delObject(CacheKey key);

    /**
     * Takes a raw pattern rather than a CacheKey, so callers supply the prefix themselves, as in
     * CacheKey.getTaskHead() for "TASK*".
     */
    public Set keys(String pattern);


    public  long getExpire(CacheKey key);

    public long multiDel(CacheKey key);

}
