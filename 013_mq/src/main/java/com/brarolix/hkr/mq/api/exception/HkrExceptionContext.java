/*
 * Records one failed asynchronous send: the message id, the topic and the runtime exception that
 * was raised. All three are plain settable fields and each may be null.
 */
package com.brarolix.hkr.mq.api.exception;

/**
 * 异步发送失败的上下文
 */
public class HkrExceptionContext {

    private String messageId;
    private String topic;
    private RuntimeException exception;

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public RuntimeException getException() {
        return exception;
    }

    public void setException(RuntimeException exception) {
        this.exception = exception;
    }
}
