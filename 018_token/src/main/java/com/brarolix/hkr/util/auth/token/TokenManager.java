/*
 * Issues and checks pairs of tokens kept in the shared cache: a short-lived token for requests and
 * a long-lived token used to get new short tokens. Each pair is kept in three records under the
 * same key type. One is keyed by user name and holds both tokens. One is keyed by the long token
 * and holds the short token, user JSON, request type, issue timestamp and user name. One is keyed
 * by the short token and holds the long token, a timestamp and the user name. Fields are joined
 * with the configured separator and read back by position through the index constants. login
 * reuses a live pair or creates one, refreshShortToken swaps the short token through the long
 * token, and the lookup methods resolve a token to its user.
 */
package com.brarolix.hkr.util.auth.token;

import com.brarolix.hkr.util.DateTool;
import com.brarolix.hkr.util.JsonTool;
import com.brarolix.hkr.util.redis.CacheKey;
import com.brarolix.hkr.util.redis.HkrRedisCache;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

import java.security.SecureRandom;

@Component
public class TokenManager {

    private static Logger log = LoggerFactory.getLogger(TokenManager.class);

    /**
     * Positions of the five fields in a long-token record, in the order saveLongTokenKey and
     * updateLongToken join them; checkLongToken treats any other field count as invalid.
     */
    private static int RedisLongToken_Val_Length = 5;
    private static int RedisLongToken_Val_ShortToken = 0;
    private static int RedisLongToken_Val_UserJson = 1;
    private static int RedisLongToken_Val_Type = 2;
    private static int RedisLongToken_Val_LongTime = 3;
    private static int RedisLongToken_Val_UserName = 4;

    /**
     * Positions of the three fields in a short-token record as written by saveShortTokenKey;
     * checkShortToken requires exactly this count.
     */
    private static int RedisShortToken_Val_Length = 3;
    private static int RedisShortToken_Val_LongToken = 0;
    private static int RedisShortToken_Val_LongTime = 1;
    private static int RedisShortToken_Val_UserName = 2;

    /**
     * Positions of the two fields in the record keyed by user name, as written by saveUserNameKey.
     */
    private static int RedisUserName_Val_Length = 2;
    private static int RedisUserName_Val_LongToken = 0;
    private static int RedisUserName_Val_ShortToken = 1;

    /**
     * One shared generator for every token string; SecureRandom is thread-safe, so concurrent
     * logins can use it.
     */
    private static final SecureRandom TOKEN_RANDOM = new SecureRandom();

    /**
     * Separator from configuration; connector inserts it literally, but String.split in the
     * readers treats it as a regular expression.
     */
    @Value("${tokenmanager.token.hyphen}")
    private String hyphen;

    @Autowired
    @Qualifier("hkrRedisCacheSpringImpl")
    private HkrRedisCache hkrRedisCache;

    /**
     * Short-token lifetime, 300 by default; it is passed as the short record's cache expiry and
     * used as the budget in getShortTokenLastTime.
     */
    private int shortTokenTime = 5 * 60;
    /**
     * Long-token lifetime, 30*24*60*60 = 2592000 by default, the expiry given to a newly saved
     * long-token record.
     */
    private int longTokenTime = 30 * 24 * 60 * 60;

    /**
     * Only records written after the call use the new value; expiries already set stay as they
     * are.
     */
    public void setShortTokenTime(int shortTokenTime) {
        this.shortTokenTime = shortTokenTime;
    }

    public void setLongTokenTime(int longTokenTime) {
        this.longTokenTime = longTokenTime;
    }

    /**
     * 登陆
     *
     * @param userArgs
     * @param type
     * @return
     */
    public ResultToken login(UserArgs userArgs, String type) {
        log.debug("------------->login<-------------");
        // loginCheckToken returns true when there is no usable pair, so a new one is created;
        // false means the long token is still valid and the stored pair is reused.
        boolean authToken = loginCheckToken(userArgs.getUserName());
        log.debug("authToken:----------->{}", authToken);
        if (authToken) {
            //生成新的tocken并覆盖以前的
            return generate(userArgs, type);
        } else {
            //不生成新的，返回当前的token信息
            return getAlreadyExistsToken(userArgs, type);

        }
    }

