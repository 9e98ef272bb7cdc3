package com.brarolix.hkr.util.redis;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brarolix.hkr.util.redis.cache.CitysCache;
import com.brarolix.hkr.util.redis.fc.CacheFcKey;
import com.brarolix.hkr.util.redis.fc.CacheStrKey;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.data.redis.connection.jedis.JedisConnectionFactory;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.serializer.StringRedisSerializer;

/**
 * The cache API on both implementations, against the Redis server on 127.0.0.1:6379.
 */
class HkrRedisCacheTest {

    private static AnnotationConfigApplicationContext context;

    /**
     * Provides the connection factory and two identically built templates, one for each bean name.
     */
    static class Templates {
        @Bean
        JedisConnectionFactory connectionFactory() {
            return new JedisConnectionFactory();
        }

        @Bean
        RedisTemplate<String, Object> redisTemplate(JedisConnectionFactory factory) {
            return template(factory);
        }

        @Bean
        RedisTemplate<String, Object> redisStringAllTemplate(JedisConnectionFactory factory) {
            return template(factory);
        }

        private static RedisTemplate<String, Object> template(JedisConnectionFactory factory) {
            RedisTemplate<String, Object> template = new RedisTemplate<>();
            template.setConnectionFactory(factory);
            // The string serializer is what makes keys() return plain text such as
            // C05#TEST-<name>, which the round-trip test compares against.
            template.setDefaultSerializer(new StringRedisSerializer());
            return template;
        }
    }

    @BeforeAll
    static void start() {
        context = new AnnotationConfigApplicationContext(Templates.class, HkrRedisCacheSpringImpl.class,
                HkrStrRedisCacheSpringImpl.class);
    }

    @AfterAll
    static void stop() {
        context.close();
    }

    @Test
    void roundTripOnBothImplementations() {
        // Each implementation writes a key named after its own class, so the two passes never
        // touch each other's entries.
        for (HkrRedisCache cache : context.getBeansOfType(HkrRedisCache.class).values()) {
            String name = cache.getClass().getSimpleName();
            CacheKey key = new CacheKey(CacheKey.Type.C05, "TEST-" + name);
            assertEquals("OK", cache.set(key, "v1"));
            assertEquals("v1", cache.get(key));
            // -1 is Redis's answer for a key with no expiry, which is how a set without a time
            // leaves the key.
            assertEquals(-1, cache.getExpire(key));
            assertTrue(cache.keys("C05*").contains("C05#TEST-" + name));

            // Setting with 100 seconds gives a TTL in (0, 100]. Calling expire then raises it to
            // 1000, so it must then exceed 100.
            cache.setObject(key, "v2", 100);
            assertEquals("v2", cache.<String>getObject(key));
            long ttl = cache.getExpire(key);
            assertTrue(ttl > 0 && ttl <= 100, name + " ttl " + ttl);
            assertTrue(cache.expire(key, 1000));
            assertTrue(cache.getExpire(key) > 100);

            // multiDel returns how many keys it deleted: 1 the first time, and 0 once the key is
            // gone.
            assertEquals(1L, cache.multiDel(key));
            assertEquals(0L, cache.multiDel(key));
            assertNull(cache.get(key));

            // The builder form must produce the same true key as the literal hkr:cache:<name>:1,
            // so a value set through one is read through the other.
            CacheKey other = new CacheStrKey().append(name).colon().append(1);
            cache.set(other, "v3", 50);
            assertEquals("v3", cache.get(new CacheStrKey("hkr:cache:" + name + ":1")));
            cache.del(other);
            assertNull(cache.get(other));
        }
    }

    @Test
    void keysAreParsedFromTypeAndValue() {
        // The type part is matched regardless of case: c05#VIN1 gives type C05, value VIN1 and
        // true key C05#VIN1.
        CacheKey key = new CacheKey("c05#VIN1");
        assertEquals(CacheKey.Type.C05, key.getKeyType());
        assertEquals("VIN1", key.getKeyVal());
        assertEquals("C05#VIN1", key.getTrueKey());
        assertEquals("hkr:server:tl:citys.map", new CacheFcKey(CacheFcKey.HKR_TL, CitysCache.CITYS_CACHE_NAME).getTrueKey());
        // A text with no # and a text with two # both fail. An unknown type such as X99 fails with
        // IllegalArgumentException instead.
        assertEquals("key格式不正确", assertThrows(RuntimeException.class, () -> new CacheKey("C05VIN1")).getMessage());
        assertThrows(RuntimeException.class, () -> new CacheKey("C05#A#B"));
        assertThrows(IllegalArgumentException.class, () -> new CacheKey("X99#A"));
    }

    @Test
    void cityMapGoesToRedisAndComesBack() {
        HkrRedisCache cache = context.getBean(HkrRedisCacheSpringImpl.class);
        // CitysCache is static, so it is cleared first and the size checks count only these two
        // entries.
        CitysCache.clear();
        CitysCache.put("110100", "北京");
        CitysCache.put("310100", "上海");
        CitysCache.updateRedisCacheCitysMap(cache);
        // Clearing between the write and the read proves the two entries come back from Redis and
        // not from memory.
        CitysCache.clear();
        assertEquals(0, CitysCache.size());

        CitysCache.initRedisCacheCitysMap(cache);
        assertEquals(2, CitysCache.size());
        assertEquals("北京", CitysCache.get("110100"));
        assertEquals("上海", CitysCache.get("310100"));
    }
}
