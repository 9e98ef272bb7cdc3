/*
 * Boots a Spring Boot service under MockMvc. Its endpoints are logged to an AmLogService through
 * the OperatorLog annotation and the OperatorLogCG component, by a Feign client found through
 * simple discovery. The AM service starts when the class loads, so its port is known before the
 * context starts, and each record it receives is read back as JSON. Requests carry a JWT made by
 * AuthTokenProcessor, and requests without one send nothing. The tests run in a fixed order
 * because the last one closes the AM service to reach the fallback.
 */
package com.brarolix.hkr.util.amlog;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;

import com.brarolix.hkr.auth.AuthTokenProcessor;
import com.brarolix.hkr.auth.bean.AuthInfo;
import com.brarolix.hkr.auth.config.AuthConfig;
import com.brarolix.hkr.stubs.hosts.AmLogService;
import com.brarolix.hkr.util.amlog.aspect.OperatorLog;
import com.brarolix.hkr.util.amlog.aspect.ToLog;
import com.brarolix.hkr.util.amlog.cg.OperatorLogCG;
import com.brarolix.hkr.util.amlog.feign.LogOperatorFeign;
import com.google.gson.JsonObject;

import java.util.Date;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.SpringBootConfiguration;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Import;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RestController;

/**
 * A service whose endpoints are logged to the AM stand-in through the aspect and the component.
 */
@SpringBootTest(properties = {
        "global.auth.hkr-jwt-encoded-key=aGtyLXRlc3Qta2V5LTAxMjM0NTY3ODktMDEyMzQ1Njc4OS0wMTIzNDU2Nzg5LTAxMjM0NTY3ODktYWJjZGVmZ2g=",
        "global.auth.hkr-jwt-token-min-time=30", "global.auth.hkr-jwt-token-error-code=7777",
        "global.auth.hkr-jwt-token-name=x-auth-token",
        "hkr.am.name=hkr-am", "api.version=/v1", "feign.circuitbreaker.enabled=true"})
