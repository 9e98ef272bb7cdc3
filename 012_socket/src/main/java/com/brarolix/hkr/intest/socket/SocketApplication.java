/*
 * Starts the gateway application and declares two beans. One is the ActiveMQ queue named
 * kora.sssj.queue. The other is a RedisTemplate that uses string serialization for keys and
 * values.
 */
package com.brarolix.hkr.intest.socket;

import javax.jms.Queue;

import org.apache.activemq.command.ActiveMQQueue;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Bean;
import org.springframework.data.redis.connection.RedisConnectionFactory;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.serializer.StringRedisSerializer;

/**
 * DB11 车辆网关: Netty 收报文, ActiveMQ 转发, 入库并写 Redis
 */
@SpringBootApplication
public class SocketApplication {

    public static void main(String[] args) {
        SpringApplication.run(SocketApplication.class, args);
    }

    @Bean
    public Queue queue() {
        return new ActiveMQQueue("kora.sssj.queue");
    }

    @Bean
    public RedisTemplate<String, Object> redisTemplate(RedisConnectionFactory redisConnectionFactory) {
        RedisTemplate<String, Object> redisTemplate = new RedisTemplate<>();
        redisTemplate.setConnectionFactory(redisConnectionFactory);
        redisTemplate.setDefaultSerializer(new StringRedisSerializer());
        // afterPropertiesSet is not called here. Spring calls it because the template is returned
        // as a bean and RedisTemplate is an InitializingBean.
        return redisTemplate;
    }
}
