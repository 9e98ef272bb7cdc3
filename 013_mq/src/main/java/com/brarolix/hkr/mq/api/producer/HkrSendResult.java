/*
 * Carries the id and topic of one sent message. toString prints both values.
 */
package com.brarolix.hkr.mq.api.producer;

/**
 * 发送结果
 */
public class HkrSendResult {

    private String messageId;
    private String topic;

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    @Override
    public String toString() {
        return "HkrSendResult{messageId='" + messageId + "', topic='" + topic + "'}";
    }
}
