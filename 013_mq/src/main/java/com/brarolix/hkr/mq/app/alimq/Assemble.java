/*
 * Turns a library SendResult into an HkrSendResult by copying message id and topic.
 */
package com.brarolix.hkr.mq.app.alimq;

import com.aliyun.openservices.ons.api.SendResult;
import com.brarolix.hkr.mq.api.producer.HkrSendResult;

public final class Assemble {
    
    private Assemble() {
    }

    public static HkrSendResult assembleResult(SendResult sendResult){
        HkrSendResult result = new HkrSendResult();
        // A null input yields an empty result rather than null, so callers always get an object
        // back.
        if (sendResult != null) {
            result.setMessageId(sendResult.getMessageId());
            result.setTopic(sendResult.getTopic());
        }
        return result;
    }
}
