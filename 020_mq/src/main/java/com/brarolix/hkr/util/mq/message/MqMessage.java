package com.brarolix.hkr.util.mq.message;

import com.aliyun.openservices.ons.api.Message;

public abstract class MqMessage extends Message implements HkrMQMessage{

    public MqMessage() {
    }

    public MqMessage(String topic, String tag, String key, byte[] body) {
        super(topic, tag, key, body);
    }

    public MqMessage(String topic, String tags, byte[] body) {
        super(topic, tags, body);
    }

}
