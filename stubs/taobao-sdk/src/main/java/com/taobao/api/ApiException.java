package com.taobao.api;

/**
 * Stand-in for the Taobao SDK's ApiException: the call could not be made.
 */
public class ApiException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * The SDK's ApiException also carries an error code and message.
     */
    public ApiException(Throwable cause) {
        super(cause);
    }
}
