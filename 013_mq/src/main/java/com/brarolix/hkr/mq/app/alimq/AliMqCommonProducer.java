/*
 * Non-ordered ONS producer behind HkrMQProducer. The constructor builds and starts the client from
 * HkrMqProperties, and every send method then reuses that one client. Each send converts an
 * HkrMQMessage into a library Message, copying topic, tag, key and body, and sets a start-deliver
 * time only when one is given. Results come back through Assemble, and async outcomes come back
 * through AliSendCallBack.
 */
package com.brarolix.hkr.mq.app.alimq;

import com.aliyun.openservices.ons.api.Message;
import com.aliyun.openservices.ons.api.ONSFactory;
import com.aliyun.openservices.ons.api.Producer;
import com.aliyun.openservices.ons.api.PropertyKeyConst;
import com.aliyun.openservices.ons.api.SendResult;
import com.brarolix.hkr.mq.api.config.HkrMqProperties;
import com.brarolix.hkr.mq.api.message.HkrMQMessage;
import com.brarolix.hkr.mq.api.producer.DefaultHkrSendCallback;
import com.brarolix.hkr.mq.api.producer.HkrMQProducer;
import com.brarolix.hkr.mq.api.producer.HkrSendCallback;
import com.brarolix.hkr.mq.api.producer.HkrSendResult;

import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AliMqCommonProducer implements HkrMQProducer {

    private static final Logger LOGGER = LoggerFactory.getLogger(AliMqCommonProducer.class);

    /**
     * Assigned only in the constructor, and only when the switch is on. All four send methods
     * share it.
     */
    private Producer producer;

    public AliMqCommonProducer(HkrMqProperties mqProperties) {
        if (!mqProperties.isSwitchOn()) {
            return;
        }
        LOGGER.info("\u666e\u901a\u751f\u4ea7\u8005\u542f\u52a8...");
        LOGGER.info("producerId:{}", mqProperties.getProducerId());
        LOGGER.info("onsaddr:{}", mqProperties.getOnsaddr());
        LOGGER.info("accessKey:{}", mqProperties.getAccessKey());
        Properties mqProperty = new Properties();
        mqProperty.setProperty(PropertyKeyConst.ProducerId, mqProperties.getProducerId());
        mqProperty.setProperty(PropertyKeyConst.AccessKey, mqProperties.getAccessKey());
        mqProperty.setProperty(PropertyKeyConst.SecretKey, mqProperties.getSecretKey());
        // 设置 TCP 接入域名
        mqProperty.setProperty(PropertyKeyConst.ONSAddr, mqProperties.getOnsaddr());
        // The client is started here, so a producer returned by the factory can send at once.
        producer = ONSFactory.createProducer(mqProperty);
        producer.start();
        LOGGER.info("\u666e\u901a\u751f\u4ea7\u8005\u542f\u52a8\u6210\u529f:{} ", "ok!");
    }

    @Override
    public HkrSendResult send(HkrMQMessage mqMessage) {
        // A null message or a missing topic is logged and yields null; nothing is sent.
        if (mqMessage == null || mqMessage.getTopic() == null) {
            LOGGER.error("error message{}", mqMessage);
            return null;
        }
        Message message = new Message(mqMessage.getTopic(), mqMessage.getTag(), mqMessage.getKey(), mqMessage.getBody());
        // For example, a deliverTime value is passed straight to setStartDeliverTime. Without one,
        // the message is built with no start time.
        if(mqMessage.getDeliverTime() != null){
            message.setStartDeliverTime(mqMessage.getDeliverTime());
        }
        // Blocks until the broker answers. Assemble then turns even a null result into an
        // HkrSendResult without id or topic.
        SendResult result = producer.send(message);
        //发送消息，只要不抛异常就是成功
        if (result != null) {
            LOGGER.debug("Send mq message success! msgId is: {}", result.getMessageId());
        }
        return Assemble.assembleResult(result);
    }

    @Override
    public void sendOneway(HkrMQMessage message) {
        // Builds the same message as send but returns nothing, so the caller never learns the
        // outcome.
        Message aliMessage = new Message(message.getTopic(), message.getTag(), message.getKey(), message.getBody());
        if(message.getDeliverTime() != null){
            aliMessage.setStartDeliverTime(message.getDeliverTime());
        }
        producer.sendOneway(aliMessage);
    }

    @Override
    public void sendAsync(HkrMQMessage message) {
        // Falls back to a callback that ignores both success and failure.
        sendAsync(message, new DefaultHkrSendCallback());
    }

    @Override
    public void sendAsync(HkrMQMessage message, HkrSendCallback callback) {
        Message aliMessage = new Message(message.getTopic(), message.getTag(), message.getKey(), message.getBody());
        if(message.getDeliverTime() != null){
            aliMessage.setStartDeliverTime(message.getDeliverTime());
        }
        // AliSendCallBack converts the library's result or exception context before passing it to
        // the caller's callback.
        producer.sendAsync(aliMessage, new AliSendCallBack(callback));
    }
}
