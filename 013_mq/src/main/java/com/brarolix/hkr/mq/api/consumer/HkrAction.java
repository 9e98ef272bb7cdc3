/*
 * Outcomes a listener returns. The COMMON pair is mapped by the common consumer and the ORDER pair
 * by the ordered consumer.
 */
package com.brarolix.hkr.mq.api.consumer;

public enum  HkrAction {

    /**
     * 普通消息消费成功
     */
    COMMON_COMMIT_MESSAGE,

    /**
     * 普通消息消费异常，需要重复消费
     */
    COMMON_RECONSUME_LATER,

    /**
     * 顺序消息消费成功
     */
    ORDER_SUCCESS,

    /**
     * 顺序消息需要等待消费
     */
    ORDER_SUSPEND;

}
