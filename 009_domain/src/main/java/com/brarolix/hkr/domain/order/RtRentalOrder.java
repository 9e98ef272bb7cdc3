/*
 * Holds one vehicle rental order: the vehicle, user and shops involved, booking and billing times,
 * mileage readings, billing rates, costs, coupon, payment time and termination text. Every setter
 * returns this, so an order can be filled in one chained expression. The status is a nullable
 * Integer that is stored without checks. The isX predicates unbox it and compare it with one
 * RentalOrderStatus code each. Those codes are single bits, so the static helpers sum them into
 * open and closed masks; MyOrderStatus is a separate 0/1 flag with no bit meaning.
 */
package com.brarolix.hkr.domain.order;

import com.brarolix.hkr.domain.Base;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Date;

public class RtRentalOrder extends Base {

    /**
     * If instances are serialized, Java compares this value on read, and changing it makes earlier
     * serialized forms unreadable.
     */
    private static final long serialVersionUID = 5179871341098194889L;
    /**
     * 主键
     */
    private BigInteger orderId;


    /**
     * 租赁车辆
     */
    private BigInteger vehicleId;

    /**
     * 用户ID
     */
    private BigInteger userId;

    /**
     * 预约时间
     */
    private Date bookTime;

    /**
     * 订单状态（1预约；2进行中；4待支付；8完成；16取消；32超时；64终止计费）
     */
    private Integer orderStatus;

    /**
     * 计费开始时间
     */
    private Date billingStartTime;

    /**
     * 计费结束时间
     */
    private Date billingEndTime;

    /**
     * 开始里程
     */
    private BigDecimal startMileage;

    /**
     * 结束里程
     */
    private BigDecimal endMileage;

    /**
     * 开始门店ID
     */
    private BigDecimal startRentalShopId;

    /**
     * 结束门店ID
     */
    private BigDecimal endRentalShopId;

    /**
     * 首单位计费
     */
    private BigDecimal firstUnitBilling;

    /**
     * 加单位计费
     */
    private BigDecimal addUnitBilling;

    /**
     * 开始计费公里
     */
    private BigDecimal mileageUnitBilling;

    /**
     * 加公里计费
     */
    private BigDecimal mileageAddBilling;

    /**
     * 租赁费用
     */
    private BigDecimal rentalCost;

    /**
     * 实支付费用
     */
    private BigDecimal actualPayment;

    /**
     * 优惠券
     */
    private BigInteger couponId;

    /**
     * 终止描述
     */
    private String terminateDesc;
    /**
     * 支付时间
     */
    private Date payTime;

    /**
     * Typed BigDecimal here, whereas RtCharingOrder holds its template ID as BigInteger, so moving
     * a value between the two needs a conversion such as new BigDecimal(bigInteger).
     */
    private BigDecimal billingTemplateId;

    private BigDecimal mileageCost;

    public BigInteger getCouponId() {
        return couponId;
    }

    /**
     * Returns this so calls chain, as in new RtRentalOrder().setUserId(u).setVehicleId(v); like
     * every setter here it validates nothing.
     */
    public RtRentalOrder setCouponId(BigInteger couponId) {
        this.couponId = couponId;
        return  this;

    }

    public BigInteger getOrderId() {
        return orderId;
    }

    public RtRentalOrder setOrderId(BigInteger orderId) {
        this.orderId = orderId;
        return this;
    }

    public BigInteger getVehicleId() {
        return vehicleId;
    }

    public RtRentalOrder setVehicleId(BigInteger vehicleId) {
        this.vehicleId = vehicleId;
        return this;
    }

    public BigInteger getUserId() {
        return userId;
    }

    public RtRentalOrder setUserId(BigInteger userId) {
        this.userId = userId;
        return this;
    }

    public Date getBookTime() {
        return bookTime;
    }

    public RtRentalOrder setBookTime(Date bookTime) {
        this.bookTime = bookTime;
        return this;
    }

    public Integer getOrderStatus() {
        return orderStatus;
    }

    /**
     * Accepts null and any int; the predicates below unbox the field, so with a null status they
     * throw NullPointerException.
     */
    public RtRentalOrder setOrderStatus(Integer orderStatus) {
        this.orderStatus = orderStatus;
        return this;
    }

