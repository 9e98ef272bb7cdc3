/*
 * Adds the Android part of the push payload. A body map, attached under payload.body at
 * construction, holds ticker, title, text, custom and the after_open action. display_type and the
 * extra map sit directly in payload. Every setter writes into these maps in place, so getPostBody
 * reflects all calls made before it.
 */
package com.brarolix.hkr.util.umeng.push.android;

import com.brarolix.hkr.util.umeng.push.UmengNotification;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Android 消息: payload 的 display_type, body 与 extra
 */
public abstract class AndroidNotification extends UmengNotification {

    public enum DisplayType {
        NOTIFICATION("notification"), // 通知, 由友盟展示
        MESSAGE("message"); // 消息, 由应用处理

        private final String value;

        DisplayType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    private final Map<String, Object> body = new LinkedHashMap<>();
    private final Map<String, Object> extra = new LinkedHashMap<>();

    protected AndroidNotification(String appkey, String appMasterSecret) {
        super(appkey, appMasterSecret);
        payload.put("body", body);
    }

    public void setDisplayType(DisplayType displayType) {
        payload.put("display_type", displayType.getValue());
    }

    public void setTicker(String ticker) {
        body.put("ticker", ticker);
    }

    public void setTitle(String title) {
        body.put("title", title);
    }

    public void setText(String text) {
        body.put("text", text);
    }

    public void setCustomField(String custom) {
        body.put("custom", custom);
    }

    public void goAppAfterOpen() {
        body.put("after_open", "go_app");
    }

    /**
     * Both this and goAppAfterOpen write after_open, so the later of the two calls decides the
     * value.
     */
    public void goActivityAfterOpen(String activity) {
        body.put("after_open", "go_activity");
        body.put("activity", activity);
    }

    public void setExtraField(String key, String value) {
        extra.put(key, value);
        // Putting the same map again on each call does no harm, and it means the payload has no
        // extra key until the first extra field is set.
        payload.put("extra", extra);
    }
}
