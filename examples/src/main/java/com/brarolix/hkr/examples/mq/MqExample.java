/*
 * Exercises two messaging APIs against one address. HkrMqFactory builds common and order consumers
 * and producers from HkrMqProperties, while AliMQProducer and AliMQConsumer are configured through
 * AliMQInfo setters. Consumers are registered before any producer sends. The common consumer asks
 * once for redelivery of a body ending in reconsume, and the order producer sends three messages
 * that share one sharding key. A properties set with its switch off also goes through the factory,
 * and main sleeps 25 seconds for deliveries before exiting.
 */
package com.brarolix.hkr.examples.mq;

import com.aliyun.openservices.ons.api.Action;
import com.brarolix.hkr.mq.api.HkrMqFactory;
import com.brarolix.hkr.mq.api.config.HkrMqProperties;
import com.brarolix.hkr.mq.api.consumer.HkrAction;
import com.brarolix.hkr.mq.api.exception.HkrExceptionContext;
import com.brarolix.hkr.mq.api.message.HkrMQMessage;
import com.brarolix.hkr.mq.api.producer.HkrMQProducer;
import com.brarolix.hkr.mq.api.producer.HkrSendCallback;
import com.brarolix.hkr.mq.api.producer.HkrSendResult;
import com.brarolix.hkr.util.mq.AliMQInfo;
import com.brarolix.hkr.util.mq.MqConfig;
import com.brarolix.hkr.util.mq.consumer.AliMQConsumer;
import com.brarolix.hkr.util.mq.message.AbstractMqMessage;
import com.brarolix.hkr.util.mq.message.MqMessage;
import com.brarolix.hkr.util.mq.producer.AliMQProducer;

import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 013: common and order producers and consumers through HkrMqFactory; 019: AliMQProducer and AliMQConsumer,
 * against the ONS stand-in.
 * Arguments: onsaddr topic orderTopic tag key body
 */
public class MqExample {

    /** A message body of 019: sent as its JSON. */
    public static class Notice extends AbstractMqMessage {
        private static final long serialVersionUID = 1L;
        private final String text;

        Notice(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }
    }

