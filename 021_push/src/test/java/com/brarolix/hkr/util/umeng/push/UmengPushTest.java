/*
 * Runs both push clients against a local Umeng-style HTTP service and checks the JSON messages
 * that service keeps. The checks cover Android notifications and custom messages, the iOS alert, a
 * sign failure and an unsupported device type. The server and the "umeng.push.url" system property
 * are set up once for all tests and removed at the end. Tests read the newest entry of the shared
 * received list, so each assertion relies on the push made just before it.
 */
package com.brarolix.hkr.util.umeng.push;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brarolix.hkr.stubs.hosts.UmengPushService;
import com.brarolix.hkr.util.umeng.push.v14.Push;
import com.google.gson.JsonObject;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class UmengPushTest {

    private static UmengPushService umeng;

    @BeforeAll
    static void start() throws Exception {
        // Port 0 lets the system pick a free port. The varargs are app key and master secret
        // pairs, one for Android and one for iOS.
        umeng = (UmengPushService) new UmengPushService(0, "android-key", "android-secret", "ios-key", "ios-secret").start();
        // This runs after start so that getPort returns the bound port, which goes into the URL
        // the clients post to.
        System.setProperty("umeng.push.url", "http://127.0.0.1:" + umeng.getPort() + "/api/send");
    }

    @AfterAll
    static void stop() {
        umeng.close();
        // Clearing the property keeps this test URL from leaking into other test classes in the
        // same JVM.
        System.clearProperty("umeng.push.url");
    }

    /**
     * Messages build up across tests, so the newest one is the last element of the list.
     */
    private static JsonObject lastPayload() {
        return umeng.getReceived().get(umeng.getReceived().size() - 1).getAsJsonObject("payload");
    }

    @Test
    void androidNotificationOpensTheAppOrAnActivity() throws Exception {
        // Device type "1" takes the Android path, as the "android-key" assertion below confirms.
        UmengResult result = new UmengPushImpl().pushMessage("1", "token-1", "充电完成", "车辆已充满");
        assertTrue(result.isSuccess());
        assertNotNull(result.getMsgId());
        JsonObject message = umeng.getReceived().get(umeng.getReceived().size() - 1);
        assertEquals("android-key", message.get("appkey").getAsString());
        assertEquals("token-1", message.get("device_tokens").getAsString());
        assertEquals("true", message.get("production_mode").getAsString());
        JsonObject payload = message.getAsJsonObject("payload");
        assertEquals("notification", payload.get("display_type").getAsString());
        JsonObject body = payload.getAsJsonObject("body");
        assertEquals("充电完成", body.get("title").getAsString());
        assertEquals("车辆已充满", body.get("text").getAsString());
        assertEquals("go_app", body.get("after_open").getAsString());
        assertEquals("欢迎您!", payload.getAsJsonObject("extra").get("test").getAsString());

        // The v14 client also takes an activity name, which turns after_open from "go_app" into
        // "go_activity".
        Push v14 = new com.brarolix.hkr.util.umeng.push.v14.UmengPushImpl();
        assertTrue(v14.pushMessage("1", "token-1", "订单", "请支付", "com.hkr.OrderActivity").isSuccess());
        assertEquals("go_activity", lastPayload().getAsJsonObject("body").get("after_open").getAsString());
        assertEquals("com.hkr.OrderActivity", lastPayload().getAsJsonObject("body").get("activity").getAsString());
    }

    @Test
    void androidCustomMessageAndIosAlert() throws Exception {
        // A custom message is sent with display_type "message", and its JSON text comes back
        // unchanged as the string field body.custom.
        assertTrue(new UmengPushImpl().PushCustomMessage("1", "token-2", "t", "{\"orderId\":7}").isSuccess());
        assertEquals("message", lastPayload().get("display_type").getAsString());
        assertEquals("{\"orderId\":7}", lastPayload().getAsJsonObject("body").get("custom").getAsString());

        // Device type "2" selects iOS, which uses the iOS app key and the "default" sound.
        assertTrue(new UmengPushImpl().pushMessage("2", "ios-token", "充电完成", "车辆已充满").isSuccess());
        JsonObject aps = lastPayload().getAsJsonObject("aps");
        assertEquals("充电完成", aps.getAsJsonObject("alert").get("title").getAsString());
        assertEquals("车辆已充满", aps.getAsJsonObject("alert").get("body").getAsString());
        assertEquals("default", aps.get("sound").getAsString());
        assertEquals("ios-key", umeng.getReceived().get(umeng.getReceived().size() - 1).get("appkey").getAsString());
    }

    @Test
    void wrongSecretFailsAndAnUnknownDeviceTypeGivesNull() throws Exception {
        // A wrong iOS master secret makes the client's sign disagree with the one the service
        // computes, so the service answers FAIL with code 2027. The finally block restores the
        // property so later pushes sign correctly.
        System.setProperty("umeng.push.ios.app-master-secret", "wrong");
        try {
            UmengResult result = new UmengPushImpl().pushMessage("2", "ios-token", "default", "x");
            assertFalse(result.isSuccess());
            assertEquals("2027", result.getErrorCode());
        } finally {
            System.clearProperty("umeng.push.ios.app-master-secret");
        }
        // Device type "4" is neither Android nor iOS, so both clients return null instead of a
        // result.
        assertNull(new UmengPushImpl().pushMessage("4", "pad-token", "t", "x"));
        assertNull(new com.brarolix.hkr.util.umeng.push.v14.UmengPushImpl().PushCustomMessage("4", "pad-token", "t", "x"));
    }
}
