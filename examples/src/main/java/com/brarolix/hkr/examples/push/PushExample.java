/*
 * Sends one notification and one custom message to a single device through each of two Push
 * implementations in turn, printing each result next to the implementation's class name.
 */
package com.brarolix.hkr.examples.push;

import com.brarolix.hkr.util.umeng.push.UmengPushImpl;
import com.brarolix.hkr.util.umeng.push.v14.Push;

/**
 * 021: push to one device through both UmengPushImpl classes. Settings: umeng.properties.
 * Arguments: deviceType (1 Android, 2 iOS) deviceToken title text [activity]
 */
public class PushExample {

    public static void main(String[] args) throws Exception {
        // A fifth argument selects the pushMessage overload that also takes an activity; without
        // it the four-argument form is used.
        String activity = args.length > 4 ? args[4] : null;
        for (Push push : new Push[]{new UmengPushImpl(), new com.brarolix.hkr.util.umeng.push.v14.UmengPushImpl()}) {
            String name = push.getClass().getName();
            System.out.println(name + " notification: " + (activity == null
                    ? push.pushMessage(args[0], args[1], args[2], args[3])
                    : push.pushMessage(args[0], args[1], args[2], args[3], activity)));
            System.out.println(name + " custom message: " + push.PushCustomMessage(args[0], args[1], args[2], args[3]));
        }
    }
}
