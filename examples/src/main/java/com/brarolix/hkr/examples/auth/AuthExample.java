package com.brarolix.hkr.examples.auth;

import com.brarolix.hkr.auth.AuthTokenProcessor;
import com.brarolix.hkr.auth.bean.AuthInfo;
import com.brarolix.hkr.auth.bean.LoginType;
import com.brarolix.hkr.auth.config.security.HkrDefaultAllSecurityConfig;
import com.brarolix.hkr.auth.config.security.HkrSecurityAdapter;
import com.brarolix.hkr.auth.utils.AuthTokenUtils;
import com.brarolix.hkr.security.AuthTokenSecurityProcessor;
import com.brarolix.hkr.security.config.AuthTokenRefreshConfig;
import com.brarolix.hkr.security.crack.IAuthCrack;

import io.jsonwebtoken.Jwts;

import java.util.Base64;
import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;
import org.springframework.context.annotation.Profile;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.config.annotation.web.configuration.EnableWebSecurity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.client.RestTemplate;

/**
 * 002/005: the host of a web service. Settings in examples/src/main/resources/auth.properties.
 * Arguments: userId userName city; with --spring.profiles.active=open HkrDefaultAllSecurityConfig is used.
 */
@SpringBootApplication(scanBasePackages = {"com.brarolix.hkr.examples.auth", "com.brarolix.hkr.auth", "com.brarolix.hkr.security"})
@RestController
public class AuthExample {

    @EnableWebSecurity
    @Profile("!open")
    static class LoginOnSecure extends HkrSecurityAdapter {
        @Override
        protected void setupAuthorization(HttpSecurity httpSecurity) throws Exception {
            // Requests under /secure/ must be authenticated and every other path is let through;
            // for example, /secure/me is protected while /health would not be.
            httpSecurity.authorizeRequests().antMatchers("/secure/**").authenticated().anyRequest().permitAll();
        }
    }

    @Configuration
    @EnableWebSecurity
    @Profile("open")
    @Import(HkrDefaultAllSecurityConfig.class)
    static class OpenToAll {
    }

    @Autowired
    private AuthTokenUtils authTokenUtils;

    @GetMapping("/secure/me")
    public String me() {
        AuthInfo login = authTokenUtils.getLoginInfo();
        // When no login info is found, the ternary yields null and the text reads "login null".
        return "login " + (login == null ? null : login.getUserId() + "/" + login.getUserName())
                + " city " + authTokenUtils.getCurrentCity();
    }

    public static void main(String[] args) throws Exception {
        ConfigurableApplicationContext context = new SpringApplicationBuilder(AuthExample.class)
                .properties("spring.config.name=auth").run(args);
        AuthTokenProcessor processor = context.getBean(AuthTokenProcessor.class);

        AuthInfo authInfo = new AuthInfo();
        authInfo.setUserId(args[0]);
        authInfo.setUserName(args[1]);
        authInfo.setRequestType(LoginType.APP.getCode());
        authInfo.setTokenDuration(60);
        authInfo.setEffectiveDate(new Date());
        // The expiration is one hour ahead: 60 * 60000 ms.
        authInfo.setExpirationDate(new Date(System.currentTimeMillis() + 60 * 60000));
        String token = processor.createAuthToken(authInfo);
        AuthInfo parsed = processor.parseAndValidate(token);
        System.out.println("token: " + token);
        System.out.println("parsed: " + parsed.getUserId() + "/" + parsed.getUserName() + " type " + parsed.getRequestType()
                + " effective " + parsed.getEffectiveDate() + " expires " + parsed.getExpirationDate());
        // Parses the refreshed token with the processor's own signing key to read its new expiry,
        // printed next to getTokenTime.
        System.out.println("refresh: the token now expires " + Jwts.parser().setSigningKey(processor.getSecretKey())
                .parseClaimsJws(processor.refresh(token)).getBody().getExpiration() + " (token time " + processor.getTokenTime() + " min)");
        // This key builds a second AuthTokenProcessor; its token is then handed to the first
        // processor, and the printout shows what parseAndValidate returns for a foreign signature.
        String otherKey = Base64.getEncoder().encodeToString("another-key-0123456789-0123456789-0123456789-0123456789".getBytes());
        System.out.println("token signed with another key: "
                + processor.parseAndValidate(new AuthTokenProcessor(otherKey, 30, "x-auth-token", 7777).createAuthToken(authInfo)));
        // Moves the expiration one second into the past; authInfo keeps this date for every token
        // created from it afterwards, including the one from createToken below.
        authInfo.setExpirationDate(new Date(System.currentTimeMillis() - 1000));
        System.out.println("expired: " + processor.parseAndValidate(processor.createAuthToken(authInfo)));

        AuthTokenSecurityProcessor security = context.getBean(AuthTokenSecurityProcessor.class);
        AuthTokenRefreshConfig refreshConfig = context.getBean(AuthTokenRefreshConfig.class);
        String counted = security.createToken(authInfo);
        AuthInfo countedInfo = processor.parseAndValidate(counted);
        // refreshCount is read back by parsing the token, not from authInfo.
        System.out.println("createToken: refreshCount " + countedInfo.getRefreshCount() + ", checkCaller " + security.checkCaller(countedInfo));
        String refreshed = security.refreshToken(counted);
        System.out.println("refreshToken: refreshCount " + processor.parseAndValidate(refreshed).getRefreshCount());
        // Logs out the APP login for this user id; checkCaller and refreshToken are then tried
        // again on the refreshed token.
        security.loginout(LoginType.APP, args[0]);
        System.out.println("after loginout: checkCaller " + security.checkCaller(processor.parseAndValidate(refreshed))
                + ", refreshToken " + security.refreshToken(refreshed));
        // With the switch at 0, the comparison prints whether refreshToken hands back the same
        // token; the switch is set back to 1 right after.
        refreshConfig.setAuthTokenRefreshSwitch(0);
        System.out.println("switch off: refreshToken gives the same token " + counted.equals(security.refreshToken(counted)));
        refreshConfig.setAuthTokenRefreshSwitch(1);

        IAuthCrack crack = context.getBean(IAuthCrack.class);
        // Clears this user name first so the four prevent calls begin from a cleared state; the
        // printout lists each result, then a single call made after another clear.
        crack.clear(args[1]);
        StringBuilder tries = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            tries.append(crack.prevent(args[1])).append(' ');
        }
        crack.clear(args[1]);
        System.out.println("crack guard: " + tries + "after clear " + crack.prevent(args[1]));
        crack.clear(args[1]);

        String url = "http://127.0.0.1:" + context.getEnvironment().getProperty("local.server.port") + "/secure/me";
        RestTemplate rest = new RestTemplate();
        // Three requests: the created token, no header at all, and the counted token with one
        // character appended so it no longer matches any issued token.
        for (String header : new String[]{token, null, counted + "x"}) {
            HttpHeaders headers = new HttpHeaders();
            if (header != null) {
                headers.set("x-auth-token", header);
            }
            headers.set("current-city", args[2]);
            // Reference comparison is enough here because the array holds the token reference
            // itself.
            System.out.println("GET " + url + (header == token ? " with the token: " : header == null ? " without a token: " : " with a bad token: ")
                    + rest.exchange(url, HttpMethod.GET, new HttpEntity<>(headers), String.class).getBody());
        }
        context.close();
    }
}
