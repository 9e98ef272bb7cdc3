/*
 * Callback the consumers invoke once per delivered, converted message.
 */
package com.brarolix.hkr.mq.api.consumer;

import com.brarolix.hkr.mq.api.message.HkrMQMessage;

public interface HkrMessageListener {

    /**
     * 消费消息
     */
    HkrAction consume(HkrMQMessage message);

}
