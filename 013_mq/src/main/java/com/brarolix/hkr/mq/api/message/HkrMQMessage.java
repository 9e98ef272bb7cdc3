/*
 * Holds one outgoing message: topic, tag, key, raw body bytes, an optional delivery time in
 * milliseconds, and a sharding key. toString shows the body as text.
 */
package com.brarolix.hkr.mq.api.message;

import java.nio.charset.StandardCharsets;

/**
 * mq 消息: topic, tag, key, 消息体, 定时投递时间(毫秒), 顺序消息的分区键
 */
public class HkrMQMessage {

    private String topic;
    private String tag;
    private String key;
    private byte[] body;
    /**
     * A boxed Long, so null means no delivery time has been set.
     */
    private Long deliverTime;
    private String shardingKey;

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

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public byte[] getBody() {
        return body;
    }

    public void setBody(byte[] body) {
        // The array is stored as given, so later changes to the caller's array also show in the
        // message.
        this.body = body;
    }

    public Long getDeliverTime() {
        return deliverTime;
    }

    public void setDeliverTime(Long deliverTime) {
        this.deliverTime = deliverTime;
    }

    public String getShardingKey() {
        return shardingKey;
    }

    public void setShardingKey(String shardingKey) {
        this.shardingKey = shardingKey;
    }

    @Override
    public String toString() {
        // Decodes the body as UTF-8 only for display. A null body prints as null, and bytes that
        // are not valid UTF-8 show as replacement characters.
        return "HkrMQMessage{topic='" + topic + "', tag='" + tag + "', key='" + key + "', body='"
                + (body == null ? null : new String(body, StandardCharsets.UTF_8)) + "', deliverTime=" + deliverTime
                + ", shardingKey='" + shardingKey + "'}";
    }
}
