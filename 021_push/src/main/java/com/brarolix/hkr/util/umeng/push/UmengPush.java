/*
 * Builds Umeng unicast push requests for one device token and sends them through one PushClient
 * held by the instance, returning the UmengResult that sendOK gives back. Android and iOS
 * credentials are read from PropertyUtil when an instance is created, so each platform's sender
 * signs with its own appkey and master secret. Subclasses choose a sender by comparing a device
 * type code against the protected constants.
 */
package com.brarolix.hkr.util.umeng.push;

import com.brarolix.hkr.util.umeng.push.android.AndroidNotification;
import com.brarolix.hkr.util.umeng.push.android.AndroidUnicast;
import com.brarolix.hkr.util.umeng.push.ios.IOSUnicast;

/**
 * 友盟推送抽象类，供UmengPushImpl调用
 */

abstract class UmengPush {

    /**
     * Read once, when the object is constructed, so later changes to the properties do not reach
     * an existing instance.
     */
    private String appkeyAndroid = PropertyUtil.getValue(PropertyUtil.Column.Umeng_Push_Android_Appkey);
    private String appMasterSecretAndroid = PropertyUtil.getValue(PropertyUtil.Column.Umeng_Push_Android_AppMasterSecret);
    private String appkeyIos = PropertyUtil.getValue(PropertyUtil.Column.Umeng_Push_Ios_Appkey);
    private String appMasterSecretIos = PropertyUtil.getValue(PropertyUtil.Column.Umeng_Push_Ios_AppMasterSecret);

    // 设备类型
    protected final String deviceTypeAndroid = "1"; // 安卓
    /**
     * Subclasses match incoming codes with equals, so a caller must pass exactly "1" for Android
     * or "2" for iOS.
     */
    protected final String deviceTypeIos = "2"; // IOS
    protected final String deviceTypePad = "4"; // pad

    /**
     * Every send from this instance goes through this same client.
     */
    private PushClient client = new PushClient();

    protected UmengResult sendAndroidUnicast(String token, String title, String message, String activityPath) throws Exception {
        AndroidUnicast unicast = new AndroidUnicast(appkeyAndroid, appMasterSecretAndroid);
        unicast.setDeviceToken(token);
        unicast.setTicker(message);
        unicast.setTitle(title);
        unicast.setText(message);

        // A null path opens the app itself, while any non-null path, even an empty one, is passed
        // on as the activity to open.
        if (activityPath != null) {
            unicast.goActivityAfterOpen(activityPath);
        } else {
            unicast.goAppAfterOpen();
        }
        unicast.setDisplayType(AndroidNotification.DisplayType.NOTIFICATION);
        unicast.setProductionMode();
        // Set customized fields
        unicast.setExtraField("test", "欢迎您!");
        return client.sendOK(unicast);
    }

    protected UmengResult sendAndroidMyMessage(String token, String title, String message) throws Exception {
        AndroidUnicast unicast = new AndroidUnicast(appkeyAndroid, appMasterSecretAndroid);
        unicast.setDeviceToken(token);
        unicast.setTitle(title);
        // The message goes into the custom field rather than the text, and no ticker is set,
        // because a MESSAGE display type is delivered for the app to handle instead of being
        // shown.
        unicast.setCustomField(message);
        unicast.goAppAfterOpen();
        unicast.setDisplayType(AndroidNotification.DisplayType.MESSAGE);
        unicast.setProductionMode();
        return client.sendOK(unicast);
    }

    public UmengResult sendIOSUnicast(String token, String title, String message) throws Exception {
        IOSUnicast unicast = new IOSUnicast(appkeyIos, appMasterSecretIos);
        unicast.setDeviceToken(token);
        // Title and message both go into the alert, with the default sound.
        unicast.setAlert(title, message);
        unicast.setSound("default");
        unicast.setProductionMode();

        return client.sendOK(unicast);
    }
}
