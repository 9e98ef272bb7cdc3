/*
 * Binds auth.cache.redis settings into the inherited RedisProperties fields as bean
 * defaultAuthRedisProperties, the one AuthRedisConfig injects.
 */
package com.brarolix.hkr.security.config;

import com.brarolix.hkr.cache.config.RedisProperties;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

@Component("defaultAuthRedisProperties")
@ConfigurationProperties(prefix = "auth.cache.redis")
public class AuthRedisProperties extends RedisProperties {
}
