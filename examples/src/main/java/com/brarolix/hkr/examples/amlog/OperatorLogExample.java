/*
 * Runs a Spring Boot web service whose endpoints produce operator log entries in three ways. One
 * is an @OperatorLog on a controller method with a fixed describe. Another is an @OperatorLog on a
 * bean method whose Plate argument supplies its own text through ToLog. The third is a direct
 * OperatorLogCG.saveLog call. main starts the context, creates an auth token, calls each endpoint
 * with and without the x-auth-token header, waits, then asks the AM service's log_operators
 * endpoint what it received. It ends by exercising TokenManager with two logins, a short-token
 * refresh, validity checks and user lookups, including an unknown token.
 */
package com.brarolix.hkr.examples.amlog;

import com.brarolix.hkr.auth.AuthTokenProcessor;
import com.brarolix.hkr.auth.bean.AuthInfo;
import com.brarolix.hkr.auth.config.AuthConfig;
import com.brarolix.hkr.util.amlog.aspect.OperatorLog;
import com.brarolix.hkr.util.amlog.aspect.ToLog;
import com.brarolix.hkr.util.amlog.cg.OperatorLogCG;
import com.brarolix.hkr.util.amlog.feign.LogOperatorFeign;
import com.brarolix.hkr.util.auth.token.RequestTypeSource;
import com.brarolix.hkr.util.auth.token.TokenManager;
import com.brarolix.hkr.util.auth.token.UserArgs;

import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.autoconfigure.security.servlet.SecurityAutoConfiguration;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Import;
import org.springframework.data.redis.connection.RedisConnectionFactory;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.serializer.StringRedisSerializer;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.stereotype.Component;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestTemplate;

/**
 * 017/018: a service whose calls are logged to the AM service, and the long/short token manager.
 * Settings: auth.properties and amlog.properties. Start the AM stand-in first (or leave it stopped to see the fallback).
 * Arguments: userId userName city plateNo
 */
@SpringBootApplication(exclude = SecurityAutoConfiguration.class, scanBasePackages = {"com.brarolix.hkr.examples.amlog", "com.brarolix.hkr.util.amlog",
        "com.brarolix.hkr.auth.utils", "com.brarolix.hkr.util.redis", "com.brarolix.hkr.util.auth.token"})
@EnableFeignClients(basePackageClasses = LogOperatorFeign.class)
@Import(AuthConfig.class)
@RestController
public class OperatorLogExample {

    /** A plate whose log() is the operator describe. */
    public static class Plate implements ToLog {
        private final String no;

        public Plate(String no) {
            this.no = no;
        }

        @Override
        public String log() {
            // For example, plate ABC123 yields the text "plate ABC123 registered".
            return "plate " + no + " registered";
        }
    }

    // A separate component, so registerPlate reaches register through the injected bean rather
    // than through a call on this.
    @Component
    public static class Plates {
        @OperatorLog(type = OperatorLog.TYPE_VEHICLE, operatorType = OperatorLog.SAVE)
        public String register(Plate plate) {
            return "registered";
        }
    }

    @Autowired
    private Plates plates;
    @Autowired
    private OperatorLogCG operatorLogCG;

    @OperatorLog(type = OperatorLog.TYPE_VEHICLE, operatorType = OperatorLog.UPDATE, operatorDescribe = "vehicle updated")
    @GetMapping("/vehicles/{id}")
    public String updateVehicle(@PathVariable String id) {
        return "updated " + id;
    }

    @GetMapping("/plates/{no}")
    public String registerPlate(@PathVariable String no) {
        return plates.register(new Plate(no));
    }

    @GetMapping("/coupons")
    public String sendCoupon() {
        // Logs without an annotation, passing type, describe and operator type explicitly.
        operatorLogCG.saveLog(OperatorLog.TYPE_COUPON, "coupon sent", OperatorLog.SAVE);
        return "sent";
    }

    @Bean
    public RedisTemplate<String, Object> redisTemplate(RedisConnectionFactory factory) {
        RedisTemplate<String, Object> template = new RedisTemplate<>();
        template.setConnectionFactory(factory);
        template.setDefaultSerializer(new StringRedisSerializer());
        return template;
    }

