/*
 * Starts a message consumer from the connection settings inherited from AliMQInfo. init logs those
 * settings with the secret key masked, then puts the consumer id, keys and address into
 * properties, creates a consumer, subscribes the given listener to the configured topic and tag,
 * and starts it. The consumer is held only in a local variable, so nothing keeps a reference to it
 * once init returns.
 */
package com.brarolix.hkr.util.mq.consumer;

import com.aliyun.openservices.ons.api.Consumer;
import com.aliyun.openservices.ons.api.ONSFactory;
import com.brarolix.hkr.util.mq.AliMQInfo;
import com.brarolix.hkr.util.mq.HkrMQConsumer;
import com.brarolix.hkr.util.mq.HkrMessageListener;

import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AliMQConsumer extends AliMQInfo implements HkrMQConsumer{

    private static final Logger LOGGER = LoggerFactory.getLogger(AliMQConsumer.class);

    /**
     * 初始化mq信息
     */
    public void init(HkrMessageListener hkrMessageListener){
        LOGGER.info("消费者启动...");
        LOGGER.info("topic:{}", this.getTopic());
        LOGGER.info("producerId:{}", this.getProducerId());
        LOGGER.info("consumerId:{}", this.getConsumerId());
        LOGGER.info("onsaddr:{}", this.getOnsaddr());
        LOGGER.info("accessKey:{}", this.getAccessKey());
        LOGGER.info("secretKey:{}", "******");
        LOGGER.info("tag:{}", this.getTag());
        // Properties rejects null values, so a null setting throws NullPointerException here,
        // before any consumer is created.
        Properties consumerProperties = new Properties();
        consumerProperties.setProperty("ConsumerId", this.getConsumerId());
        consumerProperties.setProperty("AccessKey", this.getAccessKey());
        consumerProperties.setProperty("SecretKey", this.getSecretKey());
        consumerProperties.setProperty("ONSAddr", this.getOnsaddr());

        Consumer consumer = ONSFactory.createConsumer(consumerProperties);
        // Subscribing happens before start, so the listener is in place when the consumer begins
        // receiving.
        consumer.subscribe(this.getTopic(), this.getTag(), hkrMessageListener);
        consumer.start();
        LOGGER.info("成功:{} ", "ok!");

    }

}