    /**
     * Reached only after loginCheckToken found a user-name record with a valid long token. If the
     * short token has already left the cache, a new one is issued, the long-token record is
     * rewritten to point at it with its expiry extended, and the user-name record is replaced.
     * Otherwise the stored pair is returned with the short token's remaining lifetime.
     */
    private ResultToken getAlreadyExistsToken(UserArgs userArgs, String type) {
        log.debug("getAlreadyExistsToken:----------->{}", userArgs.getUserName());

        String token = getTokenValsByUserName(userArgs.getUserName());
        String longToken = getSplitBySub(token, RedisUserName_Val_LongToken);
        String shortToken = getSplitBySub(token, RedisUserName_Val_ShortToken);
        String shortTokenVals = getShortTokenVals(shortToken);
        if (shortTokenVals == null) {
            //短token已失效，重新生成
            shortToken = newToken();
            // The new short token is stamped with the current time, so the returned expires is
            // about shortTokenTime.
            String longtime = String.valueOf(DateTool.getLongTime());
            saveShortTokenKey(shortToken, longToken, longtime,userArgs.getUserName());
            updateLongToken(longToken, shortToken, getLongTokenVals(longToken), userArgs.getUserName());
            saveUserNameKey(userArgs, longToken, shortToken);
            return ResultToken.build(longToken, shortToken, getShortTokenLastTime(longtime));
        }
        // Index 1 of the short-token record is its issue time, from which the remaining lifetime
        // is computed.
        String shortTokenTime = getSplitBySub(shortTokenVals, RedisShortToken_Val_LongTime);
        return ResultToken.build(longToken, shortToken, getShortTokenLastTime(shortTokenTime));
    }

    /**
     * 生成tocken并存入数据库
     *
     * @param userArgs
     * @param type
     * @return
     */

    private ResultToken generate(UserArgs userArgs, String type) {
        log.debug("generate:----------->{} | {}", userArgs.getUserName(), type);
        // Both tokens are new and share one timestamp; the user-name record written last replaces
        // any earlier pair for this user.
        String longToken = newToken();
        String shortToken = newToken();
        String longtime = String.valueOf(DateTool.getLongTime());
        log.debug("longToken--->" + longToken);
        log.debug("shortToken-->" + shortToken);
        log.debug("longtime-->" + longtime);
        saveShortTokenKey(shortToken, longToken, longtime,userArgs.getUserName());
        saveLongTokenKey(longToken, shortToken, userArgs.toJson(), type, longtime,userArgs.getUserName());
        saveUserNameKey(userArgs, longToken, shortToken);
        return ResultToken.build(longToken, shortToken, getShortTokenLastTime(longtime));
    }

