package com.brarolix.hkr.util.auth.token;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brarolix.hkr.util.JsonTool;
import com.brarolix.hkr.util.redis.HkrRedisCacheSpringImpl;

import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.support.PropertySourcesPlaceholderConfigurer;
import org.springframework.core.env.MapPropertySource;
import org.springframework.data.redis.connection.jedis.JedisConnectionFactory;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.data.redis.serializer.StringRedisSerializer;

/**
 * Long and short tokens in the Redis server on 127.0.0.1:6379.
 */
class TokenManagerTest {

    private static AnnotationConfigApplicationContext context;
    private static TokenManager tokenManager;
    private static StringRedisTemplate redis;

    /**
     * The placeholder configurer is static so that Spring creates it before the other beans,
     * letting it resolve placeholders from the test property source.
     */
    static class Redis {
        @Bean
        static PropertySourcesPlaceholderConfigurer placeholders() {
            return new PropertySourcesPlaceholderConfigurer();
        }

        @Bean
        JedisConnectionFactory connectionFactory() {
            return new JedisConnectionFactory();
        }

        @Bean
        RedisTemplate<String, Object> redisTemplate(JedisConnectionFactory factory) {
            RedisTemplate<String, Object> template = new RedisTemplate<>();
            template.setConnectionFactory(factory);
            template.setDefaultSerializer(new StringRedisSerializer());
            return template;
        }
    }

    @BeforeAll
    static void start() {
        context = new AnnotationConfigApplicationContext();
        // The hyphen property is added ahead of register and refresh, so it is in place when the
        // beans' placeholders are resolved.
        context.getEnvironment().getPropertySources().addFirst(
                new MapPropertySource("test", java.util.Collections.singletonMap("tokenmanager.token.hyphen", "@@")));
        context.register(Redis.class, HkrRedisCacheSpringImpl.class, TokenManager.class);
        context.refresh();
        tokenManager = context.getBean(TokenManager.class);
        // A separate string template reads TTLs and deletes keys such as AUTH01#13800000000
        // without going through TokenManager.
        redis = new StringRedisTemplate(context.getBean(JedisConnectionFactory.class));
    }

    @AfterAll
    static void stop() {
        context.close();
    }

    @BeforeEach
    void freshUser() {
        // Reset here because one test shortens the short-token life to one second and all tests
        // share the bean.
        tokenManager.setShortTokenTime(300);
        // Deleting the per-user entry makes the first login create fresh tokens instead of
        // returning ones left by an earlier test.
        redis.delete("AUTH01#13800000000");
    }

    private static UserArgs user() {
        return new UserArgs().setUserId("u1").setUserName("13800000000").setType(RequestTypeSource.APP);
    }

    @Test
    void loginRefreshAndLookup() {
        TokenManager.ResultToken first = tokenManager.login(user(), RequestTypeSource.APP);
        Map<String, Object> json = JsonTool.jsonToMap(first.toJson());
        assertEquals(first.getLongToken(), json.get("longToken"));
        assertEquals(first.getShortToken(), json.get("shortToken"));
        // expires is the remaining short-token life in seconds, so just after login it lies in
        // (295, 300].
        assertTrue(first.getExpires() > 295 && first.getExpires() <= 300);

        // A second login while both tokens are alive returns the same pair.
        TokenManager.ResultToken second = tokenManager.login(user(), RequestTypeSource.APP);
        assertEquals(first.getLongToken(), second.getLongToken());
        assertEquals(first.getShortToken(), second.getShortToken());

        // The long token's TTL is read before the refresh, and the refresh must add more than 250
        // seconds to it.
        long longLife = redis.getExpire("AUTH01#" + first.getLongToken());
        TokenManager.ResultToken refreshed = tokenManager.refreshShortToken(first.getLongToken());
        assertEquals(first.getLongToken(), refreshed.getLongToken());
        // Refreshing rejects the old short token (check gives true) and issues a new one that is
        // accepted (check gives false).
        assertTrue(tokenManager.checkShortToken(first.getShortToken()), "old short token invalid");
        assertFalse(tokenManager.checkShortToken(refreshed.getShortToken()));
        assertTrue(redis.getExpire("AUTH01#" + first.getLongToken()) > longLife + 250, "long token's life extended");

        assertEquals("13800000000", tokenManager.getUserNameByShortToken(refreshed.getShortToken()));
        assertEquals("13800000000", tokenManager.getUserNameByLongToken(first.getLongToken()));
        assertEquals("u1", tokenManager.getUserArgs(refreshed.getShortToken()).getUserId());
        assertEquals(user().toJson(), tokenManager.getUserArgsJson(refreshed.getShortToken()));
    }

    @Test
    void invalidTokensAreReported() {
        // An unknown token is rejected by both checks and gives null from every lookup and from
        // refresh.
        assertTrue(tokenManager.checkShortToken("nope"));
        assertTrue(tokenManager.checkLongToken("nope"));
        assertNull(tokenManager.getUserNameByShortToken("nope"));
        assertNull(tokenManager.getUserNameByLongToken("nope"));
        assertNull(tokenManager.getUserArgs("nope"));
        assertNull(tokenManager.getUserArgsJson("nope"));
        assertNull(tokenManager.refreshShortToken("nope"));
    }

    @Test
    void expiredShortTokenIsRenewedOnLogin() throws InterruptedException {
        tokenManager.setShortTokenTime(1);
        TokenManager.ResultToken first = tokenManager.login(user(), RequestTypeSource.APP);
        // Sleeping past two seconds lets the one-second short token expire, while the long token
        // lives on.
        Thread.sleep(2100);
        assertTrue(tokenManager.checkShortToken(first.getShortToken()));

        // Logging in with an expired short token keeps the long token and issues a new short
        // token.
        TokenManager.ResultToken again = tokenManager.login(user(), RequestTypeSource.APP);
        assertEquals(first.getLongToken(), again.getLongToken());
        assertNotEquals(first.getShortToken(), again.getShortToken());
        assertFalse(tokenManager.checkShortToken(again.getShortToken()));

        TokenManager.ResultToken refreshed = tokenManager.refreshShortToken(again.getLongToken());
        // refresh replaces the short token that login just renewed, not only the one issued first.
        assertTrue(tokenManager.checkShortToken(again.getShortToken()), "refresh replaces the renewed short token");
        assertEquals("13800000000", tokenManager.getUserNameByShortToken(refreshed.getShortToken()));
    }
}
