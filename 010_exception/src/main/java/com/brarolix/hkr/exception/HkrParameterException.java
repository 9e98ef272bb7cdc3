/*
 * An unchecked exception for bad parameters, created from a message alone or a message with a
 * cause.
 */
package com.brarolix.hkr.exception;

public class HkrParameterException extends RuntimeException {

    private static final long serialVersionUID = 5218416609742532745L;

    public HkrParameterException(String message) {
        super(message);
    }

    public HkrParameterException(String message, Throwable cause) {
        super(message, cause);
    }
}
