/*
 * Describes a vehicle model offered in a city: its name, body type code, colour and seat values,
 * maximum mileage, picture, deposit, discount and billing template ids, and an attached SysDict.
 * The body type is kept as numeric text in vehicleModel. getVehicleModelStr turns that text into a
 * label through the nested VehicleModelEnum. Two setters return this so calls can be chained,
 * while the rest return void.
 */
package com.brarolix.hkr.domain.vehicle;

import com.brarolix.hkr.domain.Base;
import com.brarolix.hkr.domain.sys.SysDict;

import java.math.BigDecimal;

public class RtVehicleMode extends Base {

    private static final long serialVersionUID = -5620258597815177966L;
    private int id;
    private String cityId;
    private String vehicleModelName;
    private String vehicleModel;//车型
    private int vehicleColor;//车身颜色
    private int seatsNumber;//座位数
    private int maxMileage;
    private String pictureUrl;
    /**
     * BigDecimal keeps the deposit exact. The two id fields below also use BigDecimal, not an
     * integer type.
     */
    private BigDecimal deposit;
    private BigDecimal discountId;
    private BigDecimal billingTemplateId;
    private SysDict sysDict;

    public SysDict getSysDict() {
        return sysDict;
    }

    public void setSysDict(SysDict sysDict) {
        this.sysDict = sysDict;
    }

    public BigDecimal getBillingTemplateId() {
        return billingTemplateId;
    }

    /**
     * Returns this so it can be chained with setDiscountId.
     */
    public RtVehicleMode setBillingTemplateId(BigDecimal billingTemplateId) {
        this.billingTemplateId = billingTemplateId;
        return this;
    }

    public BigDecimal getDiscountId() {
        return discountId;
    }

    public RtVehicleMode setDiscountId(BigDecimal discountId) {
        this.discountId = discountId;
        return this;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public int getVehicleColor() {
        return vehicleColor;
    }

    public void setVehicleColor(int vehicleColor) {
        this.vehicleColor = vehicleColor;
    }

    public int getSeatsNumber() {
        return seatsNumber;
    }

    public void setSeatsNumber(int seatsNumber) {
        this.seatsNumber = seatsNumber;
    }

    public BigDecimal getDeposit() {
        return deposit;
    }

    public void setDeposit(BigDecimal deposit) {
        this.deposit = deposit;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getVehicleModel() {
        return vehicleModel;
    }

    /**
     * Parses the stored text as an int and looks up its label, so "2" becomes 2, which maps to
     * hatchback and returns its name. Null or non-integer text throws NumberFormatException. Any
     * number other than 1 or 2 makes get return null, and then getName throws
     * NullPointerException.
     */
    public String getVehicleModelStr() {
        int code = Integer.parseInt(this.vehicleModel);
        return VehicleModelEnum.get(code).getName();
    }

    public void setVehicleModel(String vehicleModel) {
        this.vehicleModel = vehicleModel;
    }

    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public String getVehicleModelName() {
        return vehicleModelName;
    }

    public void setVehicleModelName(String vehicleModelName) {
        this.vehicleModelName = vehicleModelName;
    }

    public int getMaxMileage() {
        return maxMileage;
    }

    public void setMaxMileage(int maxMileage) {
        this.maxMileage = maxMileage;
    }


    /**
     * 车型
     * 三厢 1
     * 两厢 2
     */
    public enum VehicleModelEnum {
        sedan(1, "三厢"), hatchback(2,  "两厢");

        private final int code;
        private final String name;

        VehicleModelEnum(int code, String name) {
            this.code = code;
            this.name = name;
        }
        public int getCode() {
            return this.code;
        }
        public String getName() {
            return this.name;
        }
        /**
         * Scans all constants in order and returns null when no code matches, so callers have to
         * check the result before using it.
         */
        public static VehicleModelEnum get(int code) {
            for (VehicleModelEnum msg : VehicleModelEnum.values()) {
                if (msg.code == code) {
                    return msg;
                }
            }
            return null;
        }
    }
}
