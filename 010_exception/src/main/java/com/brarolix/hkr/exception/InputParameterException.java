/*
 * Client exception that defaults to Codes.VIOLATION_CODE with a fixed message, or passes a
 * caller-chosen code, message and cause straight to HkrClientException.
 */
package com.brarolix.hkr.exception;

@Deprecated
public class InputParameterException extends HkrClientException {

    private static final long serialVersionUID = 2946811703508637882L;

    private static final int CODE = Codes.VIOLATION_CODE;
    private static final String CONTENT = "参数错误";

    public InputParameterException() {
        super(CODE, CONTENT);
    }

    public InputParameterException(String msg) {
        super(CODE, msg);
    }

    public InputParameterException(int code, String description) {
        super(code, description);
    }

    /**
     * Passes no code, so the code is whatever HkrClientException's (String, Throwable) constructor
     * sets.
     */
    public InputParameterException(String msg, Throwable cause) {
        super(msg, cause);
    }

    public InputParameterException(int code, String description, Throwable e) {
        super(code, description, e);
    }
}
