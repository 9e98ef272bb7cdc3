/*
 * Pre-authentication filter that reads the principal from the request header named at construction
 * and passes it to the injected AuthenticationManager.
 */
package com.brarolix.hkr.auth.config.security;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.authentication.AuthenticationManager;
import org.springframework.security.web.authentication.preauth.RequestHeaderAuthenticationFilter;

/*
 * 在spring security中,每一个url只有被filter所拦截,才会被进一步检查是否是被允许可以访问的
 */

public class HkrAuthFilter extends RequestHeaderAuthenticationFilter {

    public HkrAuthFilter(String tokenName) {
        // When the header is missing, the request continues without authentication instead of
        // failing.
        this.setExceptionIfHeaderMissing(false);
        this.setPrincipalRequestHeader(tokenName);
    }

    /**
     * This setter is autowired so that the container supplies the manager.
     */
    @Override
    @Autowired
    public void setAuthenticationManager(AuthenticationManager authenticationManager) {
        super.setAuthenticationManager(authenticationManager);
    }

}
