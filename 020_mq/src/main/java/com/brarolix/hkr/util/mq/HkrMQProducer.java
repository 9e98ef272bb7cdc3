package com.brarolix.hkr.util.mq;

import com.aliyun.openservices.ons.api.SendResult;
import com.brarolix.hkr.util.mq.message.HkrMQMessage;

/**
 * 生产者接口
 */
public interface HkrMQProducer {
    /**
     * 同步发送信息
     * @param message
     * @return
     */
    SendResult send(HkrMQMessage message);

    /**
     * 异步发送信息
     * @param message
     */
    void sendAsync(HkrMQMessage message);
}
