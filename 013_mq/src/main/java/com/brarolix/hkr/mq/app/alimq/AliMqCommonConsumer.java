/*
 * Starts a non-ordered ONS consumer for the topic and tag in HkrMqProperties and bridges each
 * delivered message to an HkrMessageListener. create builds the client Properties from the
 * settings and subscribes a handler. The handler wraps each library message in an HkrMQMessage and
 * maps the listener's HkrAction back to a library Action. create then starts the client.
 */
package com.brarolix.hkr.mq.app.alimq;

import com.aliyun.openservices.ons.api.Action;
import com.aliyun.openservices.ons.api.Consumer;
import com.aliyun.openservices.ons.api.ONSFactory;
import com.aliyun.openservices.ons.api.PropertyKeyConst;
import com.brarolix.hkr.mq.api.config.HkrMqProperties;
import com.brarolix.hkr.mq.api.consumer.HkrAction;
import com.brarolix.hkr.mq.api.consumer.HkrMessageListener;
import com.brarolix.hkr.mq.api.consumer.HkrMqConsumer;
import com.brarolix.hkr.mq.api.message.HkrMQMessage;

import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AliMqCommonConsumer implements HkrMqConsumer {

    private static final Logger LOGGER = LoggerFactory.getLogger(AliMqCommonConsumer.class);

    @Override
    public void create(HkrMqProperties mqProperties, HkrMessageListener hkrMessageListener) {
        // With the switch off, no client is created or started, and the call returns without
        // logging.
        if (!mqProperties.isSwitchOn()) {
            return;
        }
        LOGGER.info("\u666e\u901a\u6d88\u8d39\u8005\u542f\u52a8...");
        LOGGER.info("topic:{}", mqProperties.getTopic());
        LOGGER.info("consumerId:{}", mqProperties.getConsumerId());
        LOGGER.info("onsaddr:{}", mqProperties.getOnsaddr());
        LOGGER.info("accessKey:{}", mqProperties.getAccessKey());
        LOGGER.info("tag:{}", mqProperties.getTag());
        Properties consumerProperties = new Properties();
        consumerProperties.setProperty(PropertyKeyConst.ConsumerId, mqProperties.getConsumerId());
        consumerProperties.setProperty(PropertyKeyConst.AccessKey, mqProperties.getAccessKey());
        consumerProperties.setProperty(PropertyKeyConst.SecretKey, mqProperties.getSecretKey());
        // 设置 TCP 接入域名
        consumerProperties.setProperty(PropertyKeyConst.ONSAddr, mqProperties.getOnsaddr());
        // Broadcasting is checked first, so it wins if both flags are true. If neither flag holds,
        // MessageModel stays unset and the client's default applies.
        if (mqProperties.messageModelBroadcastring()) {
            consumerProperties.setProperty(PropertyKeyConst.MessageModel, "BROADCASTING");
        } else if (mqProperties.messageModelClustering()) {
            consumerProperties.setProperty(PropertyKeyConst.MessageModel, "CLUSTERING");
        }

        Consumer consumer = ONSFactory.createConsumer(consumerProperties);
        // The handler runs once per delivered message. Only topic, tag, key and body are copied
        // into the HkrMQMessage; deliver time and sharding key stay unset.
        consumer.subscribe(mqProperties.getTopic(), mqProperties.getTag(), (message, context) -> {
            HkrMQMessage hkrMQMessage = new HkrMQMessage();
            hkrMQMessage.setTopic(message.getTopic());
            hkrMQMessage.setTag(message.getTag());
            hkrMQMessage.setKey(message.getKey());
            hkrMQMessage.setBody(message.getBody());
            HkrAction action = hkrMessageListener.consume(hkrMQMessage);
            // COMMON_COMMIT_MESSAGE acknowledges the message, and COMMON_RECONSUME_LATER asks the
            // broker to redeliver it later.
            if (HkrAction.COMMON_COMMIT_MESSAGE.equals(action)){
                return Action.CommitMessage;
            } else if (HkrAction.COMMON_RECONSUME_LATER.equals(action)){
                return Action.ReconsumeLater;
            }
            return null;
        });
        // The subscription is registered before start, so the handler is already in place when
        // delivery begins.
        consumer.start();
        LOGGER.info("\u666e\u901a\u6d88\u8d39\u8005\u542f\u52a8\u6210\u529f:{} ", "ok!");
    }
}
