/*
 * Builds and sends single-device push requests for Android and iOS. Each method creates a unicast
 * object with the appkey and master secret read from PropertyUtil when the instance is
 * constructed. It then fills in the token, title and message, switches the object to production
 * mode and hands it to the one shared PushClient through sendOK. Subclasses pick which method to
 * call by comparing a caller's device type code with the protected constants.
 */
package com.brarolix.hkr.util.umeng.push.v14;

import com.brarolix.hkr.util.umeng.push.PropertyUtil;
import com.brarolix.hkr.util.umeng.push.PushClient;
import com.brarolix.hkr.util.umeng.push.UmengResult;
import com.brarolix.hkr.util.umeng.push.android.AndroidNotification;
import com.brarolix.hkr.util.umeng.push.android.AndroidUnicast;
import com.brarolix.hkr.util.umeng.push.ios.IOSUnicast;

/**
 * UmengPush基类
 *
 */
abstract class UmengPush{
	
	 //安卓 appkey
	 private String appkeyAndroid = PropertyUtil.getValue(PropertyUtil.Column.Umeng_Push_Android_Appkey);
     //安卓应用的Master Secret
	 private String appMasterSecretAndroid = PropertyUtil.getValue(PropertyUtil.Column.Umeng_Push_Android_AppMasterSecret);
	        
     //苹果 Appkey
	 private String appkeyIos = PropertyUtil.getValue(PropertyUtil.Column.Umeng_Push_Ios_Appkey);
	 //苹果应用的Master Secret
	 private String appMasterSecretIos = PropertyUtil.getValue(PropertyUtil.Column.Umeng_Push_Ios_AppMasterSecret);
	 
	 /**
	  * Subclasses compare callers' codes against these with equals, so callers must pass these
	  * exact strings: "1" reaches the Android senders and "2" the iOS sender.
	  */
	 protected final String deviceTypeAndroid = "1";
	 protected final String deviceTypeIos = "2";
	 protected final String deviceTypePad = "4";
	 
     //客户端
     private PushClient client = new PushClient();
     
     /**
	  * Android app消息发送
	  * @param device_tokens
	  * @param title
	  * @param message
	  * @param activityName
	  */
    protected UmengResult sendAndroidUnicast(String device_tokens,String title,String message,String activityName) throws Exception{
		AndroidUnicast unicast = new AndroidUnicast(appkeyAndroid, appMasterSecretAndroid);
        unicast.setDeviceToken(device_tokens);
        // The same message string becomes both the ticker and the body text.
        unicast.setTicker(message);
        unicast.setTitle(title);
        unicast.setText(message);
        // A null activityName falls back to goAppAfterOpen; any other value, even an empty string,
        // is passed to goActivityAfterOpen.
        if(activityName!=null){
        	unicast.goActivityAfterOpen(activityName);
		}else{
			unicast.goAppAfterOpen();
        }
        unicast.setDisplayType(AndroidNotification.DisplayType.NOTIFICATION);
        unicast.setProductionMode();
        // Set customized fields
        unicast.setExtraField("test", "欢迎您!");
		return client.sendOK(unicast);
	}
    
    /**
	  * Android 自定义(消息传递，非通知传递)消息发送推送
	  * @param device_tokens
	  * @param title
	  * @param message
	  * @return
	  * @throws Exception
	  */
	protected UmengResult sendAndroidMyMessage(String device_tokens, String title,String message) throws Exception {
		AndroidUnicast unicast = new AndroidUnicast(appkeyAndroid, appMasterSecretAndroid);
		unicast.setDeviceToken(device_tokens);
        unicast.setTitle(title);
        // Unlike sendAndroidUnicast, the message goes into the custom field and no ticker or text
        // is set, and the display type is MESSAGE rather than NOTIFICATION.
        unicast.setCustomField(message);
        unicast.goAppAfterOpen();
        unicast.setDisplayType(AndroidNotification.DisplayType.MESSAGE);
        unicast.setProductionMode();
        return client.sendOK(unicast);
	}

	/**
	  * ios 推送消息
	  * @param device_tokens
	  * @param title
	  * @param message
	  */
    public UmengResult sendIOSUnicast(String device_tokens,String title,String message) throws Exception{
        IOSUnicast unicast = new IOSUnicast(appkeyIos, appMasterSecretIos);
        unicast.setDeviceToken(device_tokens);
        
        // The title and the message both go to setAlert, and the sound is fixed to "default".
        unicast.setAlert(title, message);
        unicast.setSound("default");
        unicast.setProductionMode();
	   // 线上
        return client.sendOK(unicast);
    }
    
}
