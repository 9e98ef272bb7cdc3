/*
 * Carries the claims of a login token: the user, how they logged in, how often the token was
 * refreshed, and the time window it is valid for. clone gives a shallow copy.
 */
package com.brarolix.hkr.auth.bean;

import java.util.Date;

/**
 * 登录信息(JWT 的 claims)
 */
public class AuthInfo implements Cloneable {

    private String userId; //用户id
    private String userName; //用户名
    private String requestType; //认证方式代码, 见 LoginType
    /**
     * The refresh count is kept as a string, not a number.
     */
    private String refreshCount; //token 刷新次数
    private Date effectiveDate; //刷新生效时间
    private Date expirationDate; //失效时间
    /**
     * Unlike the other fields it is a primitive, so an unset duration reads as 0 rather than null.
     */
    private int tokenDuration; //token 有效时长(分钟)

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getRequestType() {
        return requestType;
    }

    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }

    public String getRefreshCount() {
        return refreshCount;
    }

    public void setRefreshCount(String refreshCount) {
        this.refreshCount = refreshCount;
    }

    public Date getEffectiveDate() {
        return effectiveDate;
    }

    public void setEffectiveDate(Date effectiveDate) {
        this.effectiveDate = effectiveDate;
    }

    public Date getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(Date expirationDate) {
        this.expirationDate = expirationDate;
    }

    public int getTokenDuration() {
        return tokenDuration;
    }

    public void setTokenDuration(int tokenDuration) {
        this.tokenDuration = tokenDuration;
    }

    @Override
    public AuthInfo clone() throws CloneNotSupportedException {
        // super.clone copies the fields shallowly, so the clone shares the same Date objects.
        // Calling setTime on one of them changes both copies, while passing a new Date to a setter
        // does not.
        return (AuthInfo) super.clone();
    }
}
