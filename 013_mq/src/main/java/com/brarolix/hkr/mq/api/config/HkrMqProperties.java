/*
 * Holds the settings for one message queue setup. They cover the on switch, topic and tag,
 * producer and consumer ids, server address, key pair, delivery model, and suspend time and
 * reconsume limit. The two message-model checks compare the configured text exactly. No field is
 * validated or converted here.
 */
package com.brarolix.hkr.mq.api.config;

/**
 * mq 连接与订阅参数; switchOn 为 false 时不创建生产者与消费者
 */
public class HkrMqProperties {

    /**
     * These are the only two texts that the message-model checks recognise.
     */
    public static final String MESSAGE_MODEL_BROADCASTING = "BROADCASTING";
    public static final String MESSAGE_MODEL_CLUSTERING = "CLUSTERING";

    /**
     * A primitive, so it reads false when the property is not set.
     */
    private boolean switchOn;
    private String topic;
    private String tag;
    private String producerId;
    private String consumerId;
    private String onsaddr;
    private String accessKey;
    private String secretKey;
    private String messageModel;
    /**
     * The suspend time and reconsume limit are kept as strings, and whoever uses them must convert
     * them to numbers.
     */
    private String suspendTimeMillis;
    private String maxReconsumeTimes;

    public boolean isSwitchOn() {
        return switchOn;
    }

    public void setSwitchOn(boolean switchOn) {
        this.switchOn = switchOn;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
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

    public String getMessageModel() {
        return messageModel;
    }

    public void setMessageModel(String messageModel) {
        this.messageModel = messageModel;
    }

    /**
     * An exact, case-sensitive match. A lower-case broadcasting or a null model makes both checks
     * return false, so neither model is selected.
     */
    public boolean messageModelBroadcastring() {
        return MESSAGE_MODEL_BROADCASTING.equals(messageModel);
    }

    public boolean messageModelClustering() {
        return MESSAGE_MODEL_CLUSTERING.equals(messageModel);
    }

    public String getSuspendTimeMillis() {
        return suspendTimeMillis;
    }

    public void setSuspendTimeMillis(String suspendTimeMillis) {
        this.suspendTimeMillis = suspendTimeMillis;
    }

    public String getMaxReconsumeTimes() {
        return maxReconsumeTimes;
    }

    public void setMaxReconsumeTimes(String maxReconsumeTimes) {
        this.maxReconsumeTimes = maxReconsumeTimes;
    }
}
