/*
 * Builds a web context that imports BeanConfig and HkrDefaultAllSecurityConfig, then calls a
 * /secure/me endpoint through MockMvc with no token. Getting the body "open" back shows that this
 * configuration lets every request through without login. The JWT properties are the same four
 * global.auth settings used by SecuredRequestTest.
 */
package com.brarolix.hkr.auth.config.security;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;

import com.brarolix.hkr.auth.config.BeanConfig;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.SpringBootConfiguration;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.annotation.Import;
import org.springframework.security.config.annotation.web.configuration.EnableWebSecurity;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RestController;

@SpringBootTest(properties = {
        "global.auth.hkr-jwt-encoded-key=aGtyLXRlc3Qta2V5LTAxMjM0NTY3ODktMDEyMzQ1Njc4OS0wMTIzNDU2Nzg5LTAxMjM0NTY3ODktYWJjZGVmZ2g=",
        "global.auth.hkr-jwt-token-min-time=30", "global.auth.hkr-jwt-token-error-code=7777",
        "global.auth.hkr-jwt-token-name=x-auth-token"})
@AutoConfigureMockMvc
class DefaultAllSecurityTest {

    // One nested class serves as the Boot configuration, turns on web security, imports the two
    // configurations and exposes the endpoint.
    @SpringBootConfiguration
    @EnableAutoConfiguration
    @EnableWebSecurity
    @Import({BeanConfig.class, HkrDefaultAllSecurityConfig.class})
    @RestController
    static class Service {
        @GetMapping("/secure/me")
        String me() {
            return "open";
        }
    }

    @Autowired
    private MockMvc mvc;

    @Test
    void everyRequestIsLetThrough() throws Exception {
        // No x-auth-token header is sent, yet the endpoint answers.
        mvc.perform(get("/secure/me")).andExpect(content().string("open"));
    }
}
