package com.brarolix.hkr.stubs.hosts;

import com.google.gson.Gson;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the Taobao open platform's SMS gateway (alibaba.aliqin.fc.sms.num.send, 016):
 * takes the signed form at any path, checks the app key, the MD5 sign with the app secret and the required
 * parameters, keeps each message sent and answers as the gateway does (a result naming the numbers, or an
 * error_response).
 */
public class SmsGateway extends HttpHost {

    private static final List<String> REQUIRED = Arrays.asList("sms_type", "sms_free_sign_name", "rec_num", "sms_template_code");

    private final List<Map<String, String>> sent = new CopyOnWriteArrayList<>();

    public SmsGateway(int port, String appKey, String appSecret) throws IOException {
        super(port);
        // Every path is answered the same way, while the platform serves its API only at
        // /router/rest.
        server.createContext("/", exchange -> {
            Map<String, String> params = new TreeMap<>();
            for (String pair : body(exchange).split("&")) {
                String[] nameValue = pair.split("=", 2);
                if (nameValue.length == 2) {
                    params.put(nameValue[0], URLDecoder.decode(nameValue[1], "UTF-8"));
                }
            }
            String sign = params.remove("sign");
            Map<String, Object> answer = new LinkedHashMap<>();
            if (!appKey.equals(params.get("app_key")) || !sign(params, appSecret).equals(sign)) {
                answer.put("error_response", error(25, "Invalid signature"));
            } else if (!"alibaba.aliqin.fc.sms.num.send".equals(params.get("method"))) {
                answer.put("error_response", error(22, "Invalid method"));
            } else if (!params.keySet().containsAll(REQUIRED)) {
                answer.put("error_response", error(40, "Missing required arguments"));
            } else {
                sent.add(params);
                System.out.println("SMS " + params.get("sms_template_code") + " " + params.get("sms_param")
                        + " to " + params.get("rec_num"));
                Map<String, Object> result = new LinkedHashMap<>();
                result.put("err_code", "0");
                result.put("model", UUID.randomUUID().toString());
                result.put("rec_num", params.get("rec_num"));
                result.put("success", true);
                answer.put("alibaba_aliqin_fc_sms_num_send_response", java.util.Collections.singletonMap("result", result));
            }
            answer(exchange, 200, "application/json;charset=utf-8", new Gson().toJson(answer));
        });
    }

    public List<Map<String, String>> getSent() {
        return sent;
    }

    private static Map<String, Object> error(int code, String msg) {
        Map<String, Object> error = new LinkedHashMap<>();
        error.put("code", code);
        error.put("msg", msg);
        return error;
    }

    private static String sign(Map<String, String> sortedParams, String secret) {
        StringBuilder text = new StringBuilder(secret);
        sortedParams.forEach((name, value) -> text.append(name).append(value));
        text.append(secret);
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
