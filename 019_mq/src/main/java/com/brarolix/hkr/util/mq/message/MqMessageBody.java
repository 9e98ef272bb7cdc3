package com.brarolix.hkr.util.mq.message;

/**
 * mq消息体
 *
 */
public interface MqMessageBody {
}
