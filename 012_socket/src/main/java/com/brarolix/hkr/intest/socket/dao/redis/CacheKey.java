/*
 * Builds Redis key strings of the form TYPE#value from a Type constant and a value, and parses
 * such strings back into their two parts; KoraCacheSpringImpl uses getTrueKey as the actual Redis
 * key in all its CacheKey-based operations.
 */
package com.brarolix.hkr.intest.socket.dao.redis;

import java.util.Locale;

public class CacheKey {
    private Type keyType;
    private String keyVal;
    private String connBz="#";

    public CacheKey(Type keyType, String keyVal) {
        this.keyType = keyType;
        this.keyVal = keyVal;
    }

    /**
     * Parses "r01#ABC" into R01 and "ABC"; the type part is upper-cased before Enum.valueOf, so a
     * name not in Type throws IllegalArgumentException.
     */
    public CacheKey(String keyTypeVal) {
        if (!isKeyTypeValSplitLenEq2(keyTypeVal)) {
            throw new RuntimeException("key格式不正确");
        }
        keyType = Type.valueOf(keyTypeVal.split(connBz)[0].toUpperCase(Locale.ENGLISH));
        keyVal = keyTypeVal.split(connBz)[1];
    }

    private boolean isKeyTypeValSplitLenEq2(String keyTypeVal) {
        // String.split drops trailing empty parts, so "R01#" yields one part and is rejected, and
        // a value that itself contains "#" yields three.
        return keyTypeVal.split(connBz).length == 2;
    }

    public String getTrueKey() {
        return keyType + connBz + keyVal;
    }


    public boolean isKeyType(Type keyType) {
        return this.keyType.equals(keyType);
    }

    public Type getKeyType() {
        return keyType;
    }

    public String getKeyVal() {
        return keyVal;
    }

    //Key类型定义区
    public enum Type{

        // 实时数据表
        R01,//车辆实时数据表
        R02,
        E01,

        //预约数据库
        P01,//用户预约表
        P02,//约车鉴权信息表
        P03,//用于存放可以进行预约交易的车辆池

        C01,
        C02,
        C03,
        C04,
        C05,
        U01,
        U02,
        V01
    }
}
