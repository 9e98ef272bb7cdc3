/*
 * Declares three push operations that take a device type code, device tokens, a title and a
 * message and return an UmengResult; one pushMessage overload also accepts an activity name.
 */
package com.brarolix.hkr.util.umeng.push.v14;

import com.brarolix.hkr.util.umeng.push.UmengResult;

/**
 * 推送接口
 *
 */
public interface Push {

	public abstract UmengResult pushMessage(String devicetype, String device_tokens, String title, String message) throws Exception ;

	public abstract UmengResult pushMessage(String devicetype, String device_tokens, String title, String message, String activityName) throws Exception ;

	public abstract UmengResult PushCustomMessage(String devicetype,String device_tokens,String title,String message) throws Exception; 

}
