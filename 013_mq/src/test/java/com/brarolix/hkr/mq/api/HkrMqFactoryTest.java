/*
 * Drives HkrMqFactory's common and order producers and consumers against an OnsService. The
 * service is started once for the class with topics HKR_COMMON and HKR_ORDER. Each test builds
 * properties that point at that service's name-server address and registers a consumer that feeds
 * a queue. It then sends through a producer and polls the queue with long timeouts, because
 * delivery is asynchronous. The last test shows that with the switch off the four factory calls
 * return without error even for an address nothing serves, while switching it on makes the same
 * producer call throw.
 */
package com.brarolix.hkr.mq.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brarolix.hkr.exception.HkrServerException;
import com.brarolix.hkr.mq.api.config.HkrMqProperties;
import com.brarolix.hkr.mq.api.consumer.HkrAction;
import com.brarolix.hkr.mq.api.exception.HkrExceptionContext;
import com.brarolix.hkr.mq.api.message.HkrMQMessage;
import com.brarolix.hkr.mq.api.producer.HkrMQProducer;
import com.brarolix.hkr.mq.api.producer.HkrSendCallback;
import com.brarolix.hkr.mq.api.producer.HkrSendResult;
import com.brarolix.hkr.stubs.hosts.OnsService;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Producers and consumers of HkrMqFactory against the ONS stand-in (RocketMQ in this process).
 */
class HkrMqFactoryTest {

    /**
     * Started in start() and closed in stop(). Every properties() call reads its port, so no test
     * can run before start().
     */
    private static OnsService ons;

    @BeforeAll
    static void start() throws Exception {
        ons = OnsService.startOnFreePorts("HKR_COMMON", "HKR_ORDER");
    }

    @AfterAll
    static void stop() {
        ons.close();
    }

    /**
     * The producer and consumer ids come from group, so each test gets its own group: group COMMON
     * gives PID_COMMON and CID_COMMON. The clustering model hands each message to one consumer of
     * the group.
     */
    private static HkrMqProperties properties(String topic, String group) {
        HkrMqProperties properties = new HkrMqProperties();
        properties.setSwitchOn(true);
        properties.setOnsaddr("http://127.0.0.1:" + ons.getPort() + "/rocketmq/nsaddr");
        properties.setTopic(topic);
        properties.setTag("TagA");
        properties.setProducerId("PID_" + group);
        properties.setConsumerId("CID_" + group);
        properties.setAccessKey("ak");
        properties.setSecretKey("sk");
        properties.setMessageModel(HkrMqProperties.MESSAGE_MODEL_CLUSTERING);
        return properties;
    }

    private static HkrMQMessage message(String topic, String key, String body) {
        HkrMQMessage message = new HkrMQMessage();
        message.setTopic(topic);
        message.setTag("TagA");
        message.setKey(key);
        message.setBody(body.getBytes(StandardCharsets.UTF_8));
        // Every message uses the same sharding key, which the order test relies on to keep its
        // five messages in one ordered sequence.
        message.setShardingKey("car-1");
        return message;
    }

    private static String body(HkrMQMessage message) {
        return new String(message.getBody(), StandardCharsets.UTF_8);
    }

