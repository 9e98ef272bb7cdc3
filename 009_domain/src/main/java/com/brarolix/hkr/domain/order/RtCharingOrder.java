/*
 * Holds one charging order: its timing, meter readings, fee amounts, and the IDs of the user,
 * charging pile, rental order and billing template it links to. The status is kept as a plain int.
 * It can be set from an int, from numeric text or from the nested ChargeOrderStatus enum. Each isX
 * predicate tests that int against exactly one enum code. Because every code is a distinct power
 * of two, the two static helpers add codes into masks for open and closed orders.
 */
package com.brarolix.hkr.domain.order;

import com.brarolix.hkr.domain.Base;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Date;

/**
 * @description: 充电单
 */
public class RtCharingOrder extends Base {
    private BigInteger id;//主键
    private int orderStatus;//订单状态：1等待充电;2充电中;4停止充电;8待支付;16已完成;32取消;64超时
    private Date orderStime;//订单开始时间
    private Date orderEtime;//订单结束时间
    private Date chargingStime;//充电开始时间
    private Date chargingEtime;//充电结束时间
    private BigDecimal meterStart;//电表开始读数
    private BigDecimal meterEnd;//电表结束读数
    private BigDecimal totalPower;//总电量
    private BigDecimal rentalCost;//租金
    private BigDecimal actualPayment;//实付费用
    private BigDecimal electricCharge;//电费
    private BigDecimal coverCharge;//覆盖费用
    private BigInteger userId;//用户ID
    private BigInteger elePileId;//充电桩ID
    private BigInteger rentalId;//租赁订单ID
    private BigInteger billingTemplateId;

    public BigInteger getId() {
        return id;
    }

    public void setId(BigInteger id) {
        this.id = id;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    /**
     * Stores any int without checking it; a value that matches no code, or a combined mask such as
     * 15, makes every isX predicate return false.
     */
    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }
        /**
         * Parses decimal text such as "2" with Integer.parseInt; null, blank or non-numeric text
         * throws NumberFormatException and leaves the current status unchanged.
         */
        public void setOrderStatus(String orderStatus) {
        this.orderStatus = Integer.parseInt(orderStatus);
    }

    /**
     * Stores the enum's code, so CHARGING becomes 2; a null argument throws NullPointerException
     * at getCode.
     */
    public void setOrderStatus(ChargeOrderStatus orderStatus) {
        this.orderStatus = orderStatus.getCode();
    }

    public Date getOrderStime() {
        return orderStime;
    }

    public void setOrderStime(Date orderStime) {
        this.orderStime = orderStime;
    }

    public Date getOrderEtime() {
        return orderEtime;
    }

    public void setOrderEtime(Date orderEtime) {
        this.orderEtime = orderEtime;
    }

    public Date getChargingStime() {
        return chargingStime;
    }

    public void setChargingStime(Date chargingStime) {
        this.chargingStime = chargingStime;
    }

    public Date getChargingEtime() {
        return chargingEtime;
    }

    public void setChargingEtime(Date chargingEtime) {
        this.chargingEtime = chargingEtime;
    }

    public BigDecimal getMeterStart() {
        return meterStart;
    }

    public void setMeterStart(BigDecimal meterStart) {
        this.meterStart = meterStart;
    }

    public BigDecimal getMeterEnd() {
        return meterEnd;
    }

    public void setMeterEnd(BigDecimal meterEnd) {
        this.meterEnd = meterEnd;
    }

    public BigDecimal getTotalPower() {
        return totalPower;
    }

    public void setTotalPower(BigDecimal totalPower) {
        this.totalPower = totalPower;
    }

    public BigDecimal getRentalCost() {
        return rentalCost;
    }

    public void setRentalCost(BigDecimal rentalCost) {
        this.rentalCost = rentalCost;
    }

    public BigDecimal getActualPayment() {
        return actualPayment;
    }

    public void setActualPayment(BigDecimal actualPayment) {
        this.actualPayment = actualPayment;
    }

    /**
     * new BigDecimal(String) keeps the written scale, so "12.50" has scale 2 and is not equals to
     * 12.5, though compareTo gives 0; null throws NullPointerException and bad text throws
     * NumberFormatException.
     */
    public void setActualPayment(String actualPayment) {
        this.actualPayment =  new BigDecimal(actualPayment);
    }