    /**
     * Integer.parseInt throws NumberFormatException for null, blank or non-numeric text, leaving
     * the current status unchanged.
     */
    public RtRentalOrder setOrderStatus(String orderStatus) {
        this.orderStatus = Integer.parseInt(orderStatus);
        return this;
    }

    public Date getBillingStartTime() {
        return billingStartTime;
    }

    public RtRentalOrder setBillingStartTime(Date billingStartTime) {
        this.billingStartTime = billingStartTime;
        return this;
    }

    public Date getBillingEndTime() {
        return billingEndTime;
    }

    public RtRentalOrder setBillingEndTime(Date billingEndTime) {
        this.billingEndTime = billingEndTime;
        return this;
    }

    public BigDecimal getStartMileage() {
        return startMileage;
    }

    public RtRentalOrder setStartMileage(BigDecimal startMileage) {
        this.startMileage = startMileage;
        return this;
    }

    public BigDecimal getEndMileage() {
        return endMileage;
    }

    public RtRentalOrder setEndMileage(BigDecimal endMileage) {
        this.endMileage = endMileage;
        return this;
    }

    public BigDecimal getStartRentalShopId() {
        return startRentalShopId;
    }

    public RtRentalOrder setStartRentalShopId(BigDecimal startRentalShopId) {
        this.startRentalShopId = startRentalShopId;
        return this;
    }

    public BigDecimal getEndRentalShopId() {
        return endRentalShopId;
    }

    public RtRentalOrder setEndRentalShopId(BigDecimal endRentalShopId) {
        this.endRentalShopId = endRentalShopId;
        return this;
    }

    public BigDecimal getFirstUnitBilling() {
        return firstUnitBilling;
    }

    public RtRentalOrder setFirstUnitBilling(BigDecimal firstUnitBilling) {
        this.firstUnitBilling = firstUnitBilling;
        return this;
    }

    public BigDecimal getAddUnitBilling() {
        return addUnitBilling;
    }

    public RtRentalOrder setAddUnitBilling(BigDecimal addUnitBilling) {
        this.addUnitBilling = addUnitBilling;
        return this;
    }

    public BigDecimal getMileageUnitBilling() {
        return mileageUnitBilling;
    }

    public RtRentalOrder setMileageUnitBilling(BigDecimal mileageUnitBilling) {
        this.mileageUnitBilling = mileageUnitBilling;
        return this;
    }

    public BigDecimal getMileageAddBilling() {
        return mileageAddBilling;
    }

    public RtRentalOrder setMileageAddBilling(BigDecimal mileageAddBilling) {
        this.mileageAddBilling = mileageAddBilling;
        return this;
    }

    public BigDecimal getRentalCost() {
        return rentalCost;
    }

    public RtRentalOrder setRentalCost(BigDecimal rentalCost) {
        this.rentalCost = rentalCost;
        return this;
    }

    public BigDecimal getActualPayment() {
        return actualPayment;
    }

    public RtRentalOrder setActualPayment(BigDecimal actualPayment) {
        this.actualPayment = actualPayment;
        return this;
    }

    /**
     * new BigDecimal(String) keeps the written scale, e.g. "30.00" has scale 2; null gives
     * NullPointerException and bad text gives NumberFormatException.
     */
    public RtRentalOrder setActualPayment(String actualPayment) {
        this.actualPayment =  new BigDecimal(actualPayment);
        return this;
    }

    public String getTerminateDesc() {
        return terminateDesc;
    }

    public RtRentalOrder setTerminateDesc(String terminateDesc) {
        this.terminateDesc = terminateDesc;
        return this;
    }

    public Date getPayTime() {
        return payTime;
    }

    public RtRentalOrder setPayTime(Date payTime) {
        this.payTime = payTime;
        return this;
    }

    public BigDecimal getBillingTemplateId() {
        return billingTemplateId;
    }

    public RtRentalOrder setBillingTemplateId(BigDecimal billingTemplateId) {
        this.billingTemplateId = billingTemplateId;
        return this;
    }

    public BigDecimal getMileageCost() {
        return mileageCost;
    }

    public RtRentalOrder setMileageCost(BigDecimal mileageCost) {
        this.mileageCost = mileageCost;
        return this;
    }

