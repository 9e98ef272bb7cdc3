/*
 * Checked exception whose two constructors both prepend the fixed TITLE prefix to the caller's
 * message before passing it to Exception.
 */
package com.brarolix.hkr.exception;

public class HkrUtilException extends Exception {

    private static final String TITLE = "[工具类使用出现异常]:";

    public HkrUtilException(String message) {
        super(TITLE + message);
    }

    public HkrUtilException(String message, Throwable cause) {
        super(TITLE + message, cause);
    }

}
