/*
 * Contract for sending an Sms and getting back a result map.
 */
package com.brarolix.hkr.util.alidayu.sms;

import com.brarolix.hkr.util.alidayu.sms.bean.Sms;
import com.taobao.api.ApiException;

import java.util.Map;

public interface HkrSms {
    Map send(Sms sms) throws ApiException;
}
