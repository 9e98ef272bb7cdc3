/*
 * Builds the shared AuthTokenProcessor bean from four global.auth properties: the Base64 signing
 * key, the token lifetime in minutes, the token name and the expiry error code.
 */
package com.brarolix.hkr.auth.config;

import com.brarolix.hkr.auth.AuthTokenProcessor;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.cloud.context.config.annotation.RefreshScope;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * 微服务认证通用配置
 */
@Configuration
@RefreshScope
public class AuthConfig {

    @Value("${global.auth.hkr-jwt-encoded-key}")
    private String encodedKey;

    @Value("${global.auth.hkr-jwt-token-min-time}")
    private int tokenTime;

    //失效错误码
    @Value("${global.auth.hkr-jwt-token-error-code}")
    private int tokenErrorCode;

    //认证通用名称
    @Value("${global.auth.hkr-jwt-token-name}")
    private String tokenName;

    /**
     * The processor keeps its own copies of these values, so later changes to the fields here do
     * not reach an instance that is already built.
     */
    @Bean(name="authTokenProcessor")
    public AuthTokenProcessor authTokenProcessor() {
        return new AuthTokenProcessor(encodedKey, tokenTime, tokenName, tokenErrorCode);
    }
}
