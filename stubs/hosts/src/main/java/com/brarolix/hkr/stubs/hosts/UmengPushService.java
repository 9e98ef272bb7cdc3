/*
 * Maps each app key to its master secret from the constructor's pairs. It checks each POST for a
 * known key, then the sign, then the required fields, and keeps only messages that pass for
 * getReceived. The sign URL is rebuilt from the Host header, so clients must sign the same host
 * and port they post to.
 */
package com.brarolix.hkr.stubs.hosts;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for Umeng's push API (021): POST /api/send?sign=... with the JSON message. Checks the app key, the sign
 * md5("POST" + url + body + master secret), the unicast type, the device token and the payload; keeps each message
 * and answers Umeng's way: {"ret":"SUCCESS","data":{"msg_id":...}} or {"ret":"FAIL","data":{"error_code":...}}.
 */
public class UmengPushService extends HttpHost {

    private final Map<String, String> masterSecrets = new HashMap<>();
    private final List<JsonObject> received = new CopyOnWriteArrayList<>();

    public UmengPushService(int port, String... appkeysAndSecrets) throws IOException {
        super(port);
        for (int i = 0; i + 1 < appkeysAndSecrets.length; i += 2) {
            masterSecrets.put(appkeysAndSecrets[i], appkeysAndSecrets[i + 1]);
        }
        server.createContext("/api/send", exchange -> {
            String body = body(exchange);
            String query = exchange.getRequestURI().getQuery();
            String url = "http://" + exchange.getRequestHeaders().getFirst("Host") + exchange.getRequestURI().getPath();
            JsonObject message = JsonParser.parseString(body).getAsJsonObject();
            String secret = masterSecrets.get(message.has("appkey") ? message.get("appkey").getAsString() : "");
            String answer;
            if (secret == null) {
                answer = fail("2004", "appkey not found");
            } else if (query == null || !query.equals("sign=" + md5("POST" + url + body + secret))) {
                answer = fail("2027", "sign invalid");
            } else if (!"unicast".equals(text(message, "type")) || text(message, "device_tokens") == null
                    || !message.has("payload")) {
                answer = fail("1000", "missing type, device_tokens or payload");
            } else {
                received.add(message);
                System.out.println("push: " + message);
                answer = "{\"ret\":\"SUCCESS\",\"data\":{\"msg_id\":\"" + UUID.randomUUID() + "\"}}";
            }
            answer(exchange, 200, "application/json;charset=utf-8", answer);
        });
    }

    public List<JsonObject> getReceived() {
        return received;
    }

    private static String text(JsonObject message, String name) {
        return message.has(name) ? message.get(name).getAsString() : null;
    }

    private static String fail(String code, String msg) {
        return "{\"ret\":\"FAIL\",\"data\":{\"error_code\":\"" + code + "\",\"error_msg\":\"" + msg + "\"}}";
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
