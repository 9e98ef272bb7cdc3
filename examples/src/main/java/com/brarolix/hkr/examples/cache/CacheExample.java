/*
 * Demonstrates the hkr Redis layer against a live Redis. Each HkrRedisCache bean sets, reads,
 * lists and deletes a key. The city cache makes a round trip through Redis, and MultiOperator and
 * WatchOperator run writes inside MULTI and under WATCH. Each CarMapper variant shows its MyBatis
 * second-level cache filling and being cleared. Both template beans use string serialization, and
 * a separate StringRedisTemplate on the same connection factory reads Redis directly.
 */
package com.brarolix.hkr.examples.cache;

import com.brarolix.hkr.cache.multi.IMultiExecutor;
import com.brarolix.hkr.cache.multi.IWatchExecutor;
import com.brarolix.hkr.cache.multi.MultiOperator;
import com.brarolix.hkr.cache.multi.WatchOperator;
import com.brarolix.hkr.util.redis.CacheKey;
import com.brarolix.hkr.util.redis.HkrRedisCache;
import com.brarolix.hkr.util.redis.cache.CitysCache;

import java.util.Collections;
import java.util.Map;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.data.redis.connection.RedisConnection;
import org.springframework.data.redis.connection.RedisConnectionFactory;
import org.springframework.data.redis.core.RedisOperations;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.data.redis.serializer.StringRedisSerializer;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 008/015: the cache API, the city cache, MULTI/WATCH and the three MyBatis Redis caches, as a host configures them.
 * Arguments: vin soc cityCode cityName (Redis on 127.0.0.1:6379, settings mybatis.l2.cache.redis.*)
 */
@SpringBootApplication(scanBasePackages = {"com.brarolix.hkr.examples.cache", "com.brarolix.hkr.cache", "com.brarolix.hkr.util.redis",
        "com.brarolix.hkr.util.common"})
public class CacheExample {

    @Bean
    public RedisTemplate<String, Object> redisTemplate(RedisConnectionFactory factory) {
        return stringTemplate(factory);
    }

    @Bean
    public RedisTemplate<String, Object> redisStringAllTemplate(RedisConnectionFactory factory) {
        return stringTemplate(factory);
    }

    // A shared builder for both template beans; each call creates a new template that uses
    // StringRedisSerializer for keys, values and hashes.
    private static RedisTemplate<String, Object> stringTemplate(RedisConnectionFactory factory) {
        RedisTemplate<String, Object> template = new RedisTemplate<>();
        template.setConnectionFactory(factory);
        template.setDefaultSerializer(new StringRedisSerializer());
        return template;
    }

