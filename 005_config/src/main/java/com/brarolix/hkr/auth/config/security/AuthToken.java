/*
 * Spring Security authentication token holding the loaded user details, the AuthInfo read from the
 * JWT and the raw access token string. The user details act as the principal and supply the
 * granted authorities, and no credentials are kept.
 */
package com.brarolix.hkr.auth.config.security;

import com.brarolix.hkr.auth.bean.AuthInfo;

import org.springframework.security.authentication.AbstractAuthenticationToken;
import org.springframework.security.core.userdetails.UserDetails;

public class AuthToken extends AbstractAuthenticationToken {

    private UserDetails userDetails;
    private AuthInfo jwtUserInfo;
    private String accessToken;

    public AuthToken(UserDetails userDetails, AuthInfo jwtUserInfo, String accessToken) {
        // The authorities are copied from the user details in the super call, so userDetails must
        // not be null when the token is constructed.
        super(userDetails.getAuthorities());
        this.jwtUserInfo = jwtUserInfo;
        this.userDetails = userDetails;
        this.accessToken = accessToken;
    }

    public UserDetails getUserDetails() {
        return userDetails;
    }

    public AuthInfo getJwtUserInfo() {
        return jwtUserInfo;
    }

    @Override
    public Object getCredentials() {
        return null;
    }

    @Override
    public Object getPrincipal() {
        return userDetails;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
