package com.brarolix.hkr.util.mq.consumer;

import com.aliyun.openservices.ons.api.Consumer;
import com.aliyun.openservices.ons.api.ONSFactory;
import com.brarolix.hkr.util.mq.HkrMQConsumer;
import com.brarolix.hkr.util.mq.HkrMessageListener;
import com.brarolix.hkr.util.mq.producer.AliMQProducer;

import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 阿里云消费者
 */
public class AliMQConsumer implements HkrMQConsumer {

    private static final Logger logger = LoggerFactory.getLogger(AliMQProducer.class);

    private String topic;

    private String producerId;

    private String consumerId;

    private String onsaddr;

    private String accessKey;

    private String secretKey;

    private String tag;

    public void init(HkrMessageListener hkrMessageListener) {
        logger.info("\u6d88\u8d39\u8005\u542f\u52a8...");
        logger.info("topic:{}", topic);
        logger.info("producerId:{}", producerId);
        logger.info("consumerId:{}", consumerId);
        logger.info("onsaddr:{}", onsaddr);
        logger.info("accessKey:{}", accessKey);
        logger.info("tag:{}", tag);
        Properties consumerProperties = new Properties();
        consumerProperties.setProperty("ConsumerId", consumerId);
        consumerProperties.setProperty("AccessKey", accessKey);
        consumerProperties.setProperty("SecretKey", secretKey);
        // 设置 TCP 接入域名
        consumerProperties.setProperty("ONSAddr", onsaddr);
        Consumer consumer = ONSFactory.createConsumer(consumerProperties);
        consumer.subscribe(topic, tag, hkrMessageListener);

        //Consumer 之订阅消息 订阅完成之后调用 Consumer::start 方法，Consumer 就会自动订阅消息并处理消息：
        consumer.start();//如果没有start，则该 Consumer 不会消费消息
        logger.info("\u6210\u529f:{} ", "ok!");
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public void setProducerId(String producerId) {
        this.producerId = producerId;
    }

    public void setConsumerId(String consumerId) {
        this.consumerId = consumerId;
    }

    public void setOnsaddr(String onsaddr) {
        this.onsaddr = onsaddr;
    }

    public void setAccessKey(String accessKey) {
        this.accessKey = accessKey;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
