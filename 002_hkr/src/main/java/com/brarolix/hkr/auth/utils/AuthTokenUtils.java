/*
 * Reads the access token and the current city from the HTTP request bound to the calling thread,
 * obtained through WebUtils. A missing, empty or literal placeholder header is treated as absent.
 * getLoginInfo passes the token on to AuthTokenProcessor.parseAndValidate, so it yields null both
 * when no token is sent and when the token fails verification.
 */
package com.brarolix.hkr.auth.utils;

import com.brarolix.hkr.auth.AuthTokenProcessor;
import com.brarolix.hkr.auth.Constants;
import com.brarolix.hkr.auth.bean.AuthInfo;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.ObjectUtils;

/**
 * auth获取serviceApi
 */
@Component
public class AuthTokenUtils {

    /**
     * Evaluates to "{x-auth-token}", a header value handled the same as no header at all.
     */
    private static final String REQUEST_AUTH_TOKEN_NULL = "{".concat(Constants.HEADER_ACCESS_TOKEN).concat("}");

    private static final String REQUEST_CURRENT_CITY_NULL = "{".concat(Constants.HEADER_CURRENT_CITY).concat("}");

    @Autowired
    private WebUtils webUtils;

    @Autowired
    private AuthTokenProcessor authTokenProcessor;

    /**
     * 获取令牌
     */
    public String getAuthToken() {
        HttpServletRequest request = webUtils.getRequest();
        if (request == null) {
            // Outside a request this also returns null, so callers cannot tell a missing request
            // from a missing header.
            return null;
        }

        String authToken = request.getHeader(Constants.HEADER_ACCESS_TOKEN);

        if (ObjectUtils.isEmpty(authToken) || REQUEST_AUTH_TOKEN_NULL.equals(authToken)) {  //如果没有登录, 则返回空
            return null;
        }

        return authToken;
    }

    /**
     * 获取登录信息
     */
    public AuthInfo getLoginInfo() {

        String accessToken = getAuthToken();

        // getAuthToken never returns an empty string, so in practice this check only filters null.
        if (ObjectUtils.isEmpty(accessToken)) {
            return null;
        }

        return authTokenProcessor.parseAndValidate(accessToken);

    }

    /**
     * 获取当前城市信息
     */
    public String getCurrentCity() {
        HttpServletRequest request = webUtils.getRequest();
        if (request == null) {
            return  null;
        }

        String currentCity = request.getHeader(Constants.HEADER_CURRENT_CITY);

        if (ObjectUtils.isEmpty(currentCity) || REQUEST_CURRENT_CITY_NULL.equals(currentCity)) {
            return null;
        }

        return currentCity;

    }

}
