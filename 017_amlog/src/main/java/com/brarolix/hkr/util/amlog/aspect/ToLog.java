package com.brarolix.hkr.util.amlog.aspect;

/**
 * 日志记录
 * 注意，切面只取方法参数里第一处实现 ToLog 的对象的 log 方法，作为操作描述。
 */
public interface ToLog {
    /**
     * Its result replaces OperatorLog.operatorDescribe for that call.
     */
    String log();
}
