/*
 * Binds the crack limits from manager.auth.crack properties as bean managerCrackConfig, injected
 * into ManagerAuthCrack.
 */
package com.brarolix.hkr.security.config;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

@Component("managerCrackConfig")
@ConfigurationProperties(prefix = "manager.auth.crack")
public class ManagerCrackConfig extends CrackConfig {
}
