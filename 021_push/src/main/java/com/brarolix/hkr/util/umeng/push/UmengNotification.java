/*
 * Builds the JSON body of a unicast push request. The constructor fills rootJson with appkey, the
 * current time in milliseconds as a string, type unicast, and the shared payload map.
 * setDeviceToken and setProductionMode add further keys, and getPostBody serializes the whole tree
 * with JsonTool. rootJson holds the payload map object itself, so anything subclasses put into
 * payload later still appears in the output.
 */
package com.brarolix.hkr.util.umeng.push;

import com.brarolix.hkr.util.JsonTool;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 友盟单播消息: appkey, timestamp, type, device_tokens, payload, production_mode
 */
public abstract class UmengNotification {

    protected final Map<String, Object> rootJson = new LinkedHashMap<>();
    protected final Map<String, Object> payload = new LinkedHashMap<>();
    private final String appMasterSecret;

    protected UmengNotification(String appkey, String appMasterSecret) {
        this.appMasterSecret = appMasterSecret;
        rootJson.put("appkey", appkey);
        rootJson.put("timestamp", String.valueOf(System.currentTimeMillis()));
        rootJson.put("type", "unicast");
        rootJson.put("payload", payload);
    }

    public void setDeviceToken(String token) {
        rootJson.put("device_tokens", token);
    }

    public void setProductionMode() {
        rootJson.put("production_mode", "true");
    }

    public String getPostBody() {
        return JsonTool.objectToJson(rootJson);
    }

    public String getAppMasterSecret() {
        return appMasterSecret;
    }
}
