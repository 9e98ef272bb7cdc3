/*
 * Runs MultiOperator and WatchOperator on a StringRedisTemplate backed by a JedisConnectionFactory
 * with default settings. Each operator gets an anonymous executor that supplies the template and
 * performs the writes. The result of execute says whether the writes took effect, and the tests
 * confirm it by reading the keys back. In the WATCH case, a separate raw Jedis connection can
 * change the key inside the executor, so the operator sees an outside write and reports false. A
 * null executor, or an executor that returns null operations, must raise HkrServerException.
 */
package com.brarolix.hkr.cache.multi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brarolix.hkr.exception.HkrServerException;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.data.redis.connection.jedis.JedisConnectionFactory;
import org.springframework.data.redis.core.RedisOperations;
import org.springframework.data.redis.core.StringRedisTemplate;

import redis.clients.jedis.Jedis;

/**
 * MULTI/EXEC and WATCH against the Redis server on 127.0.0.1:6379.
 */
class RedisTransactionTest {

    private static JedisConnectionFactory factory;
    private static StringRedisTemplate redis;

    @BeforeAll
    static void start() {
        factory = new JedisConnectionFactory();
        // afterPropertiesSet completes the factory's setup, so it must run before the template is
        // built on it; destroy in stop releases it again.
        factory.afterPropertiesSet();
        redis = new StringRedisTemplate(factory);
    }

    @AfterAll
    static void stop() {
        factory.destroy();
    }

    @Test
    void multiWritesTheKeysTogether() {
        Map<String, Object> params = new HashMap<>();
        params.put("multi:a", "1");
        params.put("multi:b", "2");
        boolean done = new MultiOperator(new IMultiExecutor() {
            @Override
            public RedisOperations getOperations() {
                return redis;
            }

            @Override
            public void execute(Map<String, Object> values) {
                // Each map value is written as its string form, which is why the asserts read back
                // "1" and "2".
                values.forEach((key, value) -> redis.opsForValue().set(key, String.valueOf(value)));
            }
        }).execute(params);
        assertTrue(done);
        assertEquals("1", redis.opsForValue().get("multi:a"));
        assertEquals("2", redis.opsForValue().get("multi:b"));
    }

    private static WatchOperator watchOperator(boolean otherClientWrites) {
        return new WatchOperator(new IWatchExecutor() {
            @Override
            public RedisOperations getOperations() {
                return redis;
            }

            @Override
            public void execute(String cacheKey, Object param) {
                if (otherClientWrites) {
                    // This write uses its own connection rather than the template's, which is what
                    // makes it count as another client's change to the watched key.
                    try (Jedis other = new Jedis("127.0.0.1", 6379)) {
                        other.set(cacheKey, "other");
                    }
                }
                redis.opsForValue().set(cacheKey, String.valueOf(param));
            }
        });
    }

    @Test
    void watchSucceedsOnAnUntouchedKeyAndFailsWhenAnotherClientChangesIt() {
        redis.opsForValue().set("watch:k", "0");
        assertTrue(watchOperator(false).execute("watch:k", "1"));
        assertEquals("1", redis.opsForValue().get("watch:k"));

        // The other client writes first, so the executor's own write of "2" is discarded and
        // "other" remains.
        assertFalse(watchOperator(true).execute("watch:k", "2"));
        assertEquals("other", redis.opsForValue().get("watch:k"));
    }

    @Test
    void nullExecutorOrOperationsAreRefused() {
        assertThrows(HkrServerException.class, () -> new MultiOperator(null).execute(new HashMap<>()));
        assertThrows(HkrServerException.class, () -> new WatchOperator(null).execute("k", "v"));
        // Even with a non-null executor, operations that are null are refused.
        assertThrows(HkrServerException.class, () -> new WatchOperator(new IWatchExecutor() {
            @Override
            public RedisOperations getOperations() {
                return null;
            }

            @Override
            public void execute(String cacheKey, Object param) {
            }
        }).execute("k", "v"));
    }
}
