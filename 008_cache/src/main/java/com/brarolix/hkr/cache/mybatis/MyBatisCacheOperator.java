/*
 * Stores MyBatis second-level cache entries in Redis through the mybatisRedisTemplate bean. Every
 * key is prefixed with Constants.MYBATIS_CACHE_KEY_PREFIX. clear and getSize find their entries
 * with a KEYS pattern on that prefix, so they cover every key that starts with it.
 */
package com.brarolix.hkr.cache.mybatis;

import com.brarolix.hkr.cache.Constants;
import com.brarolix.hkr.util.mybatis.CacheCrud;

import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Component;

/**
 * Mybatis二级缓存在 Redis 中的存取, key 为 Constants.MYBATIS_CACHE_KEY_PREFIX 加 Mybatis 的缓存 key
 */
@Component("hkrMybatisCache")
public class MyBatisCacheOperator implements CacheCrud {

    @Autowired
    @Qualifier("mybatisRedisTemplate")
    private RedisTemplate<String, Object> mybatisRedisTemplate;

    @Override
    public void putObject(Object key, Object value) {
        mybatisRedisTemplate.opsForValue().set(toRedisKey(key), value);
    }

    @Override
    public Object getObject(Object key) {
        return mybatisRedisTemplate.opsForValue().get(toRedisKey(key));
    }

    @Override
    public Object removeObject(Object key) {
        // Reads the value before deleting it so that it can be returned. A missing key gives null.
        Object value = getObject(key);
        mybatisRedisTemplate.delete(toRedisKey(key));
        return value;
    }

    @Override
    public void clear() {
        // KEYS matches every key in the selected database that starts with the prefix, and all of
        // them are deleted in one call.
        mybatisRedisTemplate.delete(cachedKeys());
    }

    @Override
    public int getSize() {
        return cachedKeys().size();
    }

    private Set<String> cachedKeys() {
        return mybatisRedisTemplate.keys(Constants.MYBATIS_CACHE_KEY_PREFIX + "*");
    }

    private static String toRedisKey(Object key) {
        // The key is turned into text through string concatenation, so the Redis key is the prefix
        // followed by the key's toString value.
        return Constants.MYBATIS_CACHE_KEY_PREFIX + key;
    }
}
