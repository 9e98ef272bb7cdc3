/*
 * Sending contract shared by the common and ordered producers: one blocking send, one
 * fire-and-forget send, and asynchronous sends that report through HkrSendCallback.
 */
package com.brarolix.hkr.mq.api.producer;

import com.brarolix.hkr.mq.api.message.HkrMQMessage;

public interface HkrMQProducer {

    /**
     * 阻塞发送，同步发送
     */
    public HkrSendResult send(HkrMQMessage message);

    /**
     * 发送后不等待结果返回，发送即完成
     */
    public void sendOneway(HkrMQMessage message);

    /**
     * 异步发送，由回调函数通知结果
     */
    public void sendAsync(HkrMQMessage message);

    /**
     * 异步发送回调通知
     */
    void sendAsync(HkrMQMessage message, HkrSendCallback callback);
}
