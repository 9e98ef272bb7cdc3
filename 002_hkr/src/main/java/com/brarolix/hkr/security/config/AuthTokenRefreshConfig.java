/*
 * Holds the token settings read from the global.auth.token properties: the refresh switch, the
 * reset step, the wrong-token tolerance and the refresh interval, the step and interval counted in
 * minutes. When a property is absent, each field falls back to the same value as its DEFAULT_
 * constant. Because the bean is refresh-scoped, Spring Cloud can rebuild it with new values on a
 * context refresh, and the setters also let values change at runtime.
 */
package com.brarolix.hkr.security.config;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.cloud.context.config.annotation.RefreshScope;
import org.springframework.context.annotation.Configuration;

@Configuration
@RefreshScope
public class AuthTokenRefreshConfig {

    private static final int REFRESH_SWITCH_OPEN = 1;

    /**
     * token刷新开关默认开关
     */
    private static final int DEFAULT_AUTH_TOKEN_REFRESH_SWITCH = 1;
    /**
     * token到获取下次用户活性的步长
     */
    private static final int DEFAULT_AUTH_TOKEN_RESET_STEP = 20;
    /**
     * token错误容忍时间
     */
    private static final int DEFAULT_TOKEN_WRONG_TOLERATE_TIMES = 5;
    /**
     * token刷新间隔时间 15分钟
     */
    private static final int DEFAULT_TOKEN_REFRESH_INTERVAL_TIME = 15;

    /**
     * 用户刷新token开关
     */
    @Value("${global.auth.token.refresh.switch:1}")
    private int authTokenRefreshSwitch = DEFAULT_AUTH_TOKEN_REFRESH_SWITCH;

    /**
     * 获取当前时间到下一个用户活性的步长配置(分钟)
     */
    @Value("${global.auth.token.reset.step:20}")
    private int authTokenResetStep = DEFAULT_AUTH_TOKEN_RESET_STEP;

    /**
     * 用户防crack容错时间配置
     */
    @Value("${global.auth.token.wrong.tolerate.time:5}")
    private int tokenWrongTolerateTime = DEFAULT_TOKEN_WRONG_TOLERATE_TIMES;

    /**
     * 用户token刷新时间配置(单位分钟)
     */
    @Value("${global.auth.token.refresh.interval.time:15}")
    private int tokenRefreshInterval = DEFAULT_TOKEN_REFRESH_INTERVAL_TIME;

    public int getAuthTokenRefreshSwitch() {
        return authTokenRefreshSwitch;
    }

    public void setAuthTokenRefreshSwitch(final int authTokenRefreshSwitch) {
        this.authTokenRefreshSwitch = authTokenRefreshSwitch;
    }

    /**
     * Only the exact value 1 counts as on: the default 1 gives true, while a configured 0, 2 or -1
     * all give false.
     */
    public boolean refreshSwitchIsOpen() {
        return REFRESH_SWITCH_OPEN == this.authTokenRefreshSwitch;
    }

    public int getAuthTokenResetStep() {
        return authTokenResetStep;
    }

    public void setAuthTokenResetStep(final int authTokenResetStep) {
        this.authTokenResetStep = authTokenResetStep;
    }

    public int getTokenWrongTolerateTime() {
        return tokenWrongTolerateTime;
    }

    public void setTokenWrongTolerateTime(final int tokenWrongTolerateTime) {
        this.tokenWrongTolerateTime = tokenWrongTolerateTime;
    }

    public int getTokenRefreshInterval() {
        return tokenRefreshInterval;
    }

    public void setTokenRefreshInterval(final int tokenRefreshInterval) {
        this.tokenRefreshInterval = tokenRefreshInterval;
    }
}
