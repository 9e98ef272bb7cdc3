/*
 * Overrides setupAuthorization so that every request is permitted, whether or not the caller is
 * authenticated.
 */
package com.brarolix.hkr.auth.config.security;

import org.springframework.security.config.annotation.web.builders.HttpSecurity;

public class HkrDefaultAllSecurityConfig extends HkrSecurityAdapter {

    @Override
    protected void setupAuthorization(HttpSecurity httpSecurity) throws Exception {
        httpSecurity.authorizeRequests()
                .anyRequest()
                .permitAll();
    }
}
