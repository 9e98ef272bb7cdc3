/*
 * Lists the allowed bounds for each real-time data item and clamps incoming values to them. Every
 * constant is built with the min/max constructor. getLimitValue passes the key and the raw value
 * to getFix, which replaces an out-of-range value with the nearer bound.
 */
package com.brarolix.hkr.intest.bean.db11;

import java.util.Arrays;

public enum RealtimeInfoLimitValue {
    /**
     * Each pair is min then max, so SingleBatteryVoltage keeps readings within 0 to 15000.
     */
    BatteryTotal(1, 96),
    PowerBatteryPackageSerial(1, 254),
    SingleBatteryVoltage(0, 15000),
    ProbeTemperature(10, 175),
    CSpeed(0, 256),
    Mileage(0, 9999999),
    Gear(0, 255),
    MotorTorque(0, 20470),
    AccelPedalTravel(0, 100),
    AccelPedalTravelBBA2(0, 100),
    BrakePedalTravel(0, 100),
    BrakePedalTravelBBA2(0, 100),
    ChargeStatus(0, 255),
    MachineControlTemperature(0, 250),
    MachineTurning(0, 60000),
    MachineTemperature(0, 250),
    MachineVoltage(0, 60000),
    MachineElectric(0, 20000),
    AirTemperature(0, 200),
    GSpeed(0, 2200),
    Direction(0, 359),

    HighVolPowerBattSerial(1, 8),
    HighVolSingleBattSerial(1, 12),
    SingleBattHighVolValue(0,500),
    LowVolPowerBattSerial(1, 8),
    LowVolSingleBattSerial(1, 12),
    SingleBattLowVolValue(0,500),
    HighTempPowerBattSerial(1, 8),
    HighTempProbeSerial(1, 254),
    HighTemperatureValue(10, 175),
    LowTempPowerBattSerial(1, 8),
    LowTempProbeSerial(1, 254),
    LowTemperatureValue(10, 175),
    TotalVoltage(0, 3200),
    TotalElectric(0, 1000),
    SOC(0, 250),
    DumpEnergy(0, 8188),
    LationResistance(0, 9999),
    sameHighVolNum(0, 108),
    sameLowVolNum(0, 108),
    sameHighProbeNum(0, 108),
    sameLowProbeNum(0, 108),

    PowerBattTemperature(0, 254),
    PowerBattFaultTotal(0, 254),
    MachineFaultTotal(0, 254),
    OtherFaultTotal(0, 254),

    battCellHighTemp(10,175),
    battCellLowTemp(10,175),
    /**
     * 0xfe is 254, the same upper bound used by the fault totals above.
     */
    inverterTemperature(0,0xfe),
    liquidFuelConsumption(0,100),
    driveMotorTemperature(0,250),

    chargeCurrent(0,20000),
    chargeVolage(0,0xfe),
    maximumTemperatureOfTheBattery(0,165),
    minimumTemperatureOfTheBattery(0,165),
    maximumAllowableChargingVoltage(0,4500),
    maximumAllowableChargingCurrent(0,400),
    chargerOutputVoltage(0,4500),
    chargerOutputCurrent(0,400),
    ;

    public int[] range;
    public int fix;
    /**
     * Inclusive lower and upper bounds, set by the two-int constructor.
     */
    public int min;
    public int max;

    /**
     * set value in arr,else replace with fix
     */
    RealtimeInfoLimitValue(int[] range, int fix) {
        this.range = range;
        this.fix = fix;
    }

    /**
     * set value in a range, else replace with boundary
     */
    RealtimeInfoLimitValue(int min, int max) {
        // With this constructor, range stays null and fix stays 0.
        this.min = min;
        this.max = max;
    }

    // clamps v into the min/max range of the given key
    public static int getLimitValue(RealtimeInfoLimitValue key, int v) {
        // A null key fails with NullPointerException when getFix reads its bounds.
        return getFix(key, v);
    }

    private static int getFixByArr(RealtimeInfoLimitValue limitValue, int v) {
        int value = v;
        if (Arrays.binarySearch(limitValue.range, v) < 0) {
            value = limitValue.fix;
        }
        return value;
    }

    private static int getFix(RealtimeInfoLimitValue limitValue, int v) {
        int value = v;
        // Max is checked before min. For Gear(0, 255), a value of 300 becomes 255, -5 becomes 0,
        // and 255 itself passes through unchanged.
        if (v > limitValue.max) {
            value = limitValue.max;
        }
        // For ProbeTemperature(10, 175), a reading of 5 is raised to 10.
        if (v < limitValue.min) {
            value = limitValue.min;
        }
        return value;
    }

    static class constans {
        static final int[] gear = {0, 1, 2, 3, 4, 5, 6, 14, 15};

        static final int[] charge = {1, 2, 0xFF};
    }
}
