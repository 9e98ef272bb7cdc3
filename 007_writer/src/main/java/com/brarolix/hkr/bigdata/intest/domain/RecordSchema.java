/*
 * Holds one vehicle real-time record: identity, position, battery state, motor readings, pedal
 * travel, the extreme cell and probe values, and alarm and fault counts. Only vin has a getter and
 * only createAt has a setter. All other fields can therefore be set or read only by code that
 * reaches private fields directly, such as reflection-based JSON mapping.
 */
package com.brarolix.hkr.bigdata.intest.domain;

/**
 * 车辆实时数据记录: 由 Redis 中 C05#vin 的 JSON(网关写入的 RdsVehicleRealtime)读出,
 * 字段名(小写)对应 ODPS 表的列名
 */
public class RecordSchema {

    private String vin;
    private long createAt;
    /**
     * Longitude, latitude and mileage are boxed Doubles, so they can stay null when missing.
     * Primitive fields such as soc fall back to 0 instead.
     */
    private Double longitude;
    private Double latitude;
    private int soc;
    private Double mileage;
    private int direction;
    private String directionStr;
    private float speed;
    private int batteryTotal;
    private int volPackages;
    private int probeTotal;
    private int gear;
    private int accelPedalTravel;
    private int brakePedalTravel;
    private int chargeStatus;
    private int machineControlTemperature;
    private int machineTurning;
    private int machineTemperature;
    private float machineVoltage;
    private float machineElectric;
    private int airconditionerTemperature;
    private int crc;
    private int hasErrorData;
    private long errorTime;
    private int highVolPowerBattSerial;
    private int highVolSingleBattSerial;
    private double singleBattHighVolValue;
    private int lowVolPowerBattSerial;
    private int lowVolSingleBattSerial;
    private double singleBattLowVolValue;
    private int highTempPowerBattSerial;
    private int highTempProbeSerial;
    private int highTemperatureValue;
    private int lowTempPowerBattSerial;
    private int lowTempProbeSerial;
    private int lowTemperatureValue;
    private float totalVoltage;
    private float totalElectric;
    private float dumpEnergy;
    private int lationResistance;
    private int sameHighVolNum;
    private int sameLowVolNum;
    private int sameHighProbeNum;
    private int sameLowProbeNum;
    private int positionFlags;
    private int alarmFlags;
    private int powerBattFaultTotal;
    private int machineFaultTotal;
    private int otherFaultTotal;

    public String getVin() {
        return vin;
    }

    /**
     * This is the only setter, so createAt can be replaced after the record is filled while every
     * other field keeps the value it was given.
     */
    public void setCreateAt(long createAt) {
        this.createAt = createAt;
    }
}
