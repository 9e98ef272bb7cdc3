/*
 * Starts an ordered ONS consumer for the topic and tag in HkrMqProperties and bridges each message
 * to an HkrMessageListener. create gets client Properties from assembleProperties and subscribes a
 * handler. The handler wraps the library message in an HkrMQMessage and maps ORDER_* actions back
 * to OrderAction; create then starts the client. Compared with the common consumer, the client
 * settings also carry the optional suspend time and maximum reconsume count.
 */
package com.brarolix.hkr.mq.app.alimq;

import com.aliyun.openservices.ons.api.ONSFactory;
import com.aliyun.openservices.ons.api.PropertyKeyConst;
import com.aliyun.openservices.ons.api.order.OrderAction;
import com.aliyun.openservices.ons.api.order.OrderConsumer;
import com.brarolix.hkr.mq.api.config.HkrMqProperties;
import com.brarolix.hkr.mq.api.consumer.HkrAction;
import com.brarolix.hkr.mq.api.consumer.HkrMessageListener;
import com.brarolix.hkr.mq.api.consumer.HkrMqConsumer;
import com.brarolix.hkr.mq.api.message.HkrMQMessage;

import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AliMqOrderConsumer implements HkrMqConsumer {

    private static final Logger LOGGER = LoggerFactory.getLogger(AliMqOrderConsumer.class);


    @Override
    public void create(HkrMqProperties mqProperties, HkrMessageListener hkrMessageListener) {
        // With the switch off, assembleProperties is skipped, so nothing is logged or created.
        if (!mqProperties.isSwitchOn()) {
            return;
        }
        // The Properties are built before the client, because the client reads all settings at
        // creation time.
        Properties consumerProperties = assembleProperties(mqProperties);
        OrderConsumer consumer = ONSFactory.createOrderedConsumer(consumerProperties);
        // Only topic, tag, key and body are copied from the library message into the HkrMQMessage.
        consumer.subscribe(mqProperties.getTopic(), mqProperties.getTag(), (message, orderContext) -> {
            HkrMQMessage hkrMQMessage = new HkrMQMessage();
            hkrMQMessage.setTopic(message.getTopic());
            hkrMQMessage.setTag(message.getTag());
            hkrMQMessage.setKey(message.getKey());
            hkrMQMessage.setBody(message.getBody());
            HkrAction action = hkrMessageListener.consume(hkrMQMessage);
            // ORDER_SUCCESS acknowledges the message. ORDER_SUSPEND pauses it for redelivery,
            // which pairs with any SuspendTimeMillis set in assembleProperties.
            if (HkrAction.ORDER_SUCCESS.equals(action)){
                return OrderAction.Success;
            } else if (HkrAction.ORDER_SUSPEND.equals(action)){
                return OrderAction.Suspend;
            }
            return null;
        });
        // Start comes after subscribe, so the handler is registered before messages arrive.
        consumer.start();
        LOGGER.info("\u666e\u901a\u6d88\u8d39\u8005\u542f\u52a8\u6210\u529f:{} ", "ok!");
    }


    /**
     * Logs the connection settings, then builds the client Properties. ConsumerId, AccessKey,
     * SecretKey and ONSAddr are always set, and the message model and the two retry settings are
     * set only when configured.
     */
    private Properties assembleProperties(HkrMqProperties mqProperties){
        LOGGER.info("\u987a\u5e8f\u6d88\u8d39\u8005\u542f\u52a8...");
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
        // Broadcasting takes priority when both flags are true. If neither holds, the client
        // default stays.
        if (mqProperties.messageModelBroadcastring()) {
            consumerProperties.setProperty(PropertyKeyConst.MessageModel, "BROADCASTING");
        } else if (mqProperties.messageModelClustering()) {
            consumerProperties.setProperty(PropertyKeyConst.MessageModel, "CLUSTERING");
        }
        // Both retry settings are strings handed over unchanged, with no numeric check. Null or
        // empty leaves the key out, so for example "" keeps the client default.
        if(mqProperties.getSuspendTimeMillis() != null && !mqProperties.getSuspendTimeMillis().isEmpty()){
            consumerProperties.setProperty(PropertyKeyConst.SuspendTimeMillis, mqProperties.getSuspendTimeMillis());
        }
        if(mqProperties.getMaxReconsumeTimes() != null && !mqProperties.getMaxReconsumeTimes().isEmpty()){
            consumerProperties.setProperty(PropertyKeyConst.MaxReconsumeTimes, mqProperties.getMaxReconsumeTimes());
        }
        return consumerProperties;
    }
}
