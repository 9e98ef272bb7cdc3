package com.taobao.api.request;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Taobao SDK's request of alibaba.aliqin.fc.sms.num.send: its text parameters.
 */
public class AlibabaAliqinFcSmsNumSendRequest {

    private final Map<String, String> textParams = new HashMap<>();

    public String getApiMethodName() {
        return "alibaba.aliqin.fc.sms.num.send";
    }

    /**
     * Returns the live map; the SDK builds a new map on each call.
     */
    public Map<String, String> getTextParams() {
        return textParams;
    }

    private void put(String name, String value) {
        if (value != null) {
            textParams.put(name, value);
        }
    }

    public void setExtend(String extend) {
        put("extend", extend);
    }

    public void setSmsType(String smsType) {
        put("sms_type", smsType);
    }

    public void setSmsFreeSignName(String smsFreeSignName) {
        put("sms_free_sign_name", smsFreeSignName);
    }

    public void setSmsParam(String smsParam) {
        put("sms_param", smsParam);
    }

    public void setRecNum(String recNum) {
        put("rec_num", recNum);
    }

    public void setSmsTemplateCode(String smsTemplateCode) {
        put("sms_template_code", smsTemplateCode);
    }
}
