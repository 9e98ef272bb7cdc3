/*
 * Implements KoraCache over Spring's RedisTemplate: each method turns the CacheKey into its
 * TYPE#value string and calls the template's value or hash operations. Implemented setters report
 * "OK" once the template call returns, and deletes map the template's Boolean result to 1 or 0.
 */
package com.brarolix.hkr.intest.socket.dao.redis;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.HashOperations;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Component;

@Component
public class KoraCacheSpringImpl implements KoraCache {

    @Autowired
    private RedisTemplate<String, Object> redisTemplate;
    /**
     * Both hash-operation fields are reassigned from opsForHash() at the start of each hash method
     * and used only within that call, so no value carries over between calls.
     */
    private HashOperations<String, String, String> hashOperationsStr;
    private HashOperations<String,String ,Object> HashOperationsBean;

    @Override
    public String get(CacheKey key) {
        // The cast throws ClassCastException if the value under this key was written as a
        // non-String object through setObject.
        return (String) redisTemplate.opsForValue().get(key.getTrueKey());
    }

    @Override
    public <T> T getObject(CacheKey key) {
        // Unchecked cast: the caller's expected type is not verified here, so a mismatch only
        // surfaces where the result is used.
        return (T) redisTemplate.opsForValue().get(key.getTrueKey());
    }

    @Override
    public String set(CacheKey key, String value, int cacheSeconds) {
        // cacheSeconds is read as seconds, e.g. CacheTime.Two_Minutes (120) makes the key expire
        // after two minutes.
        redisTemplate.opsForValue().set(key.getTrueKey(), value,cacheSeconds,TimeUnit.SECONDS);
        return "OK";
    }

    @Override
    public String set(CacheKey key, String value) {
        redisTemplate.opsForValue().set(key.getTrueKey(), value);
        return "OK";
    }

    @Override
    public String setObject(CacheKey key, Object value, int cacheSeconds) {
        redisTemplate.opsForValue().set(key.getTrueKey(),value,cacheSeconds,TimeUnit.SECONDS);
        return "OK";
    }

    @Override
    public String setObject(CacheKey key, Object value) {
        redisTemplate.opsForValue().set(key.getTrueKey(),value);
        return "OK";
    }

    @Override
    public Map<String, String> getMap(CacheKey key) {
        hashOperationsStr=redisTemplate.opsForHash();
        return hashOperationsStr.entries(key.getTrueKey());
    }

    @Override
    public Map<String, Object> getObjectMap(CacheKey key) {
        HashOperationsBean=redisTemplate.opsForHash();
        return HashOperationsBean.entries(key.getTrueKey());
    }

    @Override
    public String setMap(CacheKey key, Map<String, String> value, int cacheSeconds) {
        return null;
    }

    @Override
    public String setMap(CacheKey key, Map<String, String> value) {
        hashOperationsStr = redisTemplate.opsForHash();
        hashOperationsStr.putAll(key.getTrueKey(), value);
        return "OK";
    }

    @Override
    public String setObjectMap(CacheKey key, Map<String, Object> value, int cacheSeconds) {
        return null;
    }

    @Override
    public String setObjectMap(CacheKey key, Map<String, Object> value) {
        HashOperationsBean=redisTemplate.opsForHash();
        HashOperationsBean.putAll(key.getTrueKey(),value);
        return "OK";
    }

    @Override
    public long del(CacheKey key) {
        // delete returns a Boolean; a null or false result both count as 0 removed keys.
        return Boolean.TRUE.equals(redisTemplate.delete(key.getTrueKey())) ? 1 : 0;
    }

    @Override
    public long delObject(CacheKey key) {
        return Boolean.TRUE.equals(redisTemplate.delete(key.getTrueKey())) ? 1 : 0;
    }

    public boolean hasKey(String key){
        // Takes a raw key string rather than a CacheKey, so a caller must pass the full TYPE#value
        // form that getTrueKey builds.
        return redisTemplate.hasKey(key);
    }
}
