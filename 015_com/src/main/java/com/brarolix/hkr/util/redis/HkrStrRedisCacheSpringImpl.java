/*
 * Mirrors the HkrRedisCache contract over the RedisTemplate bean named "redisStringAllTemplate",
 * so values are encoded by whatever serializers that bean is configured with. Each CacheKey is
 * rendered with getTrueKey, and writes answer "OK" unconditionally while a failed Redis call
 * throws.
 */
package com.brarolix.hkr.util.redis;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.dao.DataAccessException;
import org.springframework.data.redis.core.HashOperations;
import org.springframework.data.redis.core.RedisOperations;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.core.SessionCallback;
import org.springframework.stereotype.Service;

@Service
public class HkrStrRedisCacheSpringImpl implements HkrRedisCache {

    /**
     * The bean is chosen by name, so this class and HkrRedisCacheSpringImpl can use different
     * templates.
     */
    @Autowired
    @Qualifier("redisStringAllTemplate")
    private RedisTemplate<String, Object> redisStringAllTemplate;

    /**
     * These fields hold only the hash view fetched at the top of each map method and are
     * overwritten on every such call.
     */
    private HashOperations<String, String, String> hashOperationsStr;
    private HashOperations<String, String, Object> HashOperationsBean;


    /**
     * The pattern goes to Redis unchanged, so "TASK*" matches keys such as "TASK#42".
     */
    public Set keys(String pattern){
        return redisStringAllTemplate.keys(pattern);
    }


    @Override
    public String get(CacheKey key) {
        // A miss yields null; a value read back as anything other than a String fails the cast.
        return (String) redisStringAllTemplate.opsForValue().get(key.getTrueKey());
    }

    @Override
    public <T> T getObject(CacheKey key) {
        // The generic type is inferred at the call site, and no check happens here.
        return (T) redisStringAllTemplate.opsForValue().get(key.getTrueKey());
    }

    @Override
    public String set(CacheKey key, String value, int cacheSeconds) {
        // cacheSeconds counts seconds, so CacheTime.One_Day gives an 86400-second lifetime.
        redisStringAllTemplate.opsForValue().set(key.getTrueKey(),value,cacheSeconds, TimeUnit.SECONDS);
        return "OK";
    }

    @Override
    public String set(CacheKey key, String value) {
        // The value is written with no lifetime, which in Redis also clears any earlier lifetime
        // on the key.
        redisStringAllTemplate.opsForValue().set(key.getTrueKey(),value);
        return "OK";
    }

    @Override
    public String setObject(CacheKey key, Object object, int cacheSeconds) {
        // Works like the timed string set but takes any object, which the template's value
        // serializer encodes.
        redisStringAllTemplate.opsForValue().set(key.getTrueKey(),object,cacheSeconds, TimeUnit.SECONDS);
        return "OK";
    }

    @Override
    public String setObject(CacheKey key, Object object) {
        redisStringAllTemplate.opsForValue().set(key.getTrueKey(),object);
        return "OK";
    }

    @Override
    public Boolean expire(CacheKey key, long sec) {
        // Passes the template's reply through unchanged, unlike del, which turns its Boolean into
        // 1 or 0.
        return redisStringAllTemplate.expire(key.getTrueKey(),sec,TimeUnit.SECONDS);
    }

    public Map<String,String> getMap(CacheKey key){
        hashOperationsStr  = redisStringAllTemplate.opsForHash();
        return  hashOperationsStr.entries(key.getTrueKey());
    }

    public Map<String,Object> getObjectMap(CacheKey key){
        HashOperationsBean = redisStringAllTemplate.opsForHash();
        return HashOperationsBean.entries(key.getTrueKey());
    }

    public String setMap(CacheKey key,Map<String,String> map){
        hashOperationsStr = redisStringAllTemplate.opsForHash();
        // Merges into the hash at the key: listed fields are set, and fields not in the map stay.
        hashOperationsStr.putAll(key.getTrueKey(),map);
        return "OK";
    }

    public String setObjectMap(CacheKey key,Map<String,Object> map){
        HashOperationsBean = redisStringAllTemplate.opsForHash();
        HashOperationsBean.putAll(key.getTrueKey(),map);
        return "OK";
    }

    @Override
    public long del(CacheKey key) {
        // Counts 1 only when delete answers TRUE; FALSE or null count as 0.
        return Boolean.TRUE.equals(redisStringAllTemplate.delete(key.getTrueKey())) ? 1L : 0L;
    }

    // deletes the key inside a MULTI/EXEC transaction and returns the delete result
    @Override
    public long multiDel(CacheKey key){
        // MULTI queues the DEL, and EXEC runs it and returns the list of queued replies, whose
        // first and only element becomes the result through the Long cast.
        return (Long) redisStringAllTemplate.execute(new SessionCallback() {
            @Override
            public Object execute(RedisOperations operations) throws DataAccessException {
                operations.multi();
                operations.delete(key.getTrueKey());
                List<Object> objectList = operations.exec();
                return objectList.get(0);
            }
        });
    }
    @Override
    public long delObject(CacheKey key) {
        // Has the same body as del, so the two give the same result.
        return Boolean.TRUE.equals(redisStringAllTemplate.delete(key.getTrueKey())) ? 1L : 0L;
    }

    public boolean hasKey(String key) {
        // Takes the finished key string, not a CacheKey, so pass getTrueKey() when checking a key
        // built from one.
        return redisStringAllTemplate.hasKey(key);
    }

    @Override
    public long getExpire(CacheKey key) {
        // The reply is in seconds and is unboxed to long; -1 means no expiry and -2 means no key.
        return redisStringAllTemplate.getExpire(key.getTrueKey());
    }
}
