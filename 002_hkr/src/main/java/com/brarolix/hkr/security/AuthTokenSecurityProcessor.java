/*
 * Ties tokens to a per-user counter in Redis so that older tokens can be invalidated while the
 * refresh switch is on. Each issue or reissue increments the counter stored under the login type's
 * prefix plus the user id. It writes the new value into the token's refreshCount, together with an
 * effective date, after which a refresh is due, and an expiry. checkCaller compares a presented
 * token's count with Redis and returns one of the Constants flags, and refreshToken reissues when
 * the gap is within tolerance. Logout raises the counter by the reset step, pushing earlier tokens
 * out of range.
 */
package com.brarolix.hkr.security;

import com.brarolix.hkr.auth.AuthTokenProcessor;
import com.brarolix.hkr.auth.Constants;
import com.brarolix.hkr.auth.bean.AuthInfo;
import com.brarolix.hkr.auth.bean.LoginType;
import com.brarolix.hkr.exception.HkrParameterException;
import com.brarolix.hkr.exception.HkrServerException;
import com.brarolix.hkr.security.config.AuthTokenRefreshConfig;

import java.util.Calendar;
import java.util.Date;
import java.util.Map;

import org.apache.commons.collections.map.HashedMap;
import org.apache.commons.lang.time.DateUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Component;
import org.springframework.util.ObjectUtils;
import org.springframework.util.StringUtils;

/**
 * token 处理类,用于特殊功能处理
 */
@Component
public class AuthTokenSecurityProcessor {

    /**
     * Internal flag meaning the Redis count exists and checkTokenTime must decide; checkCaller
     * never returns it.
     */
    private static final int CALLER_TOKEN_CHECK_CONTINUE = -1; //需要进一步处理

    private static final String COMPATIBLE_CHECK_RESULT_KEY = "compatible_check_result"; //兼容性校验结果key
    private static final String COMPATIBLE_CHECK_CURRENT_COUNT_KEY = "compatible_check_current_count"; //兼容性校验当前redis次数key


    @Autowired
    private AuthTokenRefreshConfig refreshConfig; //刷新配置

    @Autowired
    private AuthTokenProcessor authTokenProcessor; //token处理类

    @Autowired
    private RedisTemplate authCacheTemplate; //redis缓存

    /**
     * 创建伴随登录刷新的通用token
     * 刷新开关打开时, 创建token之前对refreshCount变量、刷新的生效时间进行赋值, 同时更新redis中的刷新的值
     * @param authInfo 登录信息
     * @return token
     */
    public String createToken(AuthInfo authInfo) {

        if (authInfo == null) {
            throw new HkrParameterException("auth information null");
        }

        AuthInfo result;
        try {
            // refreshAuthCount mutates its argument, so working on a copy leaves the caller's
            // AuthInfo untouched.
            result = authInfo.clone();//复制副本，防止原信息被更改
        } catch (CloneNotSupportedException e) {
            throw new HkrServerException("login information operate fail", e);
        }

        // With the switch off, the token is signed without touching Redis and carries whatever
        // refreshCount and dates the bean already had.
        if (refreshConfig.refreshSwitchIsOpen()) {
            //处理刷新次数
            result = refreshAuthCount(result, refreshConfig.getAuthTokenResetStep());
        }

        return authTokenProcessor.createAuthToken(result);
    }


    /**
     * 刷新token, 延长token有效期
     * @param jwtToken 原有jwt
     * @return token
     */
    public String refreshToken(String jwtToken) {
        AuthInfo currentAuthInfo = parseToken(jwtToken);
        if (currentAuthInfo == null) {
            return null;
        }
        // The token is verified first, so an invalid one yields null even when refreshing is
        // disabled; a valid one is returned unchanged.
        if (!refreshConfig.refreshSwitchIsOpen()) {
            return jwtToken;
        }

        return getRefreshedToken(currentAuthInfo, jwtToken);
    }

