/*
 * Sends a text message through the Taobao SDK's Aliqin SMS request and returns the reply as a map.
 * send passes the Sms fields to send0 with a fixed extend value; send0 builds a new client from
 * the stored url, key and secret on each call and executes the request. A non-null response body
 * is converted by JsonTool, otherwise a shared error map is returned. ApiException from execute
 * propagates to the caller.
 */
package com.brarolix.hkr.util.alidayu.sms;

import com.brarolix.hkr.util.JsonTool;
import com.brarolix.hkr.util.alidayu.sms.bean.Sms;
import com.taobao.api.ApiException;
import com.taobao.api.DefaultTaobaoClient;
import com.taobao.api.TaobaoClient;
import com.taobao.api.request.AlibabaAliqinFcSmsNumSendRequest;
import com.taobao.api.response.AlibabaAliqinFcSmsNumSendResponse;

import java.util.HashMap;
import java.util.Map;

public class AlidayuSms implements HkrSms{

    private String url;
    private String appKey;
    private String appSecret;
    /**
     * The same instance is returned for every null response, so a caller that modifies it changes
     * what later callers receive.
     */
    private static final Map ERROR_RESPONSE = new HashMap(){
        {
            put("error_response","sms error!");
        }
    };

    public AlidayuSms(String url, String appKey, String appSecret) {
        this.url = url;
        this.appKey = appKey;
        this.appSecret = appSecret;
    }

    @Override
    public Map send(Sms sms) throws ApiException {
        AlibabaAliqinFcSmsNumSendResponse response = this.send0("hkr-2017",
                sms.getSignName(),
                sms.getTemplateCode(),
                sms.getJsonVal(),
                sms.getPhoneNos());
        return response!=null? JsonTool.jsonToMap(response.getBody()):ERROR_RESPONSE;
    }

    private AlibabaAliqinFcSmsNumSendResponse send0(String extend,
                                                   String signName,
                                                   String templateCode,
                                                  String smsParam,
                                                  String phoneNos) throws ApiException {
        TaobaoClient client = new DefaultTaobaoClient(this.url, this.appKey, this.appSecret);
        AlibabaAliqinFcSmsNumSendRequest req = new AlibabaAliqinFcSmsNumSendRequest();
        req.setExtend(extend);
        // The sms type is always "normal" here; only sign name, template, params and numbers vary
        // per call.
        req.setSmsType("normal");
        req.setSmsFreeSignName(signName);
        req.setSmsParam(smsParam);
        req.setRecNum(phoneNos);
        req.setSmsTemplateCode(templateCode);
        return client.execute(req);
    }
}
