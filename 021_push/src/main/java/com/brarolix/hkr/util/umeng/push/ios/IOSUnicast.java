/*
 * Builds the iOS "aps" part of a Umeng unicast payload. The constructor places the aps map under
 * "payload", and setAlert and setSound fill it; LinkedHashMap keeps keys in insertion order.
 */
package com.brarolix.hkr.util.umeng.push.ios;

import com.brarolix.hkr.util.umeng.push.UmengNotification;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * iOS 单播: payload 的 aps
 */
public class IOSUnicast extends UmengNotification {

    private final Map<String, Object> aps = new LinkedHashMap<>();

    public IOSUnicast(String appkey, String appMasterSecret) {
        super(appkey, appMasterSecret);
        payload.put("aps", aps);
    }

    /** 带标题的提醒: alert 为 {title, body} */
    public void setAlert(String title, String body) {
        // Each call builds a new {title, body} map, so a later call replaces the earlier alert.
        Map<String, Object> alert = new LinkedHashMap<>();
        alert.put("title", title);
        alert.put("body", body);
        aps.put("alert", alert);
    }

    public void setSound(String sound) {
        aps.put("sound", sound);
    }
}