    /**
     * 校验token刷新状态,并指定后期处理流程
     * @param authInfo 登录信息
     * @return 整形标志
     */
    public int checkCaller(AuthInfo authInfo) {
        if (!refreshConfig.refreshSwitchIsOpen() || authInfo == null) { //刷新开关关闭或者没有登录信息
            return Constants.CALLER_TOKEN_CHECK_NOT_REFRESH;
        }

        Map<String, Object> checkCompatibleResult = checkCompatibleCaller(authInfo);
        // The flag is stored boxed in the map, and the trip through a String recovers the int.
        int compatibleResult = Integer.parseInt(String.valueOf(checkCompatibleResult.get(COMPATIBLE_CHECK_RESULT_KEY)));
        if (compatibleResult == CALLER_TOKEN_CHECK_CONTINUE) {
            return checkTokenTime(authInfo, checkCompatibleResult.get(COMPATIBLE_CHECK_CURRENT_COUNT_KEY));
        }

        return compatibleResult;
    }

    /**
     * 强制创建伴随登录刷新的通用token
     * @param authInfo 登录信息
     * @return token
     */
    public String refreshToken(AuthInfo authInfo) {
        if (authInfo == null) {
            return null;
        }
        // Unlike createToken, this increments by 1, ignores the refresh switch and modifies the
        // passed AuthInfo itself.
        return authTokenProcessor.createAuthToken(refreshAuthCount(authInfo, 1));
    }


    /**
     * 登出操作, 按重置步长增加redis中的刷新次数
     * @param loginType  登录类型
     * @param userId 登录id
     */
    public void loginout(LoginType loginType, String userId) {

        // Nothing is recorded for a missing login type or an empty user id.
        if (loginType == null || StringUtils.isEmpty(userId)) {
            return;
        }

        AuthInfo authInfo = new AuthInfo();
        authInfo.setRequestType(loginType.getCode());
        authInfo.setUserId(userId);

        // Raising the Redis count by the reset step leaves every earlier token further behind.
        // When the step exceeds the tolerance, checkCaller then reports those tokens as
        // invalidated.
        refreshAuthCount(authInfo, refreshConfig.getAuthTokenResetStep());
    }

    /**
     * 校验请求次数(用于请求tokenCount在redis中存在的情况)
     * @param authInfo 请求登陆信息
     * @param currentCount redis中存储的token刷新次数
     * @return 信息标识
     */
    private int checkTokenTime(AuthInfo authInfo, Object currentCount) {

        // Example with tolerance 3: Redis 7 and token 5 give a difference of 2, which passes.
        // Token 8 gives -1 and Redis 20 gives 15; both raise Redis by the reset step and report
        // the token as invalidated.
        Long difference = Long.valueOf(String.valueOf(currentCount)) - Long.valueOf(authInfo.getRefreshCount());
        if (difference < 0 || difference > refreshConfig.getTokenWrongTolerateTime()) { //token次数与redis中的次数差不在容许范围内
            refreshAuthCount(authInfo, refreshConfig.getAuthTokenResetStep());
            return Constants.CALLER_TOKEN_CHECK_INVALIDATED;
        }

        // Within the tolerated range, a token is only due for refresh once its effective date has
        // passed.
        if ((System.currentTimeMillis() - authInfo.getEffectiveDate().getTime()) < 0) { //当前时间小于token刷新生效时间
            return Constants.CALLER_TOKEN_CHECK_NOT_REFRESH;
        }

        return Constants.CALLER_TOKEN_CHECK_REFRESH;
    }

    /**
     * 校验客户端兼容性
     * @param authInfo 请求登陆信息
     * @return 信息标识
     */
    private Map<String, Object> checkCompatibleCaller(AuthInfo authInfo) {
        Map<String,Object> checkResult = new HashedMap();
        // A token without a refreshCount is treated as not needing a refresh, and Redis is not
        // consulted.
        if (ObjectUtils.isEmpty(authInfo.getRefreshCount())) {
            checkResult.put(COMPATIBLE_CHECK_RESULT_KEY, Constants.CALLER_TOKEN_CHECK_NOT_REFRESH);
            return checkResult;
        }

        Object currentCount = authCacheTemplate.opsForValue().get(getCacheKey(authInfo));
        // The token carries a count but Redis has no key, so the caller is asked to refresh;
        // getRefreshedToken then starts a new counter.
        if (currentCount == null) {
            checkResult.put(COMPATIBLE_CHECK_RESULT_KEY, Constants.CALLER_TOKEN_CHECK_REFRESH);
            return checkResult;
        }

        checkResult.put(COMPATIBLE_CHECK_RESULT_KEY, CALLER_TOKEN_CHECK_CONTINUE);
        checkResult.put(COMPATIBLE_CHECK_CURRENT_COUNT_KEY, currentCount);
        return checkResult;
    }


