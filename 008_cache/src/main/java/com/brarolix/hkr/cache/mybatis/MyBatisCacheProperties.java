/*
 * Binds the mybatis.l2.cache.redis.* settings onto the inherited Redis fields. The constructor
 * sets the defaults (database 0, host localhost, port 6379), and any configured values overwrite
 * them when binding runs.
 */
package com.brarolix.hkr.cache.mybatis;

import com.brarolix.hkr.cache.config.RedisProperties;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * 读取配置文件中 « Mybatis二级缓存 »的 Redis参数
 *
 */
@Component(value = "mybatisCacheProperties")
@ConfigurationProperties(prefix="mybatis.l2.cache.redis")
public class MyBatisCacheProperties extends RedisProperties {

    private static final int REDIS_DEFAULT_PORT = 6379;

    public MyBatisCacheProperties(){
        this.database = 0;
        this.host = "localhost";
        this.port = REDIS_DEFAULT_PORT;
    }

}
