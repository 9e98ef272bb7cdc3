/*
 * Adapts MyBatis's Cache interface to a Redis-backed MyBatisCacheOperator. Each instance carries
 * its own id and lock, and it passes every put, get, remove, clear and size call to the operator.
 */
package com.brarolix.hkr.cache.mybatis;

import com.brarolix.hkr.cache.factory.CacheFactory;

import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.apache.ibatis.cache.Cache;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HkrMyBatisCache implements Cache{

    private static final Logger LOGGER = LoggerFactory.getLogger(HkrMyBatisCache.class);

    /**
     * Resolved through CacheFactory when the field is initialised, so the Spring context must
     * already be set before any instance is constructed.
     */
    private MyBatisCacheOperator cacheOperator = CacheFactory.getMyBatisL2CacheInstance();

    /**
     * Handed to MyBatis through getReadWriteLock; this class never acquires it itself.
     */
    private final ReadWriteLock readWriteLock = new ReentrantReadWriteLock();

    private String id;

    /**
     * A null id is rejected, so getId never returns null.
     */
    public HkrMyBatisCache(final String id) {
        if (id == null) {
            throw new IllegalArgumentException("Cache instances require an ID");
        }
        this.id = id;
    }

    /**
     * Does nothing; calling it only forces the class to load.
     */
    public static void init(){}

    @Override
    public String getId() {
        return this.id;
    }

    @Override
    public void putObject(final Object key, final Object value) {
        // The key must be non-null, because toString is called on it for the debug log.
        LOGGER.debug("缓存数据至redis中,key为 :{}",key.toString());
        cacheOperator.putObject(key, value);
    }

    @Override
    public Object getObject(final Object key) {
        LOGGER.debug("从redis缓存中读取数据,key为 :{}",key.toString());
        return cacheOperator.getObject(key);
    }

    @Override
    public Object removeObject(final Object key) {
        return cacheOperator.removeObject(key);
    }

    @Override
    public void clear() {
        cacheOperator.clear();
    }

    @Override
    public int getSize() {
        return cacheOperator.getSize();
    }

    @Override
    public ReadWriteLock getReadWriteLock() {
        return readWriteLock;
    }

}
