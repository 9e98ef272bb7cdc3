/*
 * Runs the refresh-count logic of AuthTokenSecurityProcessor, the manager crack guard and
 * AuthTokenUtils header reading in a Spring Boot context against a live Redis. The test user's
 * refresh count lives in Redis under COUNT_KEY and is copied into each token. checkCaller and
 * refreshToken compare the two counts, and the tests move the Redis value by hand to reach each
 * case. The worked numbers below use reset step 20, tolerance 5, refresh interval 15 and crack
 * limit 3.
 */
package com.brarolix.hkr.security;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brarolix.hkr.auth.AuthTokenProcessor;
import com.brarolix.hkr.auth.Constants;
import com.brarolix.hkr.auth.bean.AuthInfo;
import com.brarolix.hkr.auth.bean.LoginType;
import com.brarolix.hkr.auth.utils.AuthTokenUtils;
import com.brarolix.hkr.security.config.AuthTokenRefreshConfig;
import com.brarolix.hkr.security.crack.IAuthCrack;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.SpringBootConfiguration;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * Refresh counting, the crack guard and the request helpers, with Redis on 127.0.0.1:6379.
 */
@SpringBootTest(properties = {
        "global.auth.hkr-jwt-encoded-key=aGtyLXRlc3Qta2V5LTAxMjM0NTY3ODktMDEyMzQ1Njc4OS0wMTIzNDU2Nzg5LTAxMjM0NTY3ODktYWJjZGVmZ2g=",
        "global.auth.hkr-jwt-token-min-time=30", "global.auth.hkr-jwt-token-error-code=7777",
        "global.auth.hkr-jwt-token-name=x-auth-token",
        "global.auth.token.refresh.switch=1", "global.auth.token.reset.step=20",
        "global.auth.token.wrong.tolerate.time=5", "global.auth.token.refresh.interval.time=15",
        "auth.cache.redis.host=127.0.0.1", "auth.cache.redis.port=6379",
        "manager.auth.crack.error-times=3"})
class AuthTokenSecurityTest {

    // The nested class is the Boot configuration; scanning both packages picks up the processors,
    // the refresh config and the crack guard.
    @SpringBootConfiguration
    @EnableAutoConfiguration
    @ComponentScan({"com.brarolix.hkr.auth", "com.brarolix.hkr.security"})
    static class App {
    }

    private static final String USER = "security-test-user";
    // The Redis key that holds the user's refresh count; every test uses it, so each one starts
    // from a deleted key.
    private static final String COUNT_KEY = LoginType.APP.getKeyPrefix() + USER;

    @Autowired
    private AuthTokenSecurityProcessor securityProcessor;
    @Autowired
    private AuthTokenProcessor processor;
    @Autowired
    private AuthTokenRefreshConfig refreshConfig;
    @Autowired
    private RedisTemplate<String, Object> authCacheTemplate;
    @Autowired
    private IAuthCrack managerAuthCrack;
    @Autowired
    private AuthTokenUtils authTokenUtils;

    @BeforeEach
    void reset() {
        authCacheTemplate.delete(COUNT_KEY);
        refreshConfig.setAuthTokenRefreshSwitch(1);
        refreshConfig.setTokenRefreshInterval(15);
    }

    @AfterEach
    void noRequest() {
        // Clears the thread-bound request set by the header test, so it cannot carry over into
        // another test.
        RequestContextHolder.resetRequestAttributes();
    }

    private AuthInfo login() {
        AuthInfo authInfo = new AuthInfo();
        authInfo.setUserId(USER);
        authInfo.setUserName("Ann");
        authInfo.setRequestType(LoginType.APP.getCode());
        authInfo.setTokenDuration(60);
        return authInfo;
    }

    private long count() {
        // String.valueOf followed by parseLong accepts the count whether Redis returns a number or
        // the string the tests write.
        return Long.parseLong(String.valueOf(authCacheTemplate.opsForValue().get(COUNT_KEY)));
    }

