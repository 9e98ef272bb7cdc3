package com.brarolix.hkr.util.mq;

/**
 * mq配置
 *
 *
 */
public interface MqConfig {

    /**
     * 获取topic
     * @return
     */
    String getMqTopic();

    /**
     * 获取tag
     * @return
     */
    String getMqTag();
}