    public static void main(String[] args) {
        String vin = args[0];
        int soc = Integer.parseInt(args[1]);
        ConfigurableApplicationContext context = SpringApplication.run(CacheExample.class);
        StringRedisTemplate redis = new StringRedisTemplate(context.getBean(RedisConnectionFactory.class));

        for (Map.Entry<String, HkrRedisCache> entry : context.getBeansOfType(HkrRedisCache.class).entrySet()) {
            HkrRedisCache cache = entry.getValue();
            // This key carries the C05# prefix; the bare vin is passed to CacheKey further down,
            // inside a try that prints any RuntimeException.
            CacheKey key = new CacheKey("C05#" + vin);
            cache.set(key, "{\"vin\":\"" + vin + "\"}", 60);
            // multiDel is called twice, printing its result first for an existing key and then for
            // one already deleted.
            System.out.println(entry.getKey() + ": get " + key.getTrueKey() + " = " + cache.get(key)
                    + ", ttl " + cache.getExpire(key) + "s, keys(C05*) = " + cache.keys("C05*")
                    + ", multiDel " + cache.multiDel(key) + " then " + cache.multiDel(key));
        }
        try {
            new CacheKey(vin);
        } catch (RuntimeException e) {
            System.out.println("key " + vin + ": " + e.getMessage());
        }

        // The city round trip uses the bean named hkrRedisCacheSpringImpl: it puts a city locally,
        // pushes the map to Redis, clears the local copy and reloads it, so the printed map comes
        // from Redis.
        HkrRedisCache cache = context.getBean("hkrRedisCacheSpringImpl", HkrRedisCache.class);
        CitysCache.put(args[2], args[3]);
        CitysCache.updateRedisCacheCitysMap(cache);
        CitysCache.clear();
        CitysCache.initRedisCacheCitysMap(cache);
        System.out.println("cities loaded back from Redis: " + CitysCache.getRedisCacheCitysMap(cache));

        // The executor writes every param as a string through redis; with vin V1 and soc 80 the
        // single entry is multi:V1, and the printed value is 80.
        boolean multi = new MultiOperator(new IMultiExecutor() {
            public RedisOperations getOperations() {
                return redis;
            }

            public void execute(Map<String, Object> params) {
                params.forEach((k, v) -> redis.opsForValue().set(k, String.valueOf(v)));
            }
        }).execute(Collections.<String, Object>singletonMap("multi:" + vin, soc));
        System.out.println("MULTI: " + multi + ", multi:" + vin + " = " + redis.opsForValue().get("multi:" + vin));
        // Two passes: in the second, execute first writes the key through a separate connection,
        // which is the kind of change Redis WATCH detects. The printed result and value then show
        // how WatchOperator handled it.
        for (boolean otherClient : new boolean[]{false, true}) {
            boolean watched = new WatchOperator(new IWatchExecutor() {
                public RedisOperations getOperations() {
                    return redis;
                }

                public void execute(String key, Object value) {
                    if (otherClient) {
                        // try-with-resources closes the extra connection after its single write.
                        try (RedisConnection other = redis.getRequiredConnectionFactory().getConnection()) {
                            other.set(key.getBytes(), "changed by another client".getBytes());
                        }
                    }
                    redis.opsForValue().set(key, String.valueOf(value));
                }
            }).execute("watch:" + vin, soc);
            System.out.println("WATCH (another client writes: " + otherClient + "): " + watched
                    + ", watch:" + vin + " = " + redis.opsForValue().get("watch:" + vin));
        }

        JdbcTemplate jdbc = context.getBean(JdbcTemplate.class);
        // The statement has no IF NOT EXISTS, so the car table must not exist yet in the database
        // JdbcTemplate uses.
        jdbc.execute("create table car(vin varchar(40) primary key, soc int)");
        for (CarMapper mapper : context.getBeansOfType(CarMapper.class).values()) {
            // Names each mapper by the first interface of its proxy, such as CacheCarMapper.
            // Prefixing the vin with that name keeps rows and cache keys apart for the three
            // mappers.
            String name = mapper.getClass().getInterfaces()[0].getSimpleName();
            jdbc.update("insert into car values(?, ?)", name + vin, soc);
            int first = mapper.find(name + vin).getSoc();
            // Changes the row without going through MyBatis. With soc 80, first is 80, and second
            // stays 80 if find is served from the cache, or 81 if the database is read again.
            jdbc.update("update car set soc = soc + 1 where vin = ?", name + vin);
            int second = mapper.find(name + vin).getSoc();
            // Looks under mybatis:l2: for a key containing the mapper name followed by .find,
            // which the printout treats as the cached query.
            boolean inRedis = !redis.keys("mybatis:l2:*" + name + ".find*").isEmpty();
            // MyBatis flushes the namespace cache on insert by default; clearedByInsert shows
            // whether the Redis key went with it, and the final find then shows the soc it now
            // reads.
            mapper.insert(new Car(name + vin + "-2", soc));
            boolean clearedByInsert = redis.keys("mybatis:l2:*" + name + ".find*").isEmpty();
            System.out.println(name + ": select " + first + ", row changed by JDBC, select again " + second
                    + " (key in Redis: " + inRedis + "), insert through the mapper clears it: " + clearedByInsert
                    + ", select " + mapper.find(name + vin).getSoc());
        }
        context.close();
    }
}
