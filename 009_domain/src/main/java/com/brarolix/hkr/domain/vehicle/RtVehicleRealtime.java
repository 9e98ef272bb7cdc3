/*
 * Holds the changing state of one vehicle: its status, mileage, power level, and the rental and
 * rental shop it is tied to, plus a reference back to its RtVehicle. Status is stored as a
 * nullable Integer code and can be set from a raw value or from the VehicleStatus enum.
 * RtVehicle's isIdle and isAppointmented read that code.
 */
package com.brarolix.hkr.domain.vehicle;

import com.brarolix.hkr.domain.Base;

import java.math.BigDecimal;
import java.math.BigInteger;

public class RtVehicleRealtime extends Base {
    private static final long serialVersionUID = -2996253067156294517L;

    private BigInteger id;
    private BigInteger vehicleId;
    private BigInteger rentalId;
    /**
     * An Integer rather than an int, so it can be null. Any comparison with an enum code unboxes
     * it and therefore needs a value.
     */
    private Integer vehicleStatus;
    private int vehicleMileage;
    private BigDecimal power;
    private RtVehicle rtVehicle;
    private BigInteger rentalShopId;

    public BigInteger getRentalShopId() {
        return rentalShopId;
    }

    /**
     * Returns this so calls can be chained; the other setters return void.
     */
    public RtVehicleRealtime setRentalShopId(BigInteger rentalShopId) {
        this.rentalShopId = rentalShopId;
        return this;
    }

    public RtVehicle getRtVehicle() {
        return rtVehicle;
    }

    public void setRtVehicle(RtVehicle rtVehicle) {
        this.rtVehicle = rtVehicle;
    }

    public BigInteger getId() {
        return id;
    }

    public void setId(BigInteger id) {
        this.id = id;
    }

    public BigInteger getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(BigInteger vehicleId) {
        this.vehicleId = vehicleId;
    }

    public BigInteger getRentalId() {
        return rentalId;
    }

    public void setRentalId(BigInteger rentalId) {
        this.rentalId = rentalId;
    }

    public Integer getVehicleStatus() {
        return vehicleStatus;
    }

    public void setVehicleStatus(Integer vehicleStatus) {
        this.vehicleStatus = vehicleStatus;
    }

    /**
     * Stores the enum's code, so BOOKED gives 2. A null argument throws NullPointerException.
     */
    public void setVehicleStatus(VehicleStatus vehicleStatus) {
        this.vehicleStatus = vehicleStatus.getCode();
    }

    public int getVehicleMileage() {
        return vehicleMileage;
    }

    public void setVehicleMileage(int vehicleMileage) {
        this.vehicleMileage = vehicleMileage;
    }

    public BigDecimal getPower() {
        return power;
    }

    public void setPower(BigDecimal power) {
        this.power = power;
    }

    /**
     * The codes are distinct powers of two, but the field holds a single code and is compared by
     * equality.
     */
    public enum VehicleStatus {
        // 1维护2预约4行驶8泊位

        MAINTENANCE(1, "维护"), BOOKED(2, "预约"), DRIVING(4, "行驶"), BERTH(8, "泊位");

        private final int code;

        private final String name;

        VehicleStatus(int code, String name) {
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
}
