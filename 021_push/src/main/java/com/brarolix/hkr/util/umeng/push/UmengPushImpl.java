/*
 * Routes push requests to the Android or iOS sender inherited from UmengPush by device type code,
 * behind the Push interface. Only "1" (Android) and "2" (iOS) are handled, and any other code,
 * including null or "4", returns null without sending anything.
 */
package com.brarolix.hkr.util.umeng.push;

import com.brarolix.hkr.util.umeng.push.v14.Push;

/**
 * 友盟推送服务
 */
public class UmengPushImpl extends UmengPush implements Push {

    @Override
    public UmengResult pushMessage(String deviceType, String clientId, String title, String content) throws Exception {
        // The null check comes first, so a null type falls through to return null instead of
        // throwing, and passing a null activityPath makes the Android push open the app.
        if (deviceType != null && deviceType.equals(super.deviceTypeAndroid)) {
            return super.sendAndroidUnicast(clientId, title, content, null);
        } else if (deviceType != null && deviceType.equals(super.deviceTypeIos)) {
            return super.sendIOSUnicast(clientId, title, content);
        }
        return null;

    }

    /**
     * Same routing, but the activity path only reaches Android, and iOS ignores it.
     */
    @Override
    public UmengResult pushMessage(String deviceType, String clientId, String title, String content, String activityPath) throws Exception {
        if (deviceType != null && deviceType.equals(super.deviceTypeAndroid)) {
            return super.sendAndroidUnicast(clientId, title, content, activityPath);
        } else if (deviceType != null && deviceType.equals(super.deviceTypeIos)) {
            return super.sendIOSUnicast(clientId, title, content);
        }
        return null;
    }

    /**
     * Android gets a MESSAGE-type push with the content in its custom field, while iOS falls back
     * to an ordinary alert, so one call behaves differently per platform.
     */
    @Override
    public UmengResult PushCustomMessage(String deviceType, String clientId, String title, String content) throws Exception {
        if (deviceType != null && deviceType.equals(super.deviceTypeAndroid)) {
            return super.sendAndroidMyMessage(clientId, title, content);
        } else if (deviceType != null && deviceType.equals(super.deviceTypeIos)) {
            return super.sendIOSUnicast(clientId, title, content);
        }
        return null;
    }
}
