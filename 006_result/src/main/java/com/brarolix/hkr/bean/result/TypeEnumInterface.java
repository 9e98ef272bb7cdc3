/*
 * Supplies the integer code and the name that ResultViewBean copies into a result's code and
 * description.
 */
package com.brarolix.hkr.bean.result;

/**
 * enum 类型接口定义
 */
public interface TypeEnumInterface {

    int getCode();
    String getName();
}
