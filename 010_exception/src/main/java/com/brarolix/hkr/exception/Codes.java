/*
 * Shared numeric error codes, each paired with a message string, referenced by exception classes
 * such as InputParameterException.
 */
package com.brarolix.hkr.exception;

public class Codes {

    public static final int VIOLATION_CODE = 4010;
    public static final String VALIDATION_ERROR = "请求参数校验错误";
    public static final int JSON_FORMAT_CODE = 4011;
    public static final String JSON_FORMAT_ERROR = "Json 格式错误";

}
