package com.brarolix.hkr.util.mq.message;

import com.aliyun.openservices.ons.api.Message;

/**
 * mq消息体
 *
 *
 */
public abstract class AbstractMqMessage extends Message implements HkrMQMessage {

    public AbstractMqMessage() {
    }


    /**
     * Message
     *
     * @param topic Topic
     * @param tag   Tag
     * @param key   Key
     * @param body  Message Body
     */
    public AbstractMqMessage(String topic, String tag, String key, byte[] body) {
        super(topic, tag, key, body);
    }

    /**
     * This form sets no key, unlike the four-argument constructor.
     */
    public AbstractMqMessage(String topic, String tags, byte[] body) {
        super(topic, tags, body);
    }
}
