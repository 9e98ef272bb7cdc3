/*
 * Holds one payment record: ids, user, trade number, buyer, amount and time, with status, type and
 * channel kept as int codes. The nested enums define those codes. The overloaded setters take
 * either a raw int or an enum and store the enum's getCode(), so both paths leave the same value
 * in the field. The is* helpers compare the stored code with one enum constant, so they return
 * true only when the field holds exactly that code. The String id setters parse decimal text into
 * BigInteger.
 */
package com.brarolix.hkr.domain.payment;

import com.brarolix.hkr.domain.Base;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Date;

public class RtPaymentDetail extends Base {

    private static final long serialVersionUID = -6173726572892041441L;

    /**
     * Both id fields stay null until set, either directly or through the String overloads that
     * parse text.
     */
    private BigInteger paymentId;	//支付ID
    private BigInteger orderId;	//订单ID
    private String userName;
    private String orderType; //订单类型1充电2租赁
    /**
     * An int defaults to 0 when never set, and 0 matches no PaymentType code.
     */
    private int paymentType; //交易类型（1充值2支付4退款8扣款）
    private String tradeNo; //订单
    /**
     * Also defaults to 0, and for that value isSecuess, isFail and isProcessing all return false.
     */
    private int tradeStatus; //交易状态（1成功2失败4处理中）
    private String buyerId;
    /**
     * BigDecimal keeps the amount exact, with no binary rounding as a double would have.
     */
    private BigDecimal tradeTotalFee;//订单金额
    private Date tradeCtime; //交易时间
    private int paymentSource; //交易渠道（1余额2支付宝4微信）

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public BigInteger getPaymentId() {
        return paymentId;
    }

    public void setPaymentId(BigInteger paymentId) {
        this.paymentId = paymentId;
    }

    /**
     * new BigInteger parses base-10 text, so "1024" becomes 1024. Non-numeric text throws
     * NumberFormatException and null throws NullPointerException, and the field keeps its old
     * value in both cases.
     */
    public void setPaymentId(String paymentId) {
        this.paymentId = new BigInteger(paymentId);
    }

    public BigInteger getOrderId() {
        return orderId;
    }

    public void setOrderId(BigInteger orderId) {
        this.orderId = orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = new BigInteger(orderId);
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public String getOrderType() {
        return orderType;
    }
    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public int getPaymentType() {
        return paymentType;
    }
    public void setPaymentType(int paymentType) {
        this.paymentType = paymentType;
    }

    /**
     * Stores the enum's code, so WITHHOLD gives 8. A null enum throws NullPointerException before
     * the field changes.
     */
    public void setPaymentType(PaymentType paymentType) {
        this.paymentType = paymentType.getCode();
    }

    public int getTradeStatus() {
        return tradeStatus;
    }
    public void setTradeStatus(int tradeStatus) {
        this.tradeStatus = tradeStatus;
    }

    public void setTradeStatus(TradeStatus tradeStatus) {
        this.tradeStatus = tradeStatus.getCode();
    }

    public String getBuyerId() {
        return buyerId;
    }

    public void setBuyerId(String buyerId) {
        this.buyerId = buyerId;
    }

    public BigDecimal getTradeTotalFee() {
        return tradeTotalFee;
    }
    public void setTradeTotalFee(BigDecimal tradeTotalFee) {
        this.tradeTotalFee = tradeTotalFee;
    }
    public Date getTradeCtime() {
        return tradeCtime;
    }
    public void setTradeCtime(Date tradeCtime) {
        this.tradeCtime = tradeCtime;
    }
    public int getPaymentSource() {
        return paymentSource;
    }
    public void setPaymentSource(int paymentSource) {
        this.paymentSource = paymentSource;
    }

    public void setPaymentSource(PaymentSource paymentSource) {
        this.paymentSource = paymentSource.getCode();
    }

    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    /**
     * Maps one-letter string codes to order kinds. It is separate from OrderType, and no field of
     * this class stores it.
     */
    public enum EnumOrderFlag{
        RENTAL("A", "租车"), CHARGE("B", "充电"), RECHARGE("C", "充值");

        private final String code;
        private final String name;

        EnumOrderFlag(String code,String name) {
            this.code = code;
            this.name = name;
        }

        public String getCode() {
            return this.code;
        }
        public String getName() {
            return this.name;
        }

        /**
         * Searches every constant in declaration order.
         */
        public static EnumOrderFlag parse(String code){
            return parse(values(), code);
        }

        /**
         * Scans the given array and compares codes with equals, and the first match wins. Passing
         * a subset limits which kinds can match. It returns null when nothing matches, including
         * when code is null: parse("B") gives CHARGE, while parse("D") gives null.
         */
        public static EnumOrderFlag parse(EnumOrderFlag[] values, String code){
            for(EnumOrderFlag cur : values){
                if(cur.getCode().equals(code)){
                    return cur;
                }
            }
            return null;
        }

    }

    /**
     * The codes 1 and 2 are ints, but the orderType field is a String, so any conversion between
     * the two happens outside this class.
     */
    public enum OrderType {
        CHARGE(1, "充电"), RENTAL(2, "租赁");

        private final int code;
        private final String name;

        OrderType(int code, String name) {
            this.code = code;
            this.name = name;

        }
        public int getCode() {
            return this.code;
        }
        public String getName() {
            return this.name;
        }
    }

    /**
     * The codes 1, 2, 4 and 8 are distinct powers of two, but the paymentType field holds a single
     * one and is compared by equality, not used as a bit set.
     */
    public enum PaymentType {
        RECHARGE(1, "充值"), PAY(2, "支付"), REFOUND(4, "退款"), WITHHOLD(8, "扣款");

        private final int code;
        private final String name;

        PaymentType(int code, String name) {
            this.code = code;
            this.name = name;
        }
        public int getCode() {
            return this.code;
        }
        public String getName() {
            return this.name;
        }
    }

    public enum TradeStatus {
        TRADE_SUCCESS(1, "处理成功"), TRADE_FAIL(2, "处理失败"), TRADE_PROCESSING(4, "处理中");
        private final int code;
        private final String name;

        TradeStatus(int code, String name) {
            this.code = code;
            this.name = name;
        }
        public int getCode() {
            return this.code;
        }
        public String getName() {
            return this.name;
        }
    }

    public enum PaymentSource {
        BALANCE(1, "余额"), ALI(2, "支付宝"), WECHAT(4, "微信支付");
        private final int code;
        private final String name;

        PaymentSource(int code, String name) {
            this.code = code;
            this.name = name;
        }
        public int getCode() {
            return this.code;
        }
        public String getName() {
            return this.name;
        }
    }

    /**
     * True only when tradeStatus is 1.
     */
    public boolean isSecuess() {
        return this.tradeStatus == TradeStatus.TRADE_SUCCESS.getCode();
    }

    public boolean isFail() {
        return this.tradeStatus == TradeStatus.TRADE_FAIL.getCode();
    }

    public boolean isProcessing() {
        return this.tradeStatus == TradeStatus.TRADE_PROCESSING.getCode();
    }

    /**
     * Checks for channel code 2. A balance payment (code 1) gives false both here and in
     * isFromWechat.
     */
    public boolean isFromAli() {
        return this.paymentSource == PaymentSource.ALI.getCode();
    }

    public boolean isFromWechat() {
        return this.paymentSource == PaymentSource.WECHAT.getCode();
    }
}