    public BigDecimal getElectricCharge() {
        return electricCharge;
    }

    public void setElectricCharge(BigDecimal electricCharge) {
        this.electricCharge = electricCharge;
    }

    public BigDecimal getCoverCharge() {
        return coverCharge;
    }

    public void setCoverCharge(BigDecimal coverCharge) {
        this.coverCharge = coverCharge;
    }

    public BigInteger getUserId() {
        return userId;
    }

    public void setUserId(BigInteger userId) {
        this.userId = userId;
    }

    public BigInteger getElePileId() {
        return elePileId;
    }

    public void setElePileId(BigInteger elePileId) {
        this.elePileId = elePileId;
    }

    public BigInteger getRentalId() {
        return rentalId;
    }

    public void setRentalId(BigInteger rentalId) {
        this.rentalId = rentalId;
    }

    public BigInteger getBillingTemplateId() {
        return billingTemplateId;
    }

    public void setBillingTemplateId(BigInteger billingTemplateId) {
        this.billingTemplateId = billingTemplateId;
    }

    //是否等待充电
    public boolean isWaitingForCharge(){
        // Exact equality, not a bit test, as in the six predicates below; a fresh object has
        // status 0 and matches none of them.
        return orderStatus == ChargeOrderStatus.WAIT_FOR_CHARGE.getCode();
    }
    //是否充电中
    public boolean isCharging(){
        return orderStatus == ChargeOrderStatus.CHARGING.getCode();
    }
    //是否停止充电
    public boolean isStopCharge(){
        return orderStatus == ChargeOrderStatus.STOP_CHARGE.getCode();
    }
    //是否待支付
    public boolean isTobePaid(){
        return orderStatus == ChargeOrderStatus.TO_BE_PAID.getCode();
    }
    //是否已完成
    public boolean isCompleted(){
        return orderStatus == ChargeOrderStatus.COMPLETED.getCode();
    }
    //是否已取消
    public boolean isCancel(){
        return orderStatus == ChargeOrderStatus.CANCEL.getCode();
    }
    //是否已超时
    public boolean isTimeout(){
        return orderStatus == ChargeOrderStatus.TIMEOUT.getCode();
    }
    //获取未完成订单的状态
    public static int getUncompleteOrderStatus(){
        // 1+2+4+8 = 15; the sum equals a bitwise OR only because each code is a distinct single
        // bit, and a new status must keep that to avoid overlapping existing bits.
        return ChargeOrderStatus.WAIT_FOR_CHARGE.getCode()
                + ChargeOrderStatus.CHARGING.getCode()
                + ChargeOrderStatus.STOP_CHARGE.getCode()
                + ChargeOrderStatus.TO_BE_PAID.getCode();
    }

    //获取已完成订单的状态
    public static int getCompleteOrderStatus(){
        // 16+32+64 = 112; it shares no bit with the open mask 15, and together the two masks cover
        // all seven codes (127).
        return ChargeOrderStatus.COMPLETED.getCode()
                + ChargeOrderStatus.CANCEL.getCode()
                + ChargeOrderStatus.TIMEOUT.getCode();
    }

    public enum ChargeOrderStatus {
        WAIT_FOR_CHARGE("等待充电",1),
        CHARGING("充电中",2),
        STOP_CHARGE("停止充电",4),
        TO_BE_PAID("待支付",8),
        COMPLETED("已完成",16),
        CANCEL("取消",32),
        TIMEOUT("超时",64);

        private final String name;
        private final int code;

        ChargeOrderStatus(String name, int code) {
            this.name = name;
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        /**
         * Decimal text of the code, for example "8" for TO_BE_PAID, which is the form
         * setOrderStatus(String) parses back.
         */
        public String getCodeStr() {
            return String.valueOf(code);
        }

        public String getName() {
            return name;
        }

        /**
         * Linear scan over values() that matches one exact code and returns its display name; any
         * unlisted code or mask returns null, so getStatus(15) is null.
         */
        public static String getStatus(int code) {
            for (ChargeOrderStatus status : ChargeOrderStatus.values()) {
                if (status.code == code) {
                    return status.name;
                }
            }
            return null;
        }
    }
}