    @Test
    void commonMessagesReachTheConsumerAndAreConsumedAgainWhenAskedTo() throws Exception {
        BlockingQueue<HkrMQMessage> received = new LinkedBlockingQueue<>();
        List<String> reconsumed = new ArrayList<>();
        HkrMqProperties properties = properties("HKR_COMMON", "COMMON");
        // The consumer runs on the client's own threads, so messages reach the test through a
        // thread-safe queue.
        HkrMqFactory.defaultCommonConsumer(properties, message -> {
            received.add(message);
            // The reconsumed list limits the retry to one: the first "again" is recorded and
            // answered with RECONSUME_LATER, and its redelivery is committed.
            if (body(message).equals("again") && !reconsumed.contains("again")) {
                reconsumed.add("again");
                return HkrAction.COMMON_RECONSUME_LATER;
            }
            return HkrAction.COMMON_COMMIT_MESSAGE;
        });
        HkrMQProducer producer = HkrMqFactory.defaultCommonProducer(properties);

        HkrSendResult result = producer.send(message("HKR_COMMON", "K1", "sync"));
        assertNotNull(result.getMessageId());
        assertEquals("HKR_COMMON", result.getTopic());
        producer.sendOneway(message("HKR_COMMON", "K2", "oneway"));
        CompletableFuture<HkrSendResult> async = new CompletableFuture<>();
        producer.sendAsync(message("HKR_COMMON", "K3", "async"), new HkrSendCallback() {
            @Override
            public void onSuccess(HkrSendResult sendResult) {
                async.complete(sendResult);
            }

            @Override
            public void onException(HkrExceptionContext context) {
                async.completeExceptionally(context.getException());
            }
        });
        // Waits for the callback. A failure passed to onException surfaces here as an
        // ExecutionException.
        assertNotNull(async.get(10, TimeUnit.SECONDS).getMessageId());
        producer.send(message("HKR_COMMON", "K4", "again"));

        List<String> bodies = new ArrayList<>();
        // Five deliveries are expected: sync, oneway and async once each, plus "again" twice
        // because its first delivery was asked to be consumed later. Arrival order is not checked.
        for (int i = 0; i < 5; i++) {
            HkrMQMessage message = received.poll(40, TimeUnit.SECONDS);
            assertNotNull(message, "received " + bodies);
            assertEquals("TagA", message.getTag());
            assertEquals("HKR_COMMON", message.getTopic());
            bodies.add(message.getKey() + ":" + body(message));
        }
        assertTrue(bodies.containsAll(java.util.Arrays.asList("K1:sync", "K2:oneway", "K3:async")), bodies.toString());
        // K4:again must appear exactly twice: once for the original delivery and once for the
        // redelivery after RECONSUME_LATER.
        assertEquals(2, bodies.stream().filter("K4:again"::equals).count(), bodies.toString());

        // A null message and an empty message both give a null result rather than an exception.
        assertNull(producer.send(null));
        assertNull(producer.send(new HkrMQMessage()));
    }

    @Test
    void orderMessagesOfOneShardingKeyArriveInOrder() throws Exception {
        BlockingQueue<String> received = new LinkedBlockingQueue<>();
        HkrMqProperties properties = properties("HKR_ORDER", "ORDER");
        HkrMqFactory.defaultOrderConsumer(properties, message -> {
            received.add(body(message));
            return HkrAction.ORDER_SUCCESS;
        });
        HkrMQProducer producer = HkrMqFactory.defaultOrderProducer(properties);
        // All five messages share sharding key car-1, so the order consumer must see step 1
        // through step 5 in send order.
        for (int i = 1; i <= 5; i++) {
            assertNotNull(producer.send(message("HKR_ORDER", "O" + i, "step " + i)).getMessageId());
        }
        for (int i = 1; i <= 5; i++) {
            assertEquals("step " + i, received.poll(40, TimeUnit.SECONDS));
        }

        HkrMQMessage message = message("HKR_ORDER", "O", "x");
        // The order producer accepts only the synchronous send. Oneway and both async forms throw
        // HkrServerException.
        assertThrows(HkrServerException.class, () -> producer.sendOneway(message));
        assertThrows(HkrServerException.class, () -> producer.sendAsync(message));
        assertThrows(HkrServerException.class, () -> producer.sendAsync(message, null));
    }

    @Test
    void switchOffCreatesNothing() {
        HkrMqProperties properties = properties("HKR_COMMON", "OFF");
        // The address points at port 1 with a path nothing serves here. With the switch off, none
        // of the four factory calls below throws.
        properties.setOnsaddr("http://127.0.0.1:1/nowhere");
        properties.setSwitchOn(false);
        HkrMqFactory.defaultCommonConsumer(properties, message -> HkrAction.COMMON_COMMIT_MESSAGE);
        HkrMqFactory.defaultOrderConsumer(properties, message -> HkrAction.ORDER_SUCCESS);
        HkrMqFactory.defaultCommonProducer(properties);
        HkrMqFactory.defaultOrderProducer(properties);

        // With the switch back on, the same properties make the producer call throw, which shows
        // the calls above returned before connecting.
        properties.setSwitchOn(true);
        assertThrows(RuntimeException.class, () -> HkrMqFactory.defaultCommonProducer(properties), "would connect");
    }
}
