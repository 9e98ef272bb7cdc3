/*
 * Checks AuthTokenProcessor on its own. A token it makes parses back to the same AuthInfo fields,
 * and a refresh yields a valid token with a later expiry. Tokens signed with another key, already
 * expired, or not tokens at all parse to null instead of throwing.
 */
package com.brarolix.hkr.auth;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brarolix.hkr.auth.bean.AuthInfo;

import java.util.Base64;
import java.util.Date;

import org.junit.jupiter.api.Test;

class AuthTokenProcessorTest {

    /**
     * Base64 of a long ASCII phrase; tokens from a processor built with any other key fail to
     * parse against this one.
     */
    static final String KEY = Base64.getEncoder().encodeToString("hkr-test-key-0123456789-0123456789-0123456789-0123456789-abcdefgh".getBytes());

    private final AuthTokenProcessor processor = new AuthTokenProcessor(KEY, 30, "x-auth-token", 7777);

    static AuthInfo authInfo(String userId, long expiresInMillis) {
        AuthInfo authInfo = new AuthInfo();
        authInfo.setUserId(userId);
        authInfo.setUserName("Ann");
        authInfo.setRequestType("1");
        authInfo.setTokenDuration(60);
        // Rounded down to a whole second (1700000000123 ms becomes 1700000000000) and then set 60
        // s ahead; the round trip below compares the two Date values for exact equality.
        authInfo.setEffectiveDate(new Date(System.currentTimeMillis() / 1000 * 1000 + 60000));
        authInfo.setExpirationDate(new Date(System.currentTimeMillis() + expiresInMillis));
        return authInfo;
    }

    @Test
    void tokenParsesBackAndRefreshesToALaterExpiry() throws Exception {
        AuthInfo authInfo = authInfo("u1", 5 * 60000);
        String token = processor.createAuthToken(authInfo);

        AuthInfo parsed = processor.parseAndValidate(token);
        assertEquals("u1", parsed.getUserId());
        assertEquals("Ann", parsed.getUserName());
        assertEquals("1", parsed.getRequestType());
        assertEquals(60, parsed.getTokenDuration());
        assertEquals(authInfo.getEffectiveDate(), parsed.getEffectiveDate());
        assertEquals(authInfo.getExpirationDate(), parsed.getExpirationDate());

        Thread.sleep(1000);
        String refreshed = processor.refresh(token);
        assertEquals("u1", processor.parseAndValidate(refreshed).getUserId());
        // Reads the expiry straight from the signed claims with the processor's secret key,
        // without going through AuthInfo.
        long exp = (long) io.jsonwebtoken.Jwts.parser().setSigningKey(processor.getSecretKey())
                .parseClaimsJws(refreshed).getBody().getExpiration().getTime();
        // The refreshed expiry must lie more than 20 minutes past the original one, which was
        // itself 5 minutes out.
        assertTrue(exp > authInfo.getExpirationDate().getTime() + 20 * 60000);
    }

    @Test
    void tokenOfAnotherKeyOrExpiredParsesToNull() {
        String otherKey = Base64.getEncoder().encodeToString("another-key-0123456789-0123456789-0123456789-0123456789-abcdefgh".getBytes());
        String foreign = new AuthTokenProcessor(otherKey, 30, "x-auth-token", 7777).createAuthToken(authInfo("u1", 60000));
        assertNull(processor.parseAndValidate(foreign));
        // Expired a minute ago, so it parses to null even though the key matches.
        assertNull(processor.parseAndValidate(processor.createAuthToken(authInfo("u1", -60000))));
        assertNull(processor.parseAndValidate("not-a-token"));
    }
}
