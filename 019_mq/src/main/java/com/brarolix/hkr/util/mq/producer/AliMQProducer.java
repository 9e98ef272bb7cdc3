/*
 * Sends messages through a message-queue producer built from the connection settings inherited
 * from AliMQInfo. init logs the settings with the secret key masked, fills properties with the
 * producer id, keys and address, then creates and starts the producer. send blocks and returns the
 * send result, while sendAsync returns at once and reports the outcome only to the log.
 */
package com.brarolix.hkr.util.mq.producer;

import com.aliyun.openservices.ons.api.Message;
import com.aliyun.openservices.ons.api.ONSFactory;
import com.aliyun.openservices.ons.api.OnExceptionContext;
import com.aliyun.openservices.ons.api.Producer;
import com.aliyun.openservices.ons.api.SendCallback;
import com.aliyun.openservices.ons.api.SendResult;
import com.brarolix.hkr.util.mq.AliMQInfo;
import com.brarolix.hkr.util.mq.HkrMQProducer;
import com.brarolix.hkr.util.mq.message.HkrMQMessage;

import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 阿里mq生产者
 *
 *
 */
public class AliMQProducer extends AliMQInfo implements HkrMQProducer {

    private static final Logger LOGGER = LoggerFactory.getLogger(AliMQProducer.class);

    /**
     * Set by init or setProducer; send and sendAsync use it directly, so calling them before
     * either throws NullPointerException.
     */
    private Producer producer;

    /**
     * 初始化mq信息
     */
    public void init(){
        LOGGER.info("生产者启动...");
        LOGGER.info("topic:{}", this.getTopic());
        LOGGER.info("producerId:{}", this.getProducerId());
        LOGGER.info("consumerId:{}", this.getConsumerId());
        LOGGER.info("onsaddr:{}", this.getOnsaddr());
        LOGGER.info("accessKey:{}", this.getAccessKey());
        LOGGER.info("secretKey:{}", "******");
        LOGGER.info("tag:{}", this.getTag());
        // Properties rejects null values, so a missing setting fails here before any producer
        // exists.
        Properties producerProperties = new Properties();
        producerProperties.setProperty("ProducerId", this.getProducerId());
        producerProperties.setProperty("AccessKey", this.getAccessKey());
        producerProperties.setProperty("SecretKey", this.getSecretKey());
        producerProperties.setProperty("ONSAddr", this.getOnsaddr());

        producer = ONSFactory.createProducer(producerProperties);
        producer.start();
        LOGGER.info("成功:{} ", "ok!");

    }

    /**
     * 设置生产者对象
     *
     * @param producer 生产者对象
     */
    public void setProducer(Producer producer) {
        // Any producer that init created earlier is replaced without being shut down.
        this.producer = producer;
    }

    @Override
    public SendResult send(final HkrMQMessage message) {
        // The cast only succeeds for messages that are also ONS Message objects, such as
        // MqMessage; any other HkrMQMessage implementation throws ClassCastException.
        SendResult sendResult = producer.send((Message) message);
        if (sendResult != null) {
            LOGGER.debug("Send mq message success! msgId is: {}", sendResult.getMessageId());
        }
        return sendResult;
    }

    @Override
    public void sendAsync(final HkrMQMessage message) {

        // Failures are logged with the topic, message id and exception, and nothing is returned or
        // rethrown to the caller.
        producer.sendAsync((Message) message, new SendCallback() {
            @Override
            public void onSuccess(final SendResult sendResult) {
                // 异步消息发送成功
                LOGGER.debug("Send mq message success! msgId is: {}", sendResult.getMessageId());
            }

            @Override
            public void onException(final OnExceptionContext context) {
                // 消息发送失败
                LOGGER.error("Send mq message failed! topic: {}, msgId: {}", context.getTopic(), context.getMessageId(), context.getException());
            }
        });
    }
}
