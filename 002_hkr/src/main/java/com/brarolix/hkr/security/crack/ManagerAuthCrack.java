/*
 * Counts login attempts per account in a Redis counter and refuses attempts once that count
 * exceeds the configured limit. Each prevent call increments the counter, and clear deletes it to
 * reset the account.
 */
package com.brarolix.hkr.security.crack;

import com.brarolix.hkr.security.config.CrackConfig;

import java.util.concurrent.TimeUnit;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Component;

@Component("managerAuthCrack")
public class ManagerAuthCrack implements IAuthCrack {

    @Autowired
    private CrackConfig managerCrackConfig;

    @Autowired
    private RedisTemplate authCacheTemplate;


    @Override
    public boolean prevent(String account) {
        boolean result = true;
        String crackKey = getCacheKey(account);
        Long tryCount = authCacheTemplate.opsForValue().increment(crackKey, 1L);
        // The first increment starts the window; with the defaults, calls 2 to 5 pass untouched,
        // and the sixth and every later one returns false and resets expiry to 120 minutes, so
        // continued tries prolong the lock.
        if (tryCount == 1L) {
            //第一次访问
            authCacheTemplate.expire(crackKey, managerCrackConfig.getLimitTime(), TimeUnit.MINUTES);
        } else if (tryCount > managerCrackConfig.getErrorTimes()) {
            authCacheTemplate.expire(crackKey, managerCrackConfig.getFrozenTime(), TimeUnit.MINUTES);
            result = false;
        }
        return result;
    }

    @Override
    public void clear(String account) {
        String crackKey = getCacheKey(account);
        authCacheTemplate.delete(crackKey);
    }

    private static String getCacheKey(String account) {
        // Null, empty and whitespace-only accounts share one key, and trimming makes padded and
        // unpadded forms of an account share a counter.
        return "manager:crack:".concat(null == account ? "" : account.trim());
    }
}
