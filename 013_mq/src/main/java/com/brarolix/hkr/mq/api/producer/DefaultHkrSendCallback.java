/*
 * No-op HkrSendCallback; the common producer's sendAsync without a callback uses it, so both
 * outcomes are silently ignored.
 */
package com.brarolix.hkr.mq.api.producer;

import com.brarolix.hkr.mq.api.exception.HkrExceptionContext;

/**
 * 默认回调类
 */
public class DefaultHkrSendCallback implements HkrSendCallback {
    @Override
    public void onSuccess(HkrSendResult sendResult) {

    }

    @Override
    public void onException(HkrExceptionContext context) {

    }
}
