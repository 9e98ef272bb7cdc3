/*
 * Keeps a process-wide string-to-string map whose methods lock on the class, and mirrors it to
 * Redis as one JSON value. put, get, size, removeConn and clear touch only the local map, so their
 * changes reach Redis only when updateRedisCacheCitysMap runs; initRedisCacheCitysMap pulls the
 * stored value back.
 */
package com.brarolix.hkr.util.redis.cache;

import com.brarolix.hkr.util.JsonTool;
import com.brarolix.hkr.util.redis.HkrRedisCache;
import com.brarolix.hkr.util.redis.fc.CacheFcKey;

import java.util.HashMap;
import java.util.Map;

/**
 * 自定义缓存redis
 *
 */
public final class CitysCache {

    /** 存储redis 缓存 */
    private static Map<String, String> map = new HashMap<String, String>();
    /** redis key值 */
    public static final String CITYS_CACHE_NAME = "citys.map";

    /**
     * 工具类，禁止实例化
     */
    private CitysCache() {}

    /**
     * 缓存本地map
     * @param key
     * @param value
     */
    public static synchronized void put(String key, String value) {
    	map.put(key, value);
    }
    
    /**
     * 根据key获取value
     * @param key
     * @return
     */
    public static synchronized String get(String key) {
    	return map.get(key);
    }
    
    /**
     * 返回缓存map长度
     * @return
     */
    public static synchronized int size() {
    	return map.size();
    }
    
    public static synchronized void removeConn(String key) {
    	map.remove(key);
    }
    
    public static synchronized void clear() {
    	map.clear();
    }

    /**
     * 缓存信息同步到redis
     * @param redisCache
     */
    public static synchronized void updateRedisCacheCitysMap(HkrRedisCache redisCache) {
        // The key is "hkr:server:tl:citys.map", and each call writes the whole map as a single
        // value, overwriting what Redis held before.
        redisCache.set(new CacheFcKey(CacheFcKey.HKR_TL, CitysCache.CITYS_CACHE_NAME),
                JsonTool.objectToJson(map));
    }

    /**
     * redis数据库中的信息缓存在本地
     * @param redisCache
     */
    public static synchronized void initRedisCacheCitysMap(HkrRedisCache redisCache) {
        // Replaces the map reference rather than merging, so local entries not yet pushed to Redis
        // are lost.
        map = JsonTool.jsonToMap(redisCache.get(new CacheFcKey(CacheFcKey.HKR_TL, CitysCache.CITYS_CACHE_NAME)));
    }

    /**
     * 取出本地缓存数据
     * @param redisCache
     * @return
     */
    public static Map getRedisCacheCitysMap(HkrRedisCache redisCache) {
        // Returns the same map object the other methods change, not a copy, so later puts show up
        // in it.
        return map;
    }
}
