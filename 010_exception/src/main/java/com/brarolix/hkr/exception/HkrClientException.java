/*
 * An unchecked exception that carries an error code along with its description. The constructor
 * that takes only a message and a cause uses Codes.VIOLATION_CODE as the code.
 */
package com.brarolix.hkr.exception;

public class HkrClientException extends RuntimeException {

    private static final long serialVersionUID = -1876534200519286937L;

    private final int code;

    public HkrClientException(int code, String description) {
        super(description);
        this.code = code;
    }

    public HkrClientException(String msg, Throwable cause) {
        this(Codes.VIOLATION_CODE, msg, cause);
    }

    public HkrClientException(int code, String description, Throwable e) {
        super(description, e);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
