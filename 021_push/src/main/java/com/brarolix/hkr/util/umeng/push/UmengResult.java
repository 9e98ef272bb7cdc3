/*
 * Holds the outcome of one push send: the ret status plus either a message id or an error code and
 * message, read through getters and printed by toString.
 */
package com.brarolix.hkr.util.umeng.push;

/**
 * 友盟发送结果: ret 为 SUCCESS 时有 msgId, FAIL 时有 errorCode 与 errorMsg
 */
public class UmengResult {

    public static final String SUCCESS = "SUCCESS";

    private String ret;
    private String msgId;
    private String errorCode;
    private String errorMsg;

    public UmengResult(String ret, String msgId, String errorCode, String errorMsg) {
        this.ret = ret;
        this.msgId = msgId;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    /**
     * SUCCESS.equals gives false for a null ret rather than throwing, and any other value,
     * including a different letter case, counts as failure.
     */
    public boolean isSuccess() {
        return SUCCESS.equals(ret);
    }

    public String getRet() {
        return ret;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    @Override
    public String toString() {
        return "UmengResult{ret='" + ret + "', msgId='" + msgId + "', errorCode='" + errorCode + "', errorMsg='" + errorMsg + "'}";
    }
}
