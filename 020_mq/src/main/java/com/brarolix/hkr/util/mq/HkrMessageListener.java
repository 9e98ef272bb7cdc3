package com.brarolix.hkr.util.mq;

import com.aliyun.openservices.ons.api.MessageListener;

/**
 * 消费者监听
 */
public interface HkrMessageListener extends MessageListener {
}
