/*
 * Routes each push call by comparing the device type code with the constants inherited from
 * UmengPush. The Android code chooses between the notification sender and the custom-message
 * sender, while the iOS code always reaches sendIOSUnicast.
 */
package com.brarolix.hkr.util.umeng.push.v14;

import com.brarolix.hkr.util.umeng.push.UmengResult;

public class UmengPushImpl extends UmengPush implements Push{

	@Override
	public UmengResult pushMessage(String devicetype,String device_tokens,String title,String message) throws Exception {
		
		//安卓推送
		if(devicetype!=null && devicetype.equals(super.deviceTypeAndroid)){
			// Passing null for activityName makes this overload act like the five-argument one
			// called with no activity.
			return super.sendAndroidUnicast(device_tokens, title, message,null);
		//IOS推送
		}else if(devicetype!=null && devicetype.equals(super.deviceTypeIos)){
			return super.sendIOSUnicast(device_tokens, title, message);
		}
		// A null or unmatched device type returns null without sending anything, so callers must
		// handle a null result; "4" for pad, for example, returns null.
		return null;
	}

	@Override
	public UmengResult pushMessage(String devicetype,
			String device_tokens, String title, String message,String activityName)
			throws Exception {
		
		//安卓推送
		if(devicetype!=null && devicetype.equals(super.deviceTypeAndroid)){
			return super.sendAndroidUnicast(device_tokens, title, message,activityName);
		//IOS推送
		}else if(devicetype!=null && devicetype.equals(super.deviceTypeIos)){
			return super.sendIOSUnicast(device_tokens, title, message);
		}
		return null;
	}

	@Override
	public UmengResult PushCustomMessage(String devicetype,String device_tokens,String title,String message) throws Exception{
		//安卓推送
		if(devicetype!=null && devicetype.equals(super.deviceTypeAndroid)){
			return super.sendAndroidMyMessage(device_tokens, title, message);
		//IOS推送
		}else if(devicetype!=null && devicetype.equals(super.deviceTypeIos)){
			// iOS has no custom-message variant here, so it sends the same alert as pushMessage
			// does.
			return super.sendIOSUnicast(device_tokens, title, message);
		}
		return null;
	}
	 
	
}
