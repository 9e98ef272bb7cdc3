/*
 * Represents a cache key as an enum type plus a value and renders it as TYPE#value, so TASK and
 * "42" give "TASK#42"; the string constructor parses that same form back.
 */
package com.brarolix.hkr.util.redis;

import java.util.Locale;

@SuppressWarnings("all")
public class CacheKey {

    private Type keyType;
    private String keyVal;

    private String connBz = "#";

    public CacheKey(Type keyType,String keyVal){
        this.keyType = keyType;
        this.keyVal = keyVal;
    }

    public CacheKey(String keyTypeVal){
        // Exactly two parts are required: "TASK#1#2" splits into three, and "TASK#" splits into
        // one because String.split drops trailing empty strings, so both throw.
        if(isKeyTypeValSplitLenEq2(keyTypeVal)){
            // The type name is upper-cased with a fixed locale, so "task#42" parses as TASK; a
            // name that matches no constant throws IllegalArgumentException from valueOf.
            this.keyType = Type.valueOf(keyTypeVal.split(connBz)[0].toUpperCase(Locale.ENGLISH));
            this.keyVal = keyTypeVal.split(connBz)[1];
        }
        else{
            throw new RuntimeException("key格式不正确");
        }

    }

    private boolean isKeyTypeValSplitLenEq2(String keyTypeVal){
        return keyTypeVal.split(connBz).length == 2;
    }

    /**
     * Leaves both fields null; getTrueKey then returns "null#null" and isKeyType throws
     * NullPointerException.
     */
    public CacheKey(){}

    public String getTrueKey(){
        return keyType + connBz + keyVal;
    }

    public boolean isKeyType(Type keyType){
        return this.keyType.equals(keyType);
    }

    public Type getKeyType() {
        return keyType;
    }

    public String getKeyVal() {
        return keyVal;
    }

    public static String getTaskHead(){
        // Returns "TASK*", a glob for keys() that matches every key built with Type.TASK.
        return Type.TASK.name().concat("*");
    }


    /**
     * Constant names become the stored key prefix, so renaming one moves its values to different
     * keys.
     */
    public enum Type {

        TASK,
        BILLING,
        CHARGED_BILLING,
        CHARGED_INFO,
        CHARGED_INPUT_LOG,
        RECIVE_TIMEOUT,
        START_CHARGE_TIMEOUT,
        STOP_CHARGE_TIMEOUT,
        USER_LOCK,
        AUTH01,
        CD01,
        CD02,
        R01,
        R02,
        E01,
        P01,
        P02,
        P03,
        P04,
        C01,
        C02,
        C03,
        C04,
        C05,
        U01,
        U02,
        V01,
        V02,
        V03,
        S01,
        S02,
        S03,
        S04,
        FAFA,
        ETR_ORDER,
        /*充电动作短信发送记录*/
        CHARGE_SMS,
        PUSH_LOCK,
        COUPON_LOCK,

        MIN_CAPATIBLE_VERSION_NUM,
        VERSION_RESULT,
        APP_VERSION,
        PAY_CALLBACK,
        XN_REPOST_FLAG
    }



}