    public static void main(String[] args) throws Exception {
        HkrMqProperties common = properties(args[0], args[1], args[3], "PID_HKR_EXAMPLE", "CID_HKR_EXAMPLE");
        HkrMqProperties order = properties(args[0], args[2], args[3], "PID_HKR_EXAMPLE_ORDER", "CID_HKR_EXAMPLE_ORDER");
        // A thread-safe set of bodies already sent back for redelivery; add returns false on the
        // second delivery, so each reconsume body is retried only once.
        Set<String> retried = ConcurrentHashMap.newKeySet();

        HkrMqFactory.defaultCommonConsumer(common, message -> {
            String body = new String(message.getBody(), StandardCharsets.UTF_8);
            // For a body "hi reconsume", the first delivery adds it and returns
            // COMMON_RECONSUME_LATER, and the redelivery finds it already present and commits.
            boolean later = body.endsWith("reconsume") && retried.add(body);
            System.out.println("common consumer got " + message.getTopic() + " " + message.getTag() + " " + message.getKey()
                    + " '" + body + "'" + (later ? ": COMMON_RECONSUME_LATER" : ""));
            return later ? HkrAction.COMMON_RECONSUME_LATER : HkrAction.COMMON_COMMIT_MESSAGE;
        });
        HkrMqFactory.defaultOrderConsumer(order, message -> {
            System.out.println("order consumer got '" + new String(message.getBody(), StandardCharsets.UTF_8) + "'");
            return HkrAction.ORDER_SUCCESS;
        });

        HkrMQProducer producer = HkrMqFactory.defaultCommonProducer(common);
        // Only send's result is printed; sendOneway returns nothing, and sendAsync reports through
        // the callback.
        System.out.println("send: " + producer.send(message(args[1], args[3], args[4], args[5], null)));
        producer.sendOneway(message(args[1], args[3], args[4], args[5] + " oneway", null));
        producer.sendAsync(message(args[1], args[3], args[4], args[5] + " async", null), new HkrSendCallback() {
            @Override
            public void onSuccess(HkrSendResult sendResult) {
                System.out.println("sendAsync onSuccess: " + sendResult);
            }

            @Override
            public void onException(HkrExceptionContext context) {
                System.out.println("sendAsync onException: " + context.getException());
            }
        });
        producer.send(message(args[1], args[3], args[4], args[5] + " reconsume", null));
        // An empty message with no topic or body, printed to show what send returns in that case.
        System.out.println("send without a topic: " + producer.send(new HkrMQMessage()));

        HkrMQProducer orderProducer = HkrMqFactory.defaultOrderProducer(order);
        for (int i = 1; i <= 3; i++) {
            // Keys get 1 to 3 appended and all three share args[4] as sharding key; with key k and
            // body b they are k1/"b 1", k2/"b 2" and k3/"b 3".
            orderProducer.send(message(args[2], args[3], args[4] + i, args[5] + " " + i, args[4]));
        }
        // A RuntimeException from the order producer's sendOneway is caught and its message
        // printed, so the remaining steps still run.
        try {
            orderProducer.sendOneway(message(args[2], args[3], args[4], args[5], args[4]));
        } catch (RuntimeException e) {
            System.out.println("order sendOneway: " + e.getMessage());
        }

        HkrMqProperties off = properties(args[0], args[1], args[3], "PID_OFF", "CID_OFF");
        // properties() turned the switch on; it is turned off here before the same factory calls
        // are made with the PID_OFF and CID_OFF ids.
        off.setSwitchOn(false);
        HkrMqFactory.defaultCommonConsumer(off, message -> HkrAction.COMMON_COMMIT_MESSAGE);
        HkrMqFactory.defaultCommonProducer(off);
        System.out.println("switch off: no producer or consumer was started for PID_OFF/CID_OFF");

        AliMQConsumer consumer = aliMq(new AliMQConsumer(), args);
        // The listener commits every message it receives.
        consumer.init((message, context) -> {
            System.out.println("019 consumer got " + message.getKey() + " '" + new String(message.getBody(), StandardCharsets.UTF_8) + "'");
            return Action.CommitMessage;
        });
        AliMQProducer aliProducer = aliMq(new AliMQProducer(), args);
        aliProducer.init();
        // An anonymous MqConfig that gives buildMessage the topic and tag from the arguments.
        MqConfig config = new MqConfig() {
            public String getMqTopic() {
                return args[1];
            }

            public String getMqTag() {
                return args[3];
            }
        };
        System.out.println("019 send: " + aliProducer.send(MqMessage.buildMessage(config, new Notice(args[5]))).getMessageId());
        // A raw MqMessage with topic, tag, key and UTF-8 body bytes; the return value of sendAsync
        // is not used.
        aliProducer.sendAsync(new MqMessage(args[1], args[3], args[4], (args[5] + " 019 async").getBytes(StandardCharsets.UTF_8)));

        // Keeps the process alive 25 seconds so consumers and callbacks can print, then
        // System.exit ends it without shutting the producers or consumers down first.
        Thread.sleep(25000);
        System.exit(0);
    }

    /**
     * Fills either AliMQ client with the shared address, topic and tag and with fixed ids and
     * keys. It returns the same concrete type it was given, so init can be called on the result.
     */
    private static <T extends AliMQInfo> T aliMq(T info, String[] args) {
        info.setOnsaddr(args[0]);
        info.setTopic(args[1]);
        info.setTag(args[3]);
        info.setProducerId("PID_HKR_UTIL");
        info.setConsumerId("CID_HKR_UTIL");
        info.setAccessKey("stand-in-access-key");
        info.setSecretKey("stand-in-secret-key");
        return info;
    }

    /**
     * Every HkrMqProperties here is built by this method: switch on, clustering model and fixed
     * keys, varying only in address, topic, tag and ids.
     */
    private static HkrMqProperties properties(String onsaddr, String topic, String tag, String producerId, String consumerId) {
        HkrMqProperties properties = new HkrMqProperties();
        properties.setSwitchOn(true);
        properties.setOnsaddr(onsaddr);
        properties.setTopic(topic);
        properties.setTag(tag);
        properties.setProducerId(producerId);
        properties.setConsumerId(consumerId);
        properties.setAccessKey("stand-in-access-key");
        properties.setSecretKey("stand-in-secret-key");
        properties.setMessageModel(HkrMqProperties.MESSAGE_MODEL_CLUSTERING);
        return properties;
    }

    /**
     * The sharding key is null for common messages; only the order sends pass args[4].
     */
    private static HkrMQMessage message(String topic, String tag, String key, String body, String shardingKey) {
        HkrMQMessage message = new HkrMQMessage();
        message.setTopic(topic);
        message.setTag(tag);
        message.setKey(key);
        message.setBody(body.getBytes(StandardCharsets.UTF_8));
        message.setShardingKey(shardingKey);
        return message;
    }
}
