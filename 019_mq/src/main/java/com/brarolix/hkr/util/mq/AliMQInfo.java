/*
 * Holds the connection settings for a message queue: topic, tag, producer and consumer ids, server
 * address and key pair. The producer id and consumer id sit side by side, so one instance can
 * describe both ends. No field has a default or any validation, and every field starts null.
 */
package com.brarolix.hkr.util.mq;

/**
 * 阿里mq连接信息, 生产者与消费者共用
 */
public class AliMQInfo {

    private String topic;

    private String producerId;

    private String consumerId;

    private String onsaddr;

    private String accessKey;

    private String secretKey;

    private String tag;

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getProducerId() {
        return producerId;
    }

    public void setProducerId(String producerId) {
        this.producerId = producerId;
    }

    public String getConsumerId() {
        return consumerId;
    }

    public void setConsumerId(String consumerId) {
        this.consumerId = consumerId;
    }

    public String getOnsaddr() {
        return onsaddr;
    }

    public void setOnsaddr(String onsaddr) {
        this.onsaddr = onsaddr;
    }

    public String getAccessKey() {
        return accessKey;
    }

    public void setAccessKey(String accessKey) {
        this.accessKey = accessKey;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