    /**
     * Returns 32 lowercase hex characters from 16 random bytes; the mask maps each byte to 0–255,
     * so -1 prints as ff and every byte gives exactly two digits.
     */
    private String newToken() {
        byte[] bytes = new byte[16];
        TOKEN_RANDOM.nextBytes(bytes);
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    /**
     * Remaining short lifetime: shortTokenTime minus the elapsed time divided by 1000, truncated.
     * Example: a budget of 300 and a timestamp 120500 behind now give 300 - 120 = 180; the result
     * goes negative once the budget is used up.
     */
    private long getShortTokenLastTime(String longtime) {
        return shortTokenTime - ((DateTool.getLongTime() - Long.parseLong(longtime)) / 1000);
    }

    /**
     * Same computation against longTokenTime, counted from the long token's original timestamp.
     */
    private long getLongTokenLastTime(String longtime) {
        return longTokenTime - ((DateTool.getLongTime() - Long.parseLong(longtime)) / 1000);
    }

    /**
     * Saved with the two-argument set, unlike the token records. Login reads this record to find
     * an existing pair, and it is replaced whenever the pair changes.
     */
    private void saveUserNameKey(UserArgs userArgs, String longToken, String shortToken) {
        String value = connector(new String[]{longToken, shortToken});
        hkrRedisCache.set(new CacheKey(CacheKey.Type.AUTH01, userArgs.getUserName()), value);
        log.debug("set saveUserNameKey --> key:{}  val:{}", new CacheKey(CacheKey.Type.AUTH01, userArgs.getUserName()).getTrueKey(), value);
    }

    /**
     * Field order must match the RedisLongToken_Val_ constants; the record expires after
     * longTokenTime.
     */
    private void saveLongTokenKey(String longToken, String shortToken, String userJson, String type, String longtime,String username) {
        String value = connector(new String[]{shortToken, userJson, type, longtime,username});
        hkrRedisCache.set(new CacheKey(CacheKey.Type.AUTH01, longToken), value, longTokenTime);
        log.debug("set saveLongTokenKey --> key:{}  val:{}", new CacheKey(CacheKey.Type.AUTH01, longToken).getTrueKey(), value);
    }

    /**
     * Field order must match the RedisShortToken_Val_ constants; once the expiry passes, the
     * record is gone and checkShortToken reports the token invalid.
     */
    private void saveShortTokenKey(String shortToken, String longToken, String longtime,String username) {
        String value = connector(new String[]{longToken, longtime,username});
        hkrRedisCache.set(new CacheKey(CacheKey.Type.AUTH01, shortToken), value, shortTokenTime);
        log.debug("set saveShortTokenKey --> key:{}  val:{}", new CacheKey(CacheKey.Type.AUTH01, shortToken).getTrueKey(), value);
    }

    /**
     * Puts the separator between the values and none at the ends: with separator ':' the values a,
     * b, c give a:b:c. A value that contains the separator adds fields, so the count checks then
     * reject the record.
     */
    private String connector(String[] strings) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < strings.length; i++) {
            sb.append(strings[i]);
            if (i < strings.length - 1) {
                sb.append(hyphen);
            }
        }
        return sb.toString();
    }

    /**
     * checkShortToken returns true for an unusable token, so null here means the short token is
     * missing or malformed; otherwise the user JSON is read through the long token it points to.
     */
    public String getUserArgsJson(String shortToken) {
        if(checkShortToken(shortToken)){
            return null;
        }
        String longToken = getLongTokenByShortToken(shortToken);
        return doGetUserJson(longToken);
    }

    public UserArgs getUserArgs(String shortToken) {
        if(checkShortToken(shortToken)){
            return null;
        }
        // The user JSON is stored only in the long-token record, so the lookup goes through it.
        String longToken = getLongTokenByShortToken(shortToken);
        return JsonTool.jsonToBean(doGetUserJson(longToken), UserArgs.class);
    }

    private String doGetUserJson(String longToken) {
        String val = getLongTokenVals(longToken);
        return getSplitBySub(val, RedisLongToken_Val_UserJson);
    }

    /**
     * Index 0 of the short-token record is the long token it belongs to.
     */
    private String getLongTokenByShortToken(String shortToken) {
        String val = getShortTokenVals(shortToken);
        return getSplitBySub(val, RedisShortToken_Val_LongToken);
    }

    private String getLongTokenVals(String longToken) {
        return hkrRedisCache.get(new CacheKey(CacheKey.Type.AUTH01, longToken));
    }

    private String getShortTokenVals(String shortToken) {
        return hkrRedisCache.get(new CacheKey(CacheKey.Type.AUTH01, shortToken));
    }

    private String getTokenValsByUserName(String username) {
        return hkrRedisCache.get(new CacheKey(CacheKey.Type.AUTH01, username));
    }

    /**
     * Returns true when the token is unusable, meaning there is no record or the record does not
     * split into exactly three fields; false means valid.
     */
    public boolean checkShortToken(String shortToken) {
        String vals = getShortTokenVals(shortToken);
        if (vals == null) {
            return true;
        } else if (vals.split(hyphen).length != RedisShortToken_Val_Length) {
            return true;
        }
        return false;
    }

    /**
     * Same inverted result as checkShortToken, but five fields are required. String.split drops
     * trailing empty strings, so a record whose last field, the user name, is empty splits into
     * four and counts as invalid.
     */
    public boolean checkLongToken(String longToken) {
        String vals = getLongTokenVals(longToken);
        if (vals == null) {
            return true;
        } else if (vals.split(hyphen).length != RedisLongToken_Val_Length) {
            return true;
        }
        return false;
    }

    /**
     * Returns true when login must create a new pair: there is no user-name record, or its long
     * token is no longer valid. In the second case the old short and long keys are deleted first
     * so they stop working; generate then overwrites the user-name record.
     */
    private boolean loginCheckToken(String username) {
        // 获取用户名对应的token
        String token = getTokenValsByUserName(username);
        if (token == null) {
            return true;
        }

        String longToken = getSplitBySub(token, RedisUserName_Val_LongToken);
        String shortToken = getSplitBySub(token, RedisUserName_Val_ShortToken);

        //验证长token是否失效
        if (checkLongToken(longToken)) {
            //删除shorttoken
            delShortToken(shortToken);
            //删除longToken
            delLongToken(longToken);
            return true;
        } else {
            //长token 未失效
            return false;
        }
    }

    /**
     * Splits on the separator and returns field i; throws if s is null or has fewer than i + 1
     * fields.
     */
    private String getSplitBySub(String s, int i) {
        return s.split(hyphen)[i];
    }

    /**
     * Rewrites the long-token record so it names the new short token, keeping the original user
     * JSON, type and timestamp. Its expiry becomes the remaining long lifetime plus one
     * shortTokenTime: with 10 left and a budget of 300, the record lives 310 more. The timestamp
     * does not change, so each update counts from the original login and extensions do not add up.
     */
    private void updateLongToken(String longToken, String newShortToken, String longTokenVals,String userName) {
        log.debug("更新longToken中的shortToken");
        String userJson = getSplitBySub(longTokenVals, RedisLongToken_Val_UserJson);
        String longTokenLongtime = getSplitBySub(longTokenVals, RedisLongToken_Val_LongTime);
        String type = getSplitBySub(longTokenVals, RedisLongToken_Val_Type);

        // The remaining time is at most longTokenTime, so it fits in an int for Integer.parseInt.
        int invalidTime = Integer.parseInt(String.valueOf(getLongTokenLastTime(longTokenLongtime)));
        //延长一个短token的时间
        int newTime = invalidTime + shortTokenTime;

        String value = connector(new String[]{newShortToken, userJson, type, longTokenLongtime,userName});
        hkrRedisCache.set(new CacheKey(CacheKey.Type.AUTH01, longToken), value, newTime);
        log.debug("set updateLongToken --> key:{}  val:{} invalidTime{} newTime：{}", new CacheKey(CacheKey.Type.AUTH01, longToken).getTrueKey(), value, invalidTime, newTime);
    }

    private void updateUser(String phone, String shortToken, String longToken) {

    }

    private void delShortToken(String shortToken) {
        log.debug("delShortToken------>");
        long del = hkrRedisCache.del(new CacheKey(CacheKey.Type.AUTH01, shortToken));
        log.debug("del:{}", del);
    }

    private void delLongToken(String longToken) {
        log.debug("delLongToken------>");
        long del = hkrRedisCache.del(new CacheKey(CacheKey.Type.AUTH01, longToken));
        log.debug("del:{}", del);
    }

    private void delUserNameKey(UserArgs userArgs) {
        hkrRedisCache.del(new CacheKey(CacheKey.Type.AUTH01, userArgs.getUserName()));
        log.debug("--> delUserNameKey --> key:{}  val:{}", userArgs.toJson());
    }

    /**
     * Returns null when the long token is invalid. Otherwise the old short token is deleted at
     * once, a new one is saved, and the long-token record is pointed at it. The user-name record
     * keeps the old short token, which getAlreadyExistsToken finds missing and replaces at the
     * next login.
     */
    public ResultToken refreshShortToken(String longToken) {
        if(checkLongToken(longToken)){
            return null;
        }
        String longTokenVals = getLongTokenVals(longToken);
        String shortTokenOld = getSplitBySub(longTokenVals, RedisLongToken_Val_ShortToken);
        String userName = getSplitBySub(longTokenVals, RedisLongToken_Val_UserName);

        delShortToken(shortTokenOld);
        //生成新的ShortToken
        String newShortToken = newToken();
        String longtime = String.valueOf(DateTool.getLongTime());
        log.debug("生成新的短token");
        saveShortTokenKey(newShortToken, longToken, longtime,userName);

        // longTokenVals was read before the rewrite and still supplies the user JSON, type and
        // original timestamp.
        updateLongToken(longToken, newShortToken, longTokenVals,userName);
        return ResultToken.build(longToken, newShortToken, getShortTokenLastTime(longtime));
    }

    /**
     * Returns the third field of the short-token record, or null when the token is missing or
     * malformed.
     */
    public String getUserNameByShortToken(String shortToken) {
        String shortTokenVals = getShortTokenVals(shortToken);
        if (shortTokenVals == null || checkShortToken(shortToken)) {
            return null;
        }
        return getSplitBySub(shortTokenVals,RedisShortToken_Val_UserName);
    }

    /**
     * Returns the fifth field of the long-token record, or null when the long token is missing or
     * malformed.
     */
    public String getUserNameByLongToken(String longToken) {
        String longTokenVals = getLongTokenVals(longToken);
        if (longTokenVals == null || checkLongToken(longToken)) {
            return null;
        }
        return getSplitBySub(longTokenVals, RedisLongToken_Val_UserName);
    }


    /**
     * Result of login and refresh: the token pair plus expires, the short token's remaining
     * lifetime from getShortTokenLastTime.
     */
    public static class ResultToken {
        private String longToken;
        private String shortToken;

        private long expires;

        /**
         * Each setter returns this, so build can chain them.
         */
        public static ResultToken build(String longToken, String shortToken, long expires) {
            return new ResultToken()
                    .setLongToken(longToken)
                    .setShortToken(shortToken)
                    .setExpires(expires);
        }

        public String getLongToken() {
            return longToken;
        }

        public ResultToken setLongToken(String longToken) {
            this.longToken = longToken;
            return this;
        }

        public String getShortToken() {
            return shortToken;
        }

        public ResultToken setShortToken(String shortToken) {
            this.shortToken = shortToken;
            return this;
        }

        public long getExpires() {
            return expires;
        }

        public ResultToken setExpires(long expires) {
            this.expires = expires;
            return this;
        }

        public String toJson() {
            return JsonTool.objectToJson(this);
        }


    }

}
