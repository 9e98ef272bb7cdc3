package com.brarolix.hkr.auth.config.security;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.brarolix.hkr.auth.bean.AuthInfo;
import com.brarolix.hkr.auth.config.AuthConfig;
import com.brarolix.hkr.auth.config.BeanConfig;
import com.brarolix.hkr.auth.config.HkrJwtTool;
import com.brarolix.hkr.auth.utils.AuthTokenUtils;

import java.util.Date;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.SpringBootConfiguration;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Import;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.config.annotation.web.configuration.EnableWebSecurity;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * A service that requires login on /secure/** through a subclass of HkrSecurityAdapter.
 */
@SpringBootTest(properties = {
        "global.auth.hkr-jwt-encoded-key=aGtyLXRlc3Qta2V5LTAxMjM0NTY3ODktMDEyMzQ1Njc4OS0wMTIzNDU2Nzg5LTAxMjM0NTY3ODktYWJjZGVmZ2g=",
        "global.auth.hkr-jwt-token-min-time=30", "global.auth.hkr-jwt-token-error-code=7777",
        "global.auth.hkr-jwt-token-name=x-auth-token"})
@AutoConfigureMockMvc
class SecuredRequestTest {

    @SpringBootConfiguration
    @EnableAutoConfiguration
    @Import({AuthConfig.class, BeanConfig.class})
    @ComponentScan("com.brarolix.hkr.auth.utils")
    @RestController
    static class Service {

        // This bean comes from the scan of com.brarolix.hkr.auth.utils.
        @Autowired
        private AuthTokenUtils authTokenUtils;

        @GetMapping("/secure/me")
        String me() {
            // The answer joins the token's user name and the current-city header, for example
            // Ann@110100.
            AuthInfo login = authTokenUtils.getLoginInfo();
            return login.getUserName() + "@" + authTokenUtils.getCurrentCity();
        }
    }

    @EnableWebSecurity
    static class Security extends HkrSecurityAdapter {
        @Override
        protected void setupAuthorization(HttpSecurity httpSecurity) throws Exception {
            httpSecurity.authorizeRequests().antMatchers("/secure/**").authenticated().anyRequest().permitAll();
        }
    }

    @Autowired
    private MockMvc mvc;
    @Autowired
    private HkrJwtTool hkrJwtTool;

    // Builds a token effective now and expiring after the given milliseconds; a negative value
    // gives one that has already expired.
    static String token(HkrJwtTool tool, long expiresInMillis) {
        AuthInfo authInfo = new AuthInfo();
        authInfo.setUserId("u1");
        authInfo.setUserName("Ann");
        authInfo.setRequestType("1");
        authInfo.setEffectiveDate(new Date());
        authInfo.setExpirationDate(new Date(System.currentTimeMillis() + expiresInMillis));
        return tool.createAuthToken(authInfo);
    }

    @Test
    void validTokenIsServedWithItsLogin() throws Exception {
        mvc.perform(get("/secure/me").header("x-auth-token", token(hkrJwtTool, 60000)).header("current-city", "110100"))
                .andExpect(status().isOk())
                .andExpect(content().string("Ann@110100"));
    }

    @Test
    void missingOrBadTokenGetsTheErrorCode() throws Exception {
        // Without any token the request is still answered with status 200, and the refusal is
        // carried in the body's code field.
        mvc.perform(get("/secure/me"))
                .andExpect(status().isOk())
                .andExpect(jsonPath("$.code").value(7777));
        // An expired token gets the same code plus the description "auth error".
        mvc.perform(get("/secure/me").header("x-auth-token", token(hkrJwtTool, -60000)))
                .andExpect(status().isOk())
                .andExpect(jsonPath("$.code").value(7777))
                .andExpect(jsonPath("$.description").value("auth error"));
    }
}
