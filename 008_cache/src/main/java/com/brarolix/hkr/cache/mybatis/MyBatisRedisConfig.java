/*
 * Builds the Redis beans for the MyBatis second-level cache. mybatisRedisConnectionFactory creates
 * a pooled Jedis connection factory from MyBatisCacheProperties. mybatisRedisTemplate then wraps
 * that factory in a RedisTemplate that writes keys as plain strings and values as JSON.
 */
package com.brarolix.hkr.cache.mybatis;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.redis.connection.RedisConnectionFactory;
import org.springframework.data.redis.connection.jedis.JedisConnectionFactory;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.serializer.GenericJackson2JsonRedisSerializer;
import org.springframework.data.redis.serializer.StringRedisSerializer;

import redis.clients.jedis.JedisPoolConfig;

/**
 * Mybatis二级缓存 redis 连接配置
 *
 */
@Configuration
@EnableConfigurationProperties(MyBatisCacheProperties.class)
public class MyBatisRedisConfig {

    /**
     * Upper bound on idle pooled connections; the minimum is set to 1 below.
     */
    private static final int REDIS_DEFAULT_MAXIDLE = 5;

    private static final Logger LOGGER = LoggerFactory.getLogger(MyBatisRedisConfig.class);

    /**
     * The qualifier selects the bean registered under the name mybatisCacheProperties.
     */
    @Autowired
    @Qualifier("mybatisCacheProperties")
    private MyBatisCacheProperties cacheProperties;

    @Bean(name = "mybatisRedisConnectionFactory")
    public RedisConnectionFactory mybatisRedisConnectionFactory() {
        // 连接池配置
        JedisPoolConfig poolConfig = new JedisPoolConfig();
        poolConfig.setMaxIdle(REDIS_DEFAULT_MAXIDLE);
        poolConfig.setMinIdle(1);
        // Connections are validated when borrowed, when returned and while idle, so broken
        // connections are dropped from the pool.
        poolConfig.setTestOnBorrow(true);
        poolConfig.setTestOnReturn(true);
        poolConfig.setTestWhileIdle(true);
        LOGGER.debug("cache redis connection information is :{}", cacheProperties);
        LOGGER.debug("build mybatis L2 cache factory");
        JedisConnectionFactory jedisConnectionFactory =
                new JedisConnectionFactory(poolConfig);
        // Host, database, password and port all come from the bound properties; unset values keep
        // the constructor defaults.
        jedisConnectionFactory.setHostName(cacheProperties.getHost());
        jedisConnectionFactory.setDatabase(cacheProperties.getDatabase());
        jedisConnectionFactory.setPassword(cacheProperties.getPassword());
        jedisConnectionFactory.setPort(cacheProperties.getPort());
        // Initialises the factory here so it is ready before the method returns.
        jedisConnectionFactory.afterPropertiesSet();
        return jedisConnectionFactory;
    }

    @Bean(name = "mybatisRedisTemplate")
    public RedisTemplate mybatisRedisTemplate() {
        LOGGER.debug("build mybatis L2 cache redisTemplate");
        RedisTemplate<String, Object> cacheRedisTemplate = new RedisTemplate<>();
        // Inside a @Configuration class this call goes through Spring's proxy, so it returns the
        // same singleton factory bean rather than building a second pool.
        cacheRedisTemplate.setConnectionFactory(mybatisRedisConnectionFactory());
        // String keys stay readable in Redis.
        cacheRedisTemplate.setKeySerializer(new StringRedisSerializer());
        // Values are stored as JSON that carries type information, so they can be read back as the
        // original classes.
        cacheRedisTemplate.setValueSerializer(new GenericJackson2JsonRedisSerializer());
        return cacheRedisTemplate;
    }

}
