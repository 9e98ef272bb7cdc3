/*
 * Sends two messages through AliMQProducer to an OnsService on topic HKR_UTIL. It checks that an
 * AliMQConsumer initialised for the same topic and tag receives both. One message is built by
 * MqMessage.buildMessage from an AbstractMqMessage subclass, and its body is that object as JSON.
 * The other is raw bytes sent asynchronously. Both sides are set up by configured() and
 * initialised before anything is sent.
 */
package com.brarolix.hkr.util.mq;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.aliyun.openservices.ons.api.Action;
import com.aliyun.openservices.ons.api.Message;
import com.aliyun.openservices.shade.com.alibaba.rocketmq.shade.com.alibaba.fastjson.JSONObject;
import com.brarolix.hkr.stubs.hosts.OnsService;
import com.brarolix.hkr.util.mq.consumer.AliMQConsumer;
import com.brarolix.hkr.util.mq.message.AbstractMqMessage;
import com.brarolix.hkr.util.mq.message.MqMessage;
import com.brarolix.hkr.util.mq.producer.AliMQProducer;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * 019's producer and consumer against the ONS stand-in (RocketMQ in this process).
 */
class AliMQTest {

    /**
     * A message type whose orderId defaults to A100, so its serialised body can be checked for
     * that value.
     */
    public static class ChargeDone extends AbstractMqMessage {
        private static final long serialVersionUID = 1L;
        private String orderId = "A100";

        public String getOrderId() {
            return orderId;
        }
    }

    private static OnsService ons;

    @BeforeAll
    static void start() throws Exception {
        ons = OnsService.startOnFreePorts("HKR_UTIL");
    }

    @AfterAll
    static void stop() {
        ons.close();
    }

    /**
     * Sets the same topic, tag, ids, address and keys on either a producer or a consumer. The type
     * parameter hands back the same object, so init can follow directly.
     */
    private static <T extends AliMQInfo> T configured(T info) {
        info.setTopic("HKR_UTIL");
        info.setTag("TagU");
        info.setProducerId("PID_UTIL");
        info.setConsumerId("CID_UTIL");
        info.setOnsaddr("http://127.0.0.1:" + ons.getPort() + "/rocketmq/nsaddr");
        info.setAccessKey("ak");
        info.setSecretKey("sk");
        return info;
    }

    @Test
    void producedMessagesReachTheConsumerWithTheBodysJson() throws Exception {
        BlockingQueue<Message> received = new LinkedBlockingQueue<>();
        configured(new AliMQConsumer()).init((message, context) -> {
            received.add(message);
            return Action.CommitMessage;
        });
        AliMQProducer producer = configured(new AliMQProducer());
        producer.init();

        // An anonymous config that supplies only the topic and tag that buildMessage puts on the
        // message.
        MqConfig config = new MqConfig() {
            @Override
            public String getMqTopic() {
                return "HKR_UTIL";
            }

            @Override
            public String getMqTag() {
                return "TagU";
            }
        };
        MqMessage message = MqMessage.buildMessage(config, new ChargeDone());
        // The body is the UTF-8 JSON of ChargeDone, so orderId reads back as A100.
        assertEquals("A100", JSONObject.parseObject(new String(message.getBody(), StandardCharsets.UTF_8)).getString("orderId"));
        assertNotNull(producer.send(message).getMessageId());
        producer.sendAsync(new MqMessage("HKR_UTIL", "TagU", "K2", "async".getBytes(StandardCharsets.UTF_8)));

        Set<String> bodies = new HashSet<>();
        // Both sends must arrive, but their order is not fixed, so the bodies go into a set and
        // each is looked for there.
        for (int i = 0; i < 2; i++) {
            Message got = received.poll(40, TimeUnit.SECONDS);
            assertNotNull(got, "received " + bodies);
            assertEquals("TagU", got.getTag());
            bodies.add(new String(got.getBody(), StandardCharsets.UTF_8));
        }
        assertTrue(bodies.contains("async"));
        // The JSON body is matched by its orderId pair rather than compared as a whole.
        assertTrue(bodies.stream().anyMatch(body -> body.contains("\"orderId\":\"A100\"")), bodies.toString());
    }
}
