/*
 * Adapts the library's SendCallback to an HkrSendCallback. Each outcome of an async send is
 * logged, converted through Assemble or into an HkrExceptionContext, and forwarded to the wrapped
 * callback.
 */
package com.brarolix.hkr.mq.app.alimq;

import com.aliyun.openservices.ons.api.OnExceptionContext;
import com.aliyun.openservices.ons.api.SendCallback;
import com.aliyun.openservices.ons.api.SendResult;
import com.brarolix.hkr.mq.api.exception.HkrExceptionContext;
import com.brarolix.hkr.mq.api.producer.HkrSendCallback;
import com.brarolix.hkr.mq.api.producer.HkrSendResult;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AliSendCallBack implements SendCallback {

    private static final Logger LOGGER = LoggerFactory.getLogger(AliSendCallBack.class);

    /**
     * The caller's callback; it is set once in the constructor and receives every forwarded
     * outcome.
     */
    private HkrSendCallback hkrSendCallback;

    public AliSendCallBack(HkrSendCallback hkrSendCallback) {
        this.hkrSendCallback = hkrSendCallback;
    }

    @Override
    public void onSuccess(SendResult sendResult) {
        LOGGER.debug("Send mq message success! send result is: {}", sendResult);
        // The converted result carries only the message id and topic.
        HkrSendResult hkrSendResult = Assemble.assembleResult(sendResult);
        hkrSendCallback.onSuccess(hkrSendResult);
    }

    @Override
    public void onException(OnExceptionContext context) {
        // Logs only the exception's message text, and only when both the context and its exception
        // are present.
        if(context!= null && context.getException() != null){
            LOGGER.info("MessageId: {}, Topic: {}, Exception: {}",
                    context.getMessageId(), context.getTopic(), context.getException().getMessage());
        }
        HkrExceptionContext hkrExceptionContext = new HkrExceptionContext();
        // The wrapped callback is still invoked when the context is null; it then receives an
        // empty HkrExceptionContext.
        if (context != null) {
            hkrExceptionContext.setTopic(context.getTopic());
            hkrExceptionContext.setMessageId(context.getMessageId());
            hkrExceptionContext.setException(context.getException());
        }
        hkrSendCallback.onException(hkrExceptionContext);
    }
}
