/*
 * Builds the Redis template registered as authCacheTemplate from the auth.cache.redis settings,
 * using the connection-factory and template helpers inherited from RootRedisConfig.
 */
package com.brarolix.hkr.security.config;

import com.brarolix.hkr.cache.config.RootRedisConfig;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.redis.core.RedisTemplate;

@Configuration
@EnableConfigurationProperties(AuthRedisProperties.class)
public class AuthRedisConfig extends RootRedisConfig  {

    @Autowired
    @Qualifier("defaultAuthRedisProperties")
    private AuthRedisProperties authRedisProperties;

    /**
     * The qualifier on the injected field selects the auth.cache.redis properties over any other
     * RedisProperties bean, and ManagerAuthCrack's field of the same name resolves to this
     * template.
     */
    @Bean(name = "authCacheTemplate")
    public RedisTemplate<String,Object> redisTemplate(){
        return getRedisTemplate(getRedisConnectionFactory(authRedisProperties));
    }

}
