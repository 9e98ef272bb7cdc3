package com.brarolix.hkr.auth.config.security;

import com.brarolix.hkr.auth.config.bean.JwtUserInfo;

import org.springframework.security.authentication.AbstractAuthenticationToken;
import org.springframework.security.core.userdetails.UserDetails;

public class AuthToken extends AbstractAuthenticationToken {

    private UserDetails userDetails;
    private JwtUserInfo jwtUserInfo;
    private String accessToken;

    public AuthToken(UserDetails userDetails, JwtUserInfo jwtUserInfo, String accessToken) {
        super(userDetails.getAuthorities());
        this.jwtUserInfo = jwtUserInfo;
        this.userDetails = userDetails;
        this.accessToken = accessToken;
    }

    public UserDetails getUserDetails() {
        return userDetails;
    }

    public JwtUserInfo getJwtUserInfo() {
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
