/*
 * Reads four global.auth JWT settings and builds from them the HkrJwtTool bean named hkrJwtTool;
 * refresh scope lets the bean be rebuilt with new values when the configuration is refreshed.
 */
package com.brarolix.hkr.auth.config;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.cloud.context.config.annotation.RefreshScope;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * Jwt Token Config
 *
 */
@Configuration
@RefreshScope
public class BeanConfig {

    @Value("${global.auth.hkr-jwt-encoded-key}")
    private String encodedKey;

    @Value("${global.auth.hkr-jwt-token-min-time}")
    private int tokenTime;

    @Value("${global.auth.hkr-jwt-token-error-code}")
    private int tokenErrorCode;

    @Value("${global.auth.hkr-jwt-token-name}")
    private String tokenName;

    @Bean(name = "hkrJwtTool")
    public HkrJwtTool hkrJwtTool() {
        // Argument order follows the constructor, which takes the token name before the error
        // code.
        return new HkrJwtTool(
                encodedKey,
                tokenTime,
                tokenName,
                tokenErrorCode);
    }
}
