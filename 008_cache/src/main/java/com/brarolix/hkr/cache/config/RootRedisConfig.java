/*
 * Gives subclasses two helpers. One turns RedisProperties into an initialized Jedis connection
 * factory. The other wraps a factory in a RedisTemplate that keeps its data as strings. Create the
 * factory first and pass it to the template helper.
 */
package com.brarolix.hkr.cache.config;

import org.springframework.data.redis.connection.RedisConnectionFactory;
import org.springframework.data.redis.connection.jedis.JedisConnectionFactory;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.serializer.StringRedisSerializer;

/**
 * Redis 连接配置基类: 由 RedisProperties 建立连接与字符串模板
 */
public class RootRedisConfig {

    protected RedisConnectionFactory getRedisConnectionFactory(RedisProperties redisProperties) {
        JedisConnectionFactory jedisConnectionFactory = new JedisConnectionFactory();
        jedisConnectionFactory.setHostName(redisProperties.getHost());
        jedisConnectionFactory.setPort(redisProperties.getPort());
        jedisConnectionFactory.setDatabase(redisProperties.getDatabase());
        jedisConnectionFactory.setPassword(redisProperties.getPassword());
        // Called after all the setters, because the factory builds its connection setup from those
        // values. These objects are created outside Spring's bean lifecycle, so the container
        // would not make this call for them.
        jedisConnectionFactory.afterPropertiesSet();
        return jedisConnectionFactory;
    }

    protected RedisTemplate<String, Object> getRedisTemplate(RedisConnectionFactory redisConnectionFactory) {
        RedisTemplate<String, Object> redisTemplate = new RedisTemplate<>();
        redisTemplate.setConnectionFactory(redisConnectionFactory);
        // The default serializer applies to keys, values and hash entries. Every value passed in
        // must therefore be a String, and any other type fails when it is serialized.
        redisTemplate.setDefaultSerializer(new StringRedisSerializer());
        redisTemplate.afterPropertiesSet();
        return redisTemplate;
    }
}
