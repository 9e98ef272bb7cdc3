/*
 * Shared request header names, and the three int flags that AuthTokenSecurityProcessor.checkCaller
 * returns to say whether a token should be kept, reissued or treated as invalidated.
 */
package com.brarolix.hkr.auth;

/**
 * 常用变量定义
 */
public final class Constants {

    /**
     * 请求头定义
     */
    public static final String HEADER_ACCESS_TOKEN = "x-auth-token";
    public static final String HEADER_CURRENT_CITY = "current-city";

    /**
     * 调用逻辑请求标志
     */
    public static final int CALLER_TOKEN_CHECK_NOT_REFRESH = 0; //不需要刷新请求
    public static final int CALLER_TOKEN_CHECK_REFRESH = 1; //需要刷新请求
    public static final int CALLER_TOKEN_CHECK_INVALIDATED = 2; //逻辑失效请求

    private Constants() {}
}
