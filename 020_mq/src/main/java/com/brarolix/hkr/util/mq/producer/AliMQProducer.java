package com.brarolix.hkr.util.mq.producer;

import com.aliyun.openservices.ons.api.Message;
import com.aliyun.openservices.ons.api.ONSFactory;
import com.aliyun.openservices.ons.api.OnExceptionContext;
import com.aliyun.openservices.ons.api.Producer;
import com.aliyun.openservices.ons.api.SendCallback;
import com.aliyun.openservices.ons.api.SendResult;
import com.brarolix.hkr.util.mq.HkrMQProducer;
import com.brarolix.hkr.util.mq.message.HkrMQMessage;

import java.util.Date;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 阿里云生产者
 */
public class AliMQProducer implements HkrMQProducer {

    private static final Logger logger = LoggerFactory.getLogger(AliMQProducer.class);

    private String topic;

    private String producerId;

    private String consumerId;

    private String onsaddr;

    private String accessKey;

    private String secretKey;

    private String tag;

    private  Producer producer;



    public void init() {
        logger.info("\u751f\u4ea7\u8005\u542f\u52a8...");
        logger.info("topic:{}", topic);
        logger.info("producerId:{}", producerId);
        logger.info("consumerId:{}", consumerId);
        logger.info("onsaddr:{}", onsaddr);
        logger.info("accessKey:{}", accessKey);
        logger.info("tag:{}", tag);
        Properties producerProperties = new Properties();
        // ProducerId 生产者标识
        producerProperties.setProperty("ProducerId", producerId);
        // AccessKey 阿里云身份验证，在阿里云服务器管理控制台创建
        producerProperties.setProperty("AccessKey", accessKey);
        // SecretKey 阿里云身份验证，在阿里云服务器管理控制台创建
        producerProperties.setProperty("SecretKey", secretKey);
        // 设置 TCP 接入域名
        producerProperties.setProperty("ONSAddr", onsaddr);
        this.producer = ONSFactory.createProducer(producerProperties);
        // 在发送消息前，必须调用 start 方法来启动 Producer，只需调用一次即可.
        // 调用 start 初始化 Producer 对象，然后调用 Send 接口发送消息
        producer.start();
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

    public void setProducer(Producer producer) {
        this.producer = producer;
    }

    @Override
    public SendResult send(HkrMQMessage message) {
        SendResult sendResult = producer.send((Message) message);
        if (sendResult != null) {
            logger.debug("{} Send mq message success! msgId is: {}", new Date(), sendResult.getMessageId());
        }
        return sendResult;
    }

    @Override
    public void sendAsync(HkrMQMessage message) {
        producer.sendAsync((Message) message, new SendCallback() {
            @Override
            public void onSuccess(final SendResult sendResult) {
                logger.info("{} Send mq message success! msgId is: {}", new Date(), sendResult.getMessageId());

            }
            @Override
            public void onException(OnExceptionContext context) {
                logger.info("Exception: {}" ,context.getException().getMessage());
            }
        });
    }

}