    @Test
    void refreshCountingFollowsRedis() {
        String token = securityProcessor.createToken(login());
        // From an absent key, creating a token adds one step, 0 + 20 = 20, and the token carries
        // "20".
        assertEquals(20, count());
        AuthInfo parsed = processor.parseAndValidate(token);
        assertEquals("20", parsed.getRefreshCount());
        // The fresh token is reported as not to be refreshed; the message gives the reason as not
        // yet effective.
        assertEquals(Constants.CALLER_TOKEN_CHECK_NOT_REFRESH, securityProcessor.checkCaller(parsed), "not yet effective");

        // A refresh raises both the token's count and the Redis count by one, from 20 to 21.
        String refreshed = securityProcessor.refreshToken(token);
        assertEquals("21", processor.parseAndValidate(refreshed).getRefreshCount());
        assertEquals(21, count());

        // With a zero interval, the next refreshed token (count 22) is in the refresh state at
        // once.
        refreshConfig.setTokenRefreshInterval(0);
        String effectiveNow = securityProcessor.refreshToken(refreshed);
        assertEquals(Constants.CALLER_TOKEN_CHECK_REFRESH, securityProcessor.checkCaller(processor.parseAndValidate(effectiveNow)));

        // Logging out adds a step in Redis, 22 + 20 = 42, which leaves the token far behind: it is
        // invalidated and can no longer be refreshed.
        securityProcessor.loginout(LoginType.APP, USER);
        assertEquals(42, count());
        assertEquals(Constants.CALLER_TOKEN_CHECK_INVALIDATED, securityProcessor.checkCaller(processor.parseAndValidate(effectiveNow)));
        assertNull(securityProcessor.refreshToken(effectiveNow));
    }

    @Test
    void refreshIsRefusedPastTheTolerance() {
        String token = securityProcessor.createToken(login());
        // The token holds 20; Redis at 25 is 5 ahead, within the tolerance, so the refresh still
        // succeeds.
        authCacheTemplate.opsForValue().set(COUNT_KEY, "25");
        assertNotNull(securityProcessor.refreshToken(token), "5 behind: tolerated");
        authCacheTemplate.opsForValue().set(COUNT_KEY, "26");
        // At 26 the gap of 6 exceeds the tolerance, so refresh returns null and Redis is raised by
        // a step, 26 + 20 = 46.
        assertNull(securityProcessor.refreshToken(token), "6 behind");
        assertEquals(46, count(), "reset by a step");
        // A Redis count below the token's, 19 against 20, also invalidates it.
        authCacheTemplate.opsForValue().set(COUNT_KEY, "19");
        assertEquals(Constants.CALLER_TOKEN_CHECK_INVALIDATED, securityProcessor.checkCaller(processor.parseAndValidate(token)));

        authCacheTemplate.delete(COUNT_KEY);
        // With no count in Redis at all, the same token is reported for refresh.
        assertEquals(Constants.CALLER_TOKEN_CHECK_REFRESH, securityProcessor.checkCaller(processor.parseAndValidate(token)));
    }

    @Test
    void switchOffLeavesTokensAlone() {
        String token = securityProcessor.createToken(login());
        refreshConfig.setAuthTokenRefreshSwitch(0);
        // With the switch off, refreshToken hands back the very same string and this token is not
        // asked to refresh.
        assertSame(token, securityProcessor.refreshToken(token));
        assertEquals(Constants.CALLER_TOKEN_CHECK_NOT_REFRESH, securityProcessor.checkCaller(processor.parseAndValidate(token)));
    }

    @Test
    void crackGuardRefusesAfterTheAllowedTries() {
        // Starts admin from a cleared count so the three allowed tries below are exact.
        managerAuthCrack.clear("admin");
        for (int i = 0; i < 3; i++) {
            assertTrue(managerAuthCrack.prevent("admin"));
        }
        // With a limit of 3, the fourth try is refused.
        assertFalse(managerAuthCrack.prevent("admin"));
        // Clearing with surrounding spaces still resets admin, so the name is trimmed before use.
        managerAuthCrack.clear(" admin ");
        assertTrue(managerAuthCrack.prevent("admin"));
    }

    @Test
    void requestHeadersGiveTheLoginAndTheCity() {
        MockHttpServletRequest request = new MockHttpServletRequest();
        RequestContextHolder.setRequestAttributes(new ServletRequestAttributes(request));
        assertNull(authTokenUtils.getLoginInfo());
        assertNull(authTokenUtils.getCurrentCity());

        // Header values wrapped in braces are treated as absent: both lookups still return null.
        request.addHeader(Constants.HEADER_ACCESS_TOKEN, "{x-auth-token}");
        request.addHeader(Constants.HEADER_CURRENT_CITY, "{current-city}");
        assertNull(authTokenUtils.getAuthToken());
        assertNull(authTokenUtils.getCurrentCity());

        request = new MockHttpServletRequest();
        RequestContextHolder.setRequestAttributes(new ServletRequestAttributes(request));
        // A token from createToken in the access header yields the login's user id, and the city
        // header comes back as given.
        request.addHeader(Constants.HEADER_ACCESS_TOKEN, securityProcessor.createToken(login()));
        request.addHeader(Constants.HEADER_CURRENT_CITY, "110100");
        assertEquals(USER, authTokenUtils.getLoginInfo().getUserId());
        assertEquals("110100", authTokenUtils.getCurrentCity());
    }
}
