package com.taobao.api.response;

/**
 * Stand-in for the Taobao SDK's response of alibaba.aliqin.fc.sms.num.send: the answer's JSON body.
 */
public class AlibabaAliqinFcSmsNumSendResponse {

    private final String body;

    public AlibabaAliqinFcSmsNumSendResponse(String body) {
        this.body = body;
    }

    /**
     * The SDK's response also gives the parsed result and error code.
     */
    public String getBody() {
        return body;
    }
}
