/*
 * Builds, subscribes and starts a consumer bound to one listener.
 */
package com.brarolix.hkr.mq.api.consumer;

import com.brarolix.hkr.mq.api.config.HkrMqProperties;

public interface HkrMqConsumer {

    /**
     * 创建消费者
     */
    void create(HkrMqProperties mqProperties, HkrMessageListener messageListener);
}
