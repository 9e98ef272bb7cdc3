/*
 * Login methods, each pairing the code carried in AuthInfo's request type with the Redis key
 * prefix under which that method's per-user refresh counters are stored.
 */
package com.brarolix.hkr.auth.bean;

/**
 * 认证方式定义
 */
public enum LoginType {

    APP("1", "app:login:"),
    MANAGER("2", "manager:login:"),
    WEIXIN("3", "weixin:login:"),
    THIRD("4", "third:login:")
    ;

    private final String code; //认证方式代码
    private final String keyPrefix; //redis存储key前缀

    LoginType(String code, String keyPrefix) {
        this.code = code;
        this.keyPrefix = keyPrefix;
    }

    public String getCode() {
        return code;
    }

    public String getKeyPrefix() {
        return keyPrefix;
    }

    /**
     * Linear scan of all values; an unknown or null code returns null, so callers that chain on
     * the result must pass a listed code.
     */
    public static LoginType getType(String code) {

        for (LoginType type: LoginType.values()) {
            if (type.code.equals(code)) {
                return type;
            }
        }

        return null;
    }
}
