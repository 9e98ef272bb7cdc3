/*
 * Holds the brute-force login limits: the counting window, the number of failures allowed in it
 * and the lock duration, with both times in minutes. It is a plain bean whose setters let
 * subclasses bind it from properties. equals, hashCode and toString are all value-based over the
 * same three fields.
 */
package com.brarolix.hkr.security.config;

public class CrackConfig {

    /**
     * 容错限制时间, 单位: 分钟
     */
    private static final int DEFAULT_LIMIT_TIME = 60;

    /**
     * 容错次数
     */
    private static final int DEFAULT_ERROR_TIMES = 5;

    /**
     * 一旦被破解冻结时长, 单位: 分钟
     */
    private static final int DEFAULT_FROZEN_TIME = 120;

    /**
     * 容错限制时间, 单位: 分钟
     */
    private int limitTime = DEFAULT_LIMIT_TIME;

    /**
     * 容错次数
     */
    private int errorTimes = DEFAULT_ERROR_TIMES;

    /**
     * 一旦被破解冻结时长, 单位: 分钟
     */
    private int frozenTime = DEFAULT_FROZEN_TIME;

    public int getLimitTime() {
        return this.limitTime;
    }

    public int getErrorTimes() {
        return this.errorTimes;
    }

    public int getFrozenTime() {
        return this.frozenTime;
    }

    public void setLimitTime(int limitTime) {
        this.limitTime = limitTime;
    }

    public void setErrorTimes(int errorTimes) {
        this.errorTimes = errorTimes;
    }

    public void setFrozenTime(int frozenTime) {
        this.frozenTime = frozenTime;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof CrackConfig)) return false;
        final CrackConfig other = (CrackConfig) o;
        // Asks the other object whether it accepts this one, so a subclass overriding canEqual can
        // refuse a plain CrackConfig and equality stays symmetric; ManagerCrackConfig does not
        // override it, so it equals a CrackConfig with equal values.
        if (!other.canEqual(this)) return false;
        if (this.getLimitTime() != other.getLimitTime()) return false;
        if (this.getErrorTimes() != other.getErrorTimes()) return false;
        if (this.getFrozenTime() != other.getFrozenTime()) return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof CrackConfig;
    }

    @Override
    public int hashCode() {
        // With the defaults 60, 5 and 120 the fold runs 1*59+60=119, 119*59+5=7026,
        // 7026*59+120=414654.
        final int PRIME = 59;
        int result = 1;
        result = result * PRIME + this.getLimitTime();
        result = result * PRIME + this.getErrorTimes();
        result = result * PRIME + this.getFrozenTime();
        return result;
    }

    @Override
    public String toString() {
        return "CrackConfig(limitTime=" + this.getLimitTime() + ", errorTimes=" + this.getErrorTimes() + ", frozenTime=" + this.getFrozenTime() + ")";
    }
}
