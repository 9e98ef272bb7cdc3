/*
 * Sets up stateless, token-based web security. HkrAuthFilter takes the token from the request and
 * hands it to the authentication manager. The provider registered here checks the token with
 * HkrJwtTool and turns its claims into an AuthToken. CSRF protection is off and no HTTP session is
 * created, so each request must carry its own token. An authentication failure goes to an entry
 * point built with HTTP 200 and the token error code from the tool. Subclasses add their access
 * rules in setupAuthorization, which runs after this shared setup.
 */
package com.brarolix.hkr.auth.config.security;

import com.brarolix.hkr.auth.bean.AuthInfo;
import com.brarolix.hkr.auth.config.HkrJwtTool;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.security.authentication.AuthenticationProvider;
import org.springframework.security.authentication.BadCredentialsException;
import org.springframework.security.config.annotation.authentication.builders.AuthenticationManagerBuilder;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.config.annotation.web.configuration.WebSecurityConfigurerAdapter;
import org.springframework.security.config.http.SessionCreationPolicy;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.authority.AuthorityUtils;
import org.springframework.security.core.userdetails.User;
import org.springframework.security.web.authentication.preauth.PreAuthenticatedAuthenticationToken;

/**
 * Web 安全配置基类: 请求头中的 jwt (名称为 HkrJwtTool.getTokenName()) 经 HkrJwtTool 校验为 AuthToken,
 * 认证失败时由 HttpStatus200Code7777EntryPoint 返回错误码; 子类在 setupAuthorization 中规定哪些请求需要登录
 */
public abstract class HkrSecurityAdapter extends WebSecurityConfigurerAdapter {

    @Autowired
    private HkrJwtTool hkrJwtTool;

    /**
     * Called last in configure(HttpSecurity), after the filter, the session policy and the entry
     * point are in place. Subclasses declare here which requests need a login.
     */
    protected abstract void setupAuthorization(HttpSecurity httpSecurity) throws Exception;

    @Override
    protected void configure(AuthenticationManagerBuilder auth) {
        auth.authenticationProvider(new AuthenticationProvider() {
            @Override
            public Authentication authenticate(Authentication authentication) {
                // The principal carries the raw token text. String.valueOf turns a null principal
                // into the text null instead of throwing.
                String accessToken = String.valueOf(authentication.getPrincipal());
                AuthInfo authInfo = hkrJwtTool.parseAndValidate(accessToken);
                // A null result means the token did not pass HkrJwtTool. Throwing
                // BadCredentialsException rejects this authentication.
                if (authInfo == null) {
                    throw new BadCredentialsException("token invalid");
                }
                // The principal is a User named by the user id, with an empty password and no
                // authorities. The full claims and the original token travel with it inside
                // AuthToken.
                AuthToken authToken = new AuthToken(
                        User.withUsername(authInfo.getUserId()).password("").authorities(AuthorityUtils.NO_AUTHORITIES).build(),
                        authInfo, accessToken);
                authToken.setAuthenticated(true);
                return authToken;
            }

            @Override
            public boolean supports(Class<?> authentication) {
                // Only PreAuthenticatedAuthenticationToken and its subclasses reach authenticate.
                // The manager passes other authentication types over.
                return PreAuthenticatedAuthenticationToken.class.isAssignableFrom(authentication);
            }
        });
    }

    @Override
    protected void configure(HttpSecurity httpSecurity) throws Exception {
        HkrAuthFilter authFilter = new HkrAuthFilter(hkrJwtTool.getTokenName());
        // The filter needs the manager built from the provider above, so the manager is set before
        // the filter is added to the chain.
        authFilter.setAuthenticationManager(authenticationManager());
        httpSecurity.csrf().disable()
                .sessionManagement().sessionCreationPolicy(SessionCreationPolicy.STATELESS)
                .and()
                .addFilter(authFilter)
                .exceptionHandling()
                .authenticationEntryPoint(new HttpStatus200Code7777EntryPoint(HttpStatus.OK, hkrJwtTool.getTokenErrorCode()));
        setupAuthorization(httpSecurity);
    }
}
