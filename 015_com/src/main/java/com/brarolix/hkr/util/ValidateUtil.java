/*
 * A blank check in which null, empty and whitespace-only strings all count as blank.
 */
package com.brarolix.hkr.util;

/**
 * 校验工具类
 */
public final class ValidateUtil {

    private ValidateUtil() {
    }

    /**
     * 为空或只有空白时返回 true
     */
    public static boolean checkBlank(String value) {
        return value == null || value.trim().isEmpty();
    }
}
