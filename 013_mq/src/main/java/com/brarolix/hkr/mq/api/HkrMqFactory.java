/*
 * Static entry points that build ONS-backed producers and start ONS-backed consumers from
 * HkrMqProperties. Each default method only delegates to its ali counterpart, so changing which
 * implementation is the default touches just those four methods. The producer methods return the
 * producer, which its constructor has already started when the switch is on. The consumer methods
 * return nothing, because the consumer subscribes and starts inside create.
 */
package com.brarolix.hkr.mq.api;

import com.brarolix.hkr.mq.api.config.HkrMqProperties;
import com.brarolix.hkr.mq.api.consumer.HkrMessageListener;
import com.brarolix.hkr.mq.api.producer.HkrMQProducer;
import com.brarolix.hkr.mq.app.alimq.AliMqCommonConsumer;
import com.brarolix.hkr.mq.app.alimq.AliMqCommonProducer;
import com.brarolix.hkr.mq.app.alimq.AliMqOrderConsumer;
import com.brarolix.hkr.mq.app.alimq.AliMqOrderProducer;

public final class HkrMqFactory {

    private HkrMqFactory() {
    }

    public static HkrMQProducer defaultCommonProducer(HkrMqProperties hkrMqProperties) {
        return aliMqCommonProducer(hkrMqProperties);
    }

    public static HkrMQProducer defaultOrderProducer(HkrMqProperties hkrMqProperties) {
        return aliMqOrderProducer(hkrMqProperties);
    }

    public static HkrMQProducer aliMqCommonProducer(HkrMqProperties hkrMqProperties) {
        return new AliMqCommonProducer(hkrMqProperties);
    }

    public static HkrMQProducer aliMqOrderProducer(HkrMqProperties hkrMqProperties) {
        return new AliMqOrderProducer(hkrMqProperties);
    }

    public static void defaultCommonConsumer(HkrMqProperties mqProperties, HkrMessageListener hkrMessageListener) {
        aliMqCommonConsumer(mqProperties, hkrMessageListener);
    }

    public static void defaultOrderConsumer(HkrMqProperties mqProperties, HkrMessageListener hkrMessageListener) {
        aliMqOrderConsumer(mqProperties, hkrMessageListener);
    }

    /**
     * Each call makes a new consumer instance. Calling it twice with the same properties creates
     * and starts two separate clients.
     */
    public static void aliMqCommonConsumer(HkrMqProperties mqProperties, HkrMessageListener hkrMessageListener) {
        AliMqCommonConsumer aliMqCommonConsumer = new AliMqCommonConsumer();
        aliMqCommonConsumer.create(mqProperties, hkrMessageListener);
    }

    public static void aliMqOrderConsumer(HkrMqProperties mqProperties, HkrMessageListener hkrMessageListener) {
        AliMqOrderConsumer aliMqOrderConsumer = new AliMqOrderConsumer();
        aliMqOrderConsumer.create(mqProperties, hkrMessageListener);
    }
}
