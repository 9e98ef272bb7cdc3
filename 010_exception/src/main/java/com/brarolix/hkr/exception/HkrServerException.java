/*
 * An unchecked exception for server-side failures, created from a message alone or a message with
 * a cause.
 */
package com.brarolix.hkr.exception;

public class HkrServerException extends RuntimeException {

    private static final long serialVersionUID = -3461830254731203312L;

    public HkrServerException(String message) {
        super(message);
    }

    public HkrServerException(String message, Throwable cause) {
        super(message, cause);
    }
}
