package com.brarolix.hkr.examples.sms;

import com.brarolix.hkr.util.alidayu.sms.AlidayuSms;
import com.brarolix.hkr.util.alidayu.sms.bean.Sms;
import com.taobao.api.ApiException;

/**
 * 016: send a templated SMS through the gateway at url.
 * Arguments: url appKey appSecret signName templateCode json phoneNos
 */
public class SmsExample {

    public static void main(String[] args) {
        try {
            System.out.println(new AlidayuSms(args[0], args[1], args[2]).send(new Sms(args[3], args[4], args[5], args[6])));
        } catch (ApiException e) {
            System.out.println("the gateway cannot be reached: " + e.getMessage());
        }
    }
}
