/*
 * Result hooks for asynchronous sends; each send triggers one of the two.
 */
package com.brarolix.hkr.mq.api.producer;

import com.brarolix.hkr.mq.api.exception.HkrExceptionContext;

public interface HkrSendCallback {

    /**
     * 成功回调函数
     */
    void onSuccess(final HkrSendResult sendResult);

    /**
     * 失败回调函数
     */
    void onException(final HkrExceptionContext context);

}