    @Bean
    public RedisTemplate<String, Object> redisStringAllTemplate(RedisConnectionFactory factory) {
        return redisTemplate(factory);
    }

    public static void main(String[] args) throws Exception {
        // spring.config.name=auth,amlog makes Boot read auth.properties and amlog.properties
        // instead of application.properties.
        ConfigurableApplicationContext context = new SpringApplicationBuilder(OperatorLogExample.class)
                .properties("spring.config.name=auth,amlog").run(args);
        AuthInfo authInfo = new AuthInfo();
        authInfo.setUserId(args[0]);
        authInfo.setUserName(args[1]);
        authInfo.setRequestType("2");
        authInfo.setEffectiveDate(new Date());
        // The token is valid for one minute from now, that is 60000 ms.
        authInfo.setExpirationDate(new Date(System.currentTimeMillis() + 60000));
        String token = context.getBean(AuthTokenProcessor.class).createAuthToken(authInfo);

        RestTemplate rest = new RestTemplate();
        // local.server.port holds the port the embedded server actually bound, so these requests
        // go back into this same process.
        String base = "http://127.0.0.1:" + context.getEnvironment().getProperty("local.server.port");
        // The last path both suppresses the auth header and is cut down for the URL: "/vehicles/8
        // (no token)" becomes GET base/vehicles/8 with only current-city set.
        for (String path : new String[]{"/vehicles/7", "/plates/" + args[3], "/coupons", "/vehicles/8 (no token)"}) {
            HttpHeaders headers = new HttpHeaders();
            if (!path.endsWith("(no token)")) {
                headers.set("x-auth-token", token);
            }
            headers.set("current-city", args[2]);
            String url = base + path.replace(" (no token)", "");
            // RestTemplate throws on a 4xx or 5xx response, which would end main at this point
            // instead of printing.
            System.out.println("GET " + path + ": " + rest.exchange(url, HttpMethod.GET, new HttpEntity<>(headers), String.class).getBody());
        }
        // A three-second pause before querying AM, so log entries still being delivered have time
        // to arrive.
        Thread.sleep(3000);
        // The URL is the uri of the first simple-discovery instance of hkr-am, then api.version,
        // then /log_operators; a missing property is concatenated as the text null.
        String am = context.getEnvironment().getProperty("spring.cloud.discovery.client.simple.instances.hkr-am[0].uri")
                + context.getEnvironment().getProperty("api.version") + "/log_operators";
        try {
            System.out.println("the AM service got: " + rest.getForObject(am, String.class));
        } catch (RestClientException e) {
            System.out.println("the AM service is down: " + e.getMessage());
        }

        TokenManager tokenManager = context.getBean(TokenManager.class);
        UserArgs user = new UserArgs().setUserId(args[0]).setUserName(args[1]).setType(RequestTypeSource.APP);
        // The same user logs in twice so the two printed results can be compared side by side.
        TokenManager.ResultToken first = tokenManager.login(user, RequestTypeSource.APP);
        TokenManager.ResultToken second = tokenManager.login(user, RequestTypeSource.APP);
        System.out.println("login: " + first.toJson() + ", again: " + second.toJson());
        // Refreshes with the first login's long token, then checks the old and the new short token
        // one after the other.
        TokenManager.ResultToken refreshed = tokenManager.refreshShortToken(first.getLongToken());
        System.out.println("refreshShortToken: " + refreshed.toJson() + ", old short token invalid: "
                + tokenManager.checkShortToken(first.getShortToken()) + ", new one invalid: "
                + tokenManager.checkShortToken(refreshed.getShortToken()));
        System.out.println("user of the short token: " + tokenManager.getUserNameByShortToken(refreshed.getShortToken())
                + " " + tokenManager.getUserArgsJson(refreshed.getShortToken()) + ", of the long token: "
                + tokenManager.getUserNameByLongToken(refreshed.getLongToken()));
        // Uses a token that was never issued, to print what the checks and the user lookup give
        // for an unknown value.
        System.out.println("unknown token: invalid " + tokenManager.checkShortToken("unknown") + "/"
                + tokenManager.checkLongToken("unknown") + ", user " + tokenManager.getUserNameByShortToken("unknown"));
        context.close();
    }
}
