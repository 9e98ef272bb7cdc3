/*
 * Sends SMS through AlidayuSms to a local SmsGateway started for the class, with app key 23456789
 * and secret "secret". The tests check the parsed answer map on success and the error answers for
 * a wrong secret and for a missing recipient list. They also check that an ApiException is thrown
 * when nothing listens.
 */
package com.brarolix.hkr.util.alidayu.sms;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brarolix.hkr.stubs.hosts.SmsGateway;
import com.brarolix.hkr.util.alidayu.sms.bean.Sms;
import com.taobao.api.ApiException;

import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class AlidayuSmsTest {

    private static SmsGateway gateway;
    private static String url;

    @BeforeAll
    static void start() throws Exception {
        // Port 0 lets the gateway pick a free port, and the URL is built from the port it reports.
        gateway = (SmsGateway) new SmsGateway(0, "23456789", "secret").start();
        url = "http://127.0.0.1:" + gateway.getPort() + "/router/rest";
    }

    @AfterAll
    static void stop() {
        gateway.close();
    }

    /**
     * Holds two comma-separated numbers, which the success test expects rec_num to echo unchanged.
     */
    private static final Sms SMS = new Sms("好快充", "SMS_1234", "{\"code\":\"1234\"}", "13800000000,13900000000");

    @Test
    @SuppressWarnings("unchecked")
    void sendToTwoNumbersReturnsTheGatewaysAnswer() throws ApiException {
        Map<String, Object> answer = new AlidayuSms(url, "23456789", "secret").send(SMS);
        Map<String, Object> result = (Map<String, Object>) ((Map<String, Object>) answer
                .get("alibaba_aliqin_fc_sms_num_send_response")).get("result");
        assertEquals(true, result.get("success"));
        assertEquals("13800000000,13900000000", result.get("rec_num"));

        // The gateway records each request's parameters, and the last entry is this send's. The
        // extend and sms_type values are not fields of Sms, so they come from the sender.
        Map<String, String> sent = gateway.getSent().get(gateway.getSent().size() - 1);
        assertEquals("好快充", sent.get("sms_free_sign_name"));
        assertEquals("{\"code\":\"1234\"}", sent.get("sms_param"));
        assertEquals("hkr-2017", sent.get("extend"));
        assertEquals("normal", sent.get("sms_type"));
    }

    @Test
    @SuppressWarnings("unchecked")
    void wrongSecretGivesTheErrorAnswer() throws ApiException {
        Map<String, Object> answer = new AlidayuSms(url, "23456789", "wrong").send(SMS);
        // JSON numbers arrive in the map as doubles, so the error code is compared as 25.0.
        assertEquals(25.0, ((Map<String, Object>) answer.get("error_response")).get("code"));
        Map<String, Object> missing = new AlidayuSms(url, "23456789", "secret").send(new Sms("好快充", "SMS_1234", "{}", null));
        assertTrue(missing.containsKey("error_response"));
    }

    @Test
    void unreachableGatewayThrows() throws Exception {
        // Starting and then closing a gateway gives a port with no listener, so the send fails to
        // connect and throws ApiException.
        SmsGateway down = (SmsGateway) new SmsGateway(0, "23456789", "secret").start();
        String downUrl = "http://127.0.0.1:" + down.getPort() + "/router/rest";
        down.close();
        assertThrows(ApiException.class, () -> new AlidayuSms(downUrl, "23456789", "secret").send(SMS));
    }
}
