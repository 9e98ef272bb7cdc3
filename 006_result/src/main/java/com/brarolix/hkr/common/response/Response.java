/*
 * An API response result in which code 0 means success.
 */
package com.brarolix.hkr.common.response;

import com.brarolix.hkr.bean.result.Result;

/**
 * 接口响应
 */
public class Response extends Result {

    public static final int SUCCESS_CODE = 0;
}