    @Override
    public String toString() {
        return "RtRentalOrder{" +
                "orderId=" + orderId +
                ", vehicleId=" + vehicleId +
                ", userId=" + userId +
                ", bookTime=" + bookTime +
                ", orderStatus=" + orderStatus +
                ", billingStartTime=" + billingStartTime +
                ", billingEndTime=" + billingEndTime +
                ", startMileage=" + startMileage +
                ", endMileage=" + endMileage +
                ", startRentalShopId=" + startRentalShopId +
                ", endRentalShopId=" + endRentalShopId +
                ", firstUnitBilling=" + firstUnitBilling +
                ", addUnitBilling=" + addUnitBilling +
                ", mileageUnitBilling=" + mileageUnitBilling +
                ", mileageAddBilling=" + mileageAddBilling +
                ", rentalCost=" + rentalCost +
                ", actualPayment=" + actualPayment +
                ", terminateDesc='" + terminateDesc + '\'' +
                ", payTime=" + payTime +
                ", billingTemplateId=" + billingTemplateId +
                ", mileageCost=" + mileageCost +
                "} " + super.toString();
    }
    /**
     * Plain constants that no status enum refers to; their values 1 and 2 equal the BOOKED and
     * Waiting_To_Return codes, so an int alone cannot tell an order type from a status.
     */
    public static final int ORDER_RENTAL_TYPE = 1;
    public static final int ORDER_CHARGE_TYPE = 2;

    /**
     * 1+2+4+64 = 71, which counts STOP as open even though it has the highest bit; the sum acts as
     * a bitwise OR because each code is a distinct power of two.
     */
    public static int getUncompleteOrderStatus(){
        return  RentalOrderStatus.BOOKED.getCode() +
                RentalOrderStatus.Waiting_To_Return.getCode() +
                RentalOrderStatus.STAYPAR.getCode() +
                RentalOrderStatus.STOP.getCode()
                ;
    }

    /**
     * 8+16+32 = 56, with no bit shared with 71, and together they cover 127; the same numbers mean
     * other things in ChargeOrderStatus (there 8 is TO_BE_PAID, here COMPLETED), so masks from the
     * two classes must not be mixed.
     */
    public static int getCompleteOrderStatus(){
        return  RentalOrderStatus.COMPLETED.getCode() +
                RentalOrderStatus.CANCEL.getCode() +
                RentalOrderStatus.TIMEOUT.getCode();
    }

    /**
     * 是否是预约订单
     */
    public boolean isBooked(){
        // intValue() throws NullPointerException when the status is null, while a set but unknown
        // code simply gives false; the three predicates below behave the same way.
        return orderStatus.intValue()==RentalOrderStatus.BOOKED.getCode();
    }
    /**
     * 是否是进行中订单
     */
    public boolean isWaitingToReturn(){
        return orderStatus.intValue()==RentalOrderStatus.Waiting_To_Return.getCode();
    }
    /**
     * 是否是待支付订单
     */
    public boolean isStaypar(){
        return orderStatus.intValue()==RentalOrderStatus.STAYPAR.getCode();
    }
    /**
     * 是否是终止计费订单
     */
    public boolean isStop(){
        return orderStatus.intValue()==RentalOrderStatus.STOP.getCode();
    }


    /**
     * Codes 0 and 1 are sequential rather than single bits, so they must not be added into the
     * status masks.
     */
    public enum MyOrderStatus{
        NO_UNCOMPLETED_ORDER(0,"无未完成订单"),
        UNCOMPLETED_ORDER(1,"有未完成订单");

        private final int code;
        private final String name;

        MyOrderStatus(int code, String name) {
            this.code = code;
            this.name = name;
        }

        public int getCode() {
            return code;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Constants run in ascending code from 1 to 64; any new status needs an unused power of two,
     * 128 being the next, to keep the sum-based masks correct.
     */
    public enum  RentalOrderStatus{
        //订单状态（1预约；2进行中；4待支付；8完成；16取消；32超时；64终止计费）
        BOOKED(1,"预约"),
        Waiting_To_Return(2,"待还车"),
        STAYPAR(4,"待支付"),
        COMPLETED(8,"已完成"),
        CANCEL(16,"取消"),
        TIMEOUT(32,"超时"),
        STOP(64,"终止计费"),
        ;
        private final int code;
        private final String name;

        RentalOrderStatus(int code, String name) {
            this.code = code;
            this.name = name;
        }

        public int getCode() {
            return code;
        }

        public String getName() {
            return name;
        }
    }

}
