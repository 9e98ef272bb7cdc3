package com.brarolix.hkr.util.mq;

/**
 * 消费者接口
 */
public interface HkrMQConsumer {
}
