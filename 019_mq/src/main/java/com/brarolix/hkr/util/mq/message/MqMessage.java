/*
 * Builds concrete queue messages. buildMessage takes the topic and tag from an MqConfig, leaves
 * the key null, and uses the body object serialized to JSON and encoded as UTF-8 bytes as the
 * payload.
 */
package com.brarolix.hkr.util.mq.message;

import com.aliyun.openservices.shade.com.alibaba.rocketmq.shade.com.alibaba.fastjson.JSONObject;
import com.aliyun.openservices.shade.com.alibaba.rocketmq.shade.io.netty.util.CharsetUtil;
import com.brarolix.hkr.util.mq.MqConfig;

public class MqMessage extends AbstractMqMessage {

    private static final long serialVersionUID = 199078912723234582L;

    public MqMessage() {
    }

    public MqMessage(String topic, String tag, String key, byte[] body) {
        super(topic, tag, key, body);
    }

    public static MqMessage buildMessage(MqConfig config, AbstractMqMessage messageBody) {
        return new MqMessage(config.getMqTopic(), config.getMqTag(),null,
                JSONObject.toJSONString(messageBody).getBytes(CharsetUtil.UTF_8));

    }
}
