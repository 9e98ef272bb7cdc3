package com.brarolix.hkr.util.mq.message;

/**
 * 消息接口
 */
public interface HkrMQMessage {
}
