/*
 * A concrete Android notification; the unicast type comes from the base constructor.
 */
package com.brarolix.hkr.util.umeng.push.android;

/**
 * Android 单播
 */
public class AndroidUnicast extends AndroidNotification {

    public AndroidUnicast(String appkey, String appMasterSecret) {
        super(appkey, appMasterSecret);
    }
}
