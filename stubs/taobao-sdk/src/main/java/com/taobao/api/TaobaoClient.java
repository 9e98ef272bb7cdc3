package com.taobao.api;

import com.taobao.api.request.AlibabaAliqinFcSmsNumSendRequest;
import com.taobao.api.response.AlibabaAliqinFcSmsNumSendResponse;

/**
 * Stand-in for the Taobao SDK's client: executes the SMS send request.
 */
public interface TaobaoClient {

    AlibabaAliqinFcSmsNumSendResponse execute(AlibabaAliqinFcSmsNumSendRequest request) throws ApiException;
}