    /**
     * 解析token
     * @param jwtToken 原有token
     * @return 解析出的登录信息
     */
    private AuthInfo parseToken(String jwtToken) {
        if (ObjectUtils.isEmpty(jwtToken)) {
            return null;
        }

        return  authTokenProcessor.parseAndValidate(jwtToken);
    }

    /**
     * 刷新缓存和token内部失效时间
     * @param authInfo 登录信息
     * @param currentToken 原有token
     * @return 刷新后的token
     */
    private String getRefreshedToken(AuthInfo authInfo, String currentToken) {
        // Follows the same branches as checkCompatibleCaller, so a refresh reaches the same
        // decision that checkCaller made.
        if (ObjectUtils.isEmpty(authInfo.getRefreshCount())) {
            return currentToken;
        }

        Object currentCount = authCacheTemplate.opsForValue().get(getCacheKey(authInfo));
        if (currentCount == null) { //当请求传递的token中存在tokenCount, 但redis中不存在
            // A Redis increment on a missing key starts from zero, so the new token carries count
            // 1.
            return authTokenProcessor.createAuthToken(refreshAuthCount(authInfo, 1));
        }
        //缓存中存在refreshCount, 校验是否在可控范围内
        return tolerateRefresh(Long.valueOf(String.valueOf(currentCount)), authInfo);
    }

    /**
     * 对于可控范围内的刷新 tokenCount + 1， 否则返回空
     * @param currentCount 当前redis缓存次数
     * @param authInfo 请求登录信息
     * @return 刷新后token或空
     */
    private String tolerateRefresh(Long currentCount, AuthInfo authInfo) {

        // This is the same tolerance test as in checkTokenTime. Out of range, the user's counter
        // is pushed forward and null is returned, so no new token is issued.
        Long difference = currentCount - Long.valueOf(authInfo.getRefreshCount());
        if (difference < 0 || difference > refreshConfig.getTokenWrongTolerateTime()) {
            refreshAuthCount(authInfo, refreshConfig.getAuthTokenResetStep());
            return null;
        }

        return authTokenProcessor.createAuthToken(refreshAuthCount(authInfo, 1));
    }

    /**
     * 刷新命中次数
     * @param authInfo 登录信息
     * @param stepValue 刷新步长
     * @return 刷新后登录信息
     */
    private AuthInfo refreshAuthCount(AuthInfo authInfo, int stepValue) {

        // Redis INCRBY is atomic, so concurrent logins or refreshes for one user each receive a
        // distinct count.
        Long refreshCount = authCacheTemplate.opsForValue().increment(getCacheKey(authInfo), stepValue);
        authInfo.setRefreshCount(String.valueOf(refreshCount));
        //刷新生效时间、失效时间
        Date now = Calendar.getInstance().getTime();
        // Example: with an interval of 20 and a tokenDuration of 120 at 10:00, the effective date
        // becomes 10:20 and the expiry 12:00, so a refresh is offered between those times.
        authInfo.setEffectiveDate(DateUtils.addMinutes(now, refreshConfig.getTokenRefreshInterval()));
        authInfo.setExpirationDate(DateUtils.addMinutes(now, authInfo.getTokenDuration()));
        return authInfo;
    }

    /**
     * 缓存key生成策略
     * @param authInfo 登录信息
     * @return key
     */
    private static String getCacheKey(AuthInfo authInfo) {
        // Example: request type "1" and user id "42" give app:login:42. A request type matching no
        // LoginType makes getType return null, and this line then throws.
        return LoginType.getType(authInfo.getRequestType()).getKeyPrefix().concat(authInfo.getUserId());
    }

}
