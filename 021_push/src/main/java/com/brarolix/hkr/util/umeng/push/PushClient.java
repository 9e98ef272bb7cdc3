/*
 * Sends one push notification. It reads the push address from PropertyUtil, signs the request with
 * the notification's master secret, posts the body as UTF-8 JSON, and maps the JSON reply into a
 * UmengResult. Connection and read errors propagate as IOException.
 */
package com.brarolix.hkr.util.umeng.push;

import com.brarolix.hkr.util.JsonTool;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

/**
 * 友盟推送客户端: POST 消息 JSON 到推送地址, sign 为 md5("POST" + 地址 + 消息 + master secret)
 */
public class PushClient {

    @SuppressWarnings("unchecked")
    public UmengResult sendOK(UmengNotification notification) throws IOException {
        String url = PropertyUtil.getValue(PropertyUtil.Column.Umeng_Push_Url);
        String postBody = notification.getPostBody();
        // The signature covers the exact body text that is then written, so postBody must stay
        // unchanged between signing and sending.
        String sign = md5("POST" + url + postBody + notification.getAppMasterSecret());
        // The sign is appended as a query parameter. It is lowercase hex, so it needs no URL
        // encoding.
        HttpURLConnection connection = (HttpURLConnection) new URL(url + "?sign=" + sign).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json;charset=utf-8");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(postBody.getBytes(StandardCharsets.UTF_8));
        }
        // Status codes of 400 and above are read from the error stream, so error replies are
        // parsed instead of getInputStream throwing.
        InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
        Map<String, Object> answer = JsonTool.jsonToMap(read(in));
        // The reply is expected to hold a data object. If data is missing, the data.get calls
        // below throw NullPointerException.
        Map<String, String> data = (Map<String, String>) answer.get("data");
        return new UmengResult((String) answer.get("ret"), data.get("msg_id"), data.get("error_code"), data.get("error_msg"));
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // try-with-resources closes the stream from the connection once the whole body has been
        // read.
        try (InputStream input = in) {
            byte[] buffer = new byte[4096];
            // read returns -1 at end of stream, which ends the loop. A zero-length read would also
            // stop it.
            for (int n; (n = input.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
        }
        return new String(body.toByteArray(), StandardCharsets.UTF_8);
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                // Two lowercase hex digits per byte give a 32-character MD5 text.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