@AutoConfigureMockMvc
@ExtendWith(OutputCaptureExtension.class)
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class OperatorLogTest {

    // Started in a static initializer so that the port exists when the DynamicPropertySource
    // method runs, which happens before the Spring context is built.
    private static final AmLogService AM = startAm();

    // start() declares IOException, which a field initializer cannot throw, so it is rethrown
    // unchecked.
    private static AmLogService startAm() {
        try {
            return (AmLogService) new AmLogService(0, "/v1").start();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @DynamicPropertySource
    static void amAddress(DynamicPropertyRegistry registry) {
        // Registers the AM port as instance 0 of service hkr-am, the name set in hkr.am.name, so
        // the Feign client resolves to this process.
        registry.add("spring.cloud.discovery.client.simple.instances.hkr-am[0].uri", () -> "http://127.0.0.1:" + AM.getPort());
    }

    @AfterAll
    static void stopAm() {
        AM.close();
    }

    // Plates is imported as its own bean and called from Vehicles through injection. The call
    // therefore passes through the Spring proxy and the OperatorLog aspect runs on it.
    @SpringBootConfiguration
    @EnableAutoConfiguration
    @EnableFeignClients(basePackageClasses = LogOperatorFeign.class)
    @ComponentScan({"com.brarolix.hkr.util.amlog", "com.brarolix.hkr.auth.utils"})
    @Import({AuthConfig.class, Vehicles.class, Plates.class})
    static class Service {
    }

    // Implements ToLog, and the second test expects its log() text, "plate JA123", as
    // operatorDescribe instead of the annotation's "annotation text".
    static class Plate implements ToLog {
        private final String no;

        Plate(String no) {
            this.no = no;
        }

        @Override
        public String log() {
            return "plate " + no;
        }
    }

    static class Plates {
        @OperatorLog(type = OperatorLog.TYPE_VEHICLE, operatorType = OperatorLog.SAVE, operatorDescribe = "annotation text")
        public String save(Plate plate) {
            return "saved";
        }
    }

    @RestController
    static class Vehicles {
        @Autowired
        private OperatorLogCG operatorLogCG;
        @Autowired
        private Plates plates;

        @OperatorLog(type = OperatorLog.TYPE_VEHICLE, operatorType = OperatorLog.UPDATE, operatorDescribe = "update vehicle")
        @GetMapping("/vehicles/{id}")
        public String update(@PathVariable String id) {
            return "updated " + id;
        }

        @GetMapping("/plates/{no}")
        public String plate(@PathVariable String no) {
            return plates.save(new Plate(no));
        }

        @GetMapping("/coupons")
        public String coupons() {
            // Logs through the component directly with no annotation. The test expects module type
            // 16 in this record.
            operatorLogCG.saveLog(OperatorLog.TYPE_COUPON, "coupon sent", OperatorLog.SAVE);
            return "sent";
        }
    }

    @Autowired
    private MockMvc mvc;
    @Autowired
    private AuthTokenProcessor processor;

    // Builds a token that is valid for one minute for user u1 named Ann. The log records the user
    // as operatorName u1/Ann.
    private String token() {
        AuthInfo authInfo = new AuthInfo();
        authInfo.setUserId("u1");
        authInfo.setUserName("Ann");
        authInfo.setRequestType("2");
        authInfo.setEffectiveDate(new Date());
        authInfo.setExpirationDate(new Date(System.currentTimeMillis() + 60000));
        return processor.createAuthToken(authInfo);
    }

    // Logging is asynchronous, so this polls every 100 ms for up to 10 s until the count moves
    // past before. It then requires exactly one new record and returns it.
    private JsonObject nextRecord(int before) throws InterruptedException {
        for (int i = 0; i < 100 && AM.getRecords().size() == before; i++) {
            Thread.sleep(100);
        }
        assertEquals(before + 1, AM.getRecords().size());
        return AM.getRecords().get(before);
    }

    @Test
    @Order(1)
    void annotatedEndpointIsLoggedWithItsUserAndCity() throws Exception {
        int before = AM.getRecords().size();
        // The current-city header is what becomes cityId in the record.
        mvc.perform(get("/vehicles/7").header("x-auth-token", token()).header("current-city", "110100"))
                .andExpect(content().string("updated 7"));
        JsonObject record = nextRecord(before);
        // The record carries the annotation's values as the logging code renders them: module type
        // 1, and for UPDATE the text asserted below.
        assertEquals("1", record.get("moduleType").getAsString());
        assertEquals("修改", record.get("operatorType").getAsString());
        assertEquals("update vehicle", record.get("operatorDescribe").getAsString());
        assertEquals("u1/Ann", record.get("operatorName").getAsString());
        assertEquals("110100", record.get("cityId").getAsString());
    }

    @Test
    @Order(2)
    void componentCallAndToLogArgumentAreLogged() throws Exception {
        int before = AM.getRecords().size();
        mvc.perform(get("/coupons").header("x-auth-token", token())).andExpect(content().string("sent"));
        JsonObject record = nextRecord(before);
        assertEquals("16", record.get("moduleType").getAsString());
        assertEquals("coupon sent", record.get("operatorDescribe").getAsString());

        mvc.perform(get("/plates/JA123").header("x-auth-token", token())).andExpect(content().string("saved"));
        // The coupon record sits at index before, so the plate record is the next one, at before +
        // 1.
        assertEquals("plate JA123", nextRecord(before + 1).get("operatorDescribe").getAsString());
    }

    @Test
    @Order(3)
    void withoutLoginNothingIsSent() throws Exception {
        int before = AM.getRecords().size();
        // Without x-auth-token both endpoints still answer, but no record may arrive. The
        // one-second wait gives an asynchronous send time to show up if one were made.
        mvc.perform(get("/vehicles/8")).andExpect(content().string("updated 8"));
        mvc.perform(get("/coupons")).andExpect(content().string("sent"));
        Thread.sleep(1000);
        assertEquals(before, AM.getRecords().size());
    }

    @Test
    @Order(4)
    void amDownTheFallbackAnswers(CapturedOutput output) throws Exception {
        // Closing AM here is why this test runs last. With feign.circuitbreaker.enabled the failed
        // call goes to the fallback, which prints the text checked below, while the endpoint still
        // answers.
        AM.close();
        mvc.perform(get("/vehicles/9").header("x-auth-token", token())).andExpect(content().string("updated 9"));
        for (int i = 0; i < 100 && !output.getOut().contains("saveAsynchronous:fallback"); i++) {
            Thread.sleep(100);
        }
        assertTrue(output.getOut().contains("####管理平台日志调用出错了#### saveAsynchronous:fallback!"));
    }
}
