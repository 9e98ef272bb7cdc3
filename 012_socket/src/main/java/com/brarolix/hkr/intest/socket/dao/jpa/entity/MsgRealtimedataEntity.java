/*
 * Maps one real-time data record onto the msg_realtimedata table, then carries it on to the Redis
 * copy. Because @Id sits on a field, JPA reads and writes the fields directly, so the table holds
 * whatever the setters stored. The setters for SOC, latitude, longitude and the int mileage
 * convert as they store. The getters for speed, the temperatures, the voltages, the currents and
 * dumpEnergy instead convert the raw stored value on each read. Most setters return this so calls
 * can be chained.
 */
package com.brarolix.hkr.intest.socket.dao.jpa.entity;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 实时消息数据
 */
@Entity
@Table(name = "msg_realtimedata")
public class MsgRealtimedataEntity {

    /**
     * Filled in by the persistence provider on insert and null until the entity is saved.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private Long id;

    /**
     * Starts at 0 for every new record; only setDelFlag changes it.
     */
    private int delFlag = 0;
    private long createAt;
    /**
     * Set when the object is constructed and never changed afterwards: the field is final and has
     * no setter.
     */
    private final Date curtime = new Date();
    private String vin;
    /**
     * longitude and latitude hold degrees divided by 1,000,000 when set through the Long
     * overloads. The Double overloads store their argument as given.
     */
    private Double longitude;
    private Double latitude;
    /**
     * Stored already scaled by 0.4 and truncated; see setSoc.
     */
    private int soc;
    /**
     * Holds the int input divided by ten when set through setMileage(int), and the argument as
     * given through setMileage(Double).
     */
    private Double mileage;
    private int direction;
    /**
     * Raw value that getSpeed divides by ten on read, so the column keeps the undivided number.
     */
    private float speed;
    private int batteryTotal;
    private int volPackages;
    private int probeTotal;
    private int gear;
    private int accelPedalTravel;
    private int brakePedalTravel;
    private int chargeStatus;
    /**
     * machineControlTemperature and machineTemperature are stored raw, and their getters subtract
     * 40.
     */
    private int machineControlTemperature;
    private int machineTurning;
    private int machineTemperature;
    /**
     * machineVoltage and machineElectric are stored raw, and their getters divide by ten.
     */
    private float machineVoltage;
    private float machineElectric;
    private int airconditionerTemperature;
    private int crc;
    private int hasErrorData;
    private long errorTime;
    private int highVolPowerBattSerial;
    private int highVolSingleBattSerial;
    /**
     * singleBattHighVolValue and singleBattLowVolValue are stored raw, and their getters divide by
     * 1000.
     */
    private double singleBattHighVolValue;
    private int lowVolPowerBattSerial;
    private int lowVolSingleBattSerial;
    private double singleBattLowVolValue;
    private int highTempPowerBattSerial;
    private int highTempProbeSerial;
    /**
     * highTemperatureValue and lowTemperatureValue are stored raw, and their getters subtract 40.
     */
    private int highTemperatureValue;
    private int lowTempPowerBattSerial;
    private int lowTempProbeSerial;
    private int lowTemperatureValue;
    /**
     * totalVoltage, totalElectric and dumpEnergy are stored raw, and their getters divide by ten.
     */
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

    public long getCreateAt() {
        return createAt;
    }

    public void setCreateAt(long createAt) {
        this.createAt = createAt;
    }

    public int getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(int delFlag) {
        this.delFlag = delFlag;
    }

    /**
     * Divides by ten on every read, so a stored 655 reads as 65.5. setSpeed stores its argument
     * unchanged, so feeding this result back into setSpeed would shrink the value tenfold.
     */
    public float getSpeed() {
        return speed / 10.0F;
    }

    public MsgRealtimedataEntity setSpeed(float speed) {
        this.speed = speed;
        return this;
    }

    public int getBatteryTotal() {
        return batteryTotal;
    }

    public MsgRealtimedataEntity setBatteryTotal(int batteryTotal) {
        this.batteryTotal = batteryTotal;
        return this;
    }

    public int getVolPackages() {
        return volPackages;
    }

    public MsgRealtimedataEntity setVolPackages(int volPackages) {
        this.volPackages = volPackages;
        return this;
    }

    public int getProbeTotal() {
        return probeTotal;
    }

    public MsgRealtimedataEntity setProbeTotal(int probeTotal) {
        this.probeTotal = probeTotal;
        return this;
    }

    public int getGear() {
        return gear;
    }

    public MsgRealtimedataEntity setGear(int gear) {
        this.gear = gear;
        return this;
    }

    public int getAccelPedalTravel() {
        return accelPedalTravel;
    }

    public MsgRealtimedataEntity setAccelPedalTravel(int accelPedalTravel) {
        this.accelPedalTravel = accelPedalTravel;
        return this;
    }

    public int getBrakePedalTravel() {
        return brakePedalTravel;
    }

    public MsgRealtimedataEntity setBrakePedalTravel(int brakePedalTravel) {
        this.brakePedalTravel = brakePedalTravel;
        return this;
    }

    public int getChargeStatus() {
        return chargeStatus;
    }

    public MsgRealtimedataEntity setChargeStatus(int chargeStatus) {
        this.chargeStatus = chargeStatus;
        return this;
    }

    /**
     * Subtracts 40 from the stored value, so 0 reads as -40 and 65 reads as 25.
     */
    public int getMachineControlTemperature() {
        return machineControlTemperature - 40;
    }

    public MsgRealtimedataEntity setMachineControlTemperature(int machineControlTemperature) {
        this.machineControlTemperature = machineControlTemperature;
        return this;
    }

    public int getMachineTurning() {
        return machineTurning;
    }

    public MsgRealtimedataEntity setMachineTurning(int machineTurning) {
        this.machineTurning = machineTurning;
        return this;
    }

    /**
     * Same -40 shift as getMachineControlTemperature: a stored 100 reads as 60.
     */
    public int getMachineTemperature() {
        return machineTemperature - 40;
    }

    public MsgRealtimedataEntity setMachineTemperature(int machineTemperature) {
        this.machineTemperature = machineTemperature;
        return this;
    }

    /**
     * Float division by ten: 3205 reads as 320.5.
     */
    public float getMachineVoltage() {
        return machineVoltage / 10;
    }

    public MsgRealtimedataEntity setMachineVoltage(float machineVoltage) {
        this.machineVoltage = machineVoltage;
        return this;
    }

    /**
     * A stored 1500 reads as 150.0.
     */
    public float getMachineElectric() {
        return machineElectric / 10;
    }

    public MsgRealtimedataEntity setMachineElectric(float machineElectric) {
        this.machineElectric = machineElectric;
        return this;
    }

    public int getAirconditionerTemperature() {
        return airconditionerTemperature;
    }

    public MsgRealtimedataEntity setAirconditionerTemperature(int airconditionerTemperature) {
        this.airconditionerTemperature = airconditionerTemperature;
        return this;
    }

    public int getCrc() {
        return crc;
    }

    public MsgRealtimedataEntity setCrc(int crc) {
        this.crc = crc;
        return this;
    }

    public int getHasErrorData() {
        return hasErrorData;
    }

    public MsgRealtimedataEntity setHasErrorData(int hasErrorData) {
        this.hasErrorData = hasErrorData;
        return this;
    }

    public long getErrorTime() {
        return errorTime;
    }

    public MsgRealtimedataEntity setErrorTime(long errorTime) {
        this.errorTime = errorTime;
        return this;
    }

    public int getHighVolPowerBattSerial() {
        return highVolPowerBattSerial;
    }

    public MsgRealtimedataEntity setHighVolPowerBattSerial(int highVolPowerBattSerial) {
        this.highVolPowerBattSerial = highVolPowerBattSerial;
        return this;
    }

    public int getHighVolSingleBattSerial() {
        return highVolSingleBattSerial;
    }

    public MsgRealtimedataEntity setHighVolSingleBattSerial(int highVolSingleBattSerial) {
        this.highVolSingleBattSerial = highVolSingleBattSerial;
        return this;
    }

    /**
     * Divides by 1000 in double: 3650 reads as 3.65.
     */
    public double getSingleBattHighVolValue() {
        return singleBattHighVolValue / 1000;
    }

    public MsgRealtimedataEntity setSingleBattHighVolValue(double singleBattHighVolValue) {
        this.singleBattHighVolValue = singleBattHighVolValue;
        return this;
    }

    public int getLowVolPowerBattSerial() {
        return lowVolPowerBattSerial;
    }

    public MsgRealtimedataEntity setLowVolPowerBattSerial(int lowVolPowerBattSerial) {
        this.lowVolPowerBattSerial = lowVolPowerBattSerial;
        return this;
    }

    public int getLowVolSingleBattSerial() {
        return lowVolSingleBattSerial;
    }

    public MsgRealtimedataEntity setLowVolSingleBattSerial(int lowVolSingleBattSerial) {
        this.lowVolSingleBattSerial = lowVolSingleBattSerial;
        return this;
    }

    /**
     * Same scaling as getSingleBattHighVolValue: 3210 reads as 3.21.
     */
    public double getSingleBattLowVolValue() {
        return singleBattLowVolValue / 1000;
    }

    public MsgRealtimedataEntity setSingleBattLowVolValue(double singleBattLowVolValue) {
        this.singleBattLowVolValue = singleBattLowVolValue;
        return this;
    }

    public int getHighTempPowerBattSerial() {
        return highTempPowerBattSerial;
    }

    public MsgRealtimedataEntity setHighTempPowerBattSerial(int highTempPowerBattSerial) {
        this.highTempPowerBattSerial = highTempPowerBattSerial;
        return this;
    }

    public int getHighTempProbeSerial() {
        return highTempProbeSerial;
    }

    public MsgRealtimedataEntity setHighTempProbeSerial(int highTempProbeSerial) {
        this.highTempProbeSerial = highTempProbeSerial;
        return this;
    }

    /**
     * A stored 70 reads as 30, and a stored 20 reads as -20.
     */
    public int getHighTemperatureValue() {
        return highTemperatureValue - 40;
    }

    public MsgRealtimedataEntity setHighTemperatureValue(int highTemperatureValue) {
        this.highTemperatureValue = highTemperatureValue;
        return this;
    }

    public int getLowTempPowerBattSerial() {
        return lowTempPowerBattSerial;
    }

    public MsgRealtimedataEntity setLowTempPowerBattSerial(int lowTempPowerBattSerial) {
        this.lowTempPowerBattSerial = lowTempPowerBattSerial;
        return this;
    }

    public int getLowTempProbeSerial() {
        return lowTempProbeSerial;
    }

    public MsgRealtimedataEntity setLowTempProbeSerial(int lowTempProbeSerial) {
        this.lowTempProbeSerial = lowTempProbeSerial;
        return this;
    }

    /**
     * Same -40 shift as getHighTemperatureValue.
     */
    public int getLowTemperatureValue() {
        return lowTemperatureValue - 40;
    }

    public MsgRealtimedataEntity setLowTemperatureValue(int lowTemperatureValue) {
        this.lowTemperatureValue = lowTemperatureValue;
        return this;
    }

    /**
     * A stored 3850 reads as 385.0.
     */
    public float getTotalVoltage() {
        return totalVoltage / 10;
    }

    public MsgRealtimedataEntity setTotalVoltage(float totalVoltage) {
        this.totalVoltage = totalVoltage;
        return this;
    }

    /**
     * The division happens on each read; the stored field stays raw.
     */
    public float getTotalElectric() {
        return totalElectric / 10;
    }

    public MsgRealtimedataEntity setTotalElectric(float totalElectric) {
        this.totalElectric = totalElectric;
        return this;
    }

    /**
     * A stored 425 reads as 42.5.
     */
    public float getDumpEnergy() {
        return dumpEnergy / 10;
    }

    public MsgRealtimedataEntity setDumpEnergy(float dumpEnergy) {
        this.dumpEnergy = dumpEnergy;
        return this;
    }

    public int getLationResistance() {
        return lationResistance;
    }

    public MsgRealtimedataEntity setLationResistance(int lationResistance) {
        this.lationResistance = lationResistance;
        return this;
    }

    public int getSameHighVolNum() {
        return sameHighVolNum;
    }

    public MsgRealtimedataEntity setSameHighVolNum(int sameHighVolNum) {
        this.sameHighVolNum = sameHighVolNum;
        return this;
    }

    public int getSameLowVolNum() {
        return sameLowVolNum;
    }

    public MsgRealtimedataEntity setSameLowVolNum(int sameLowVolNum) {
        this.sameLowVolNum = sameLowVolNum;
        return this;
    }

    public int getSameHighProbeNum() {
        return sameHighProbeNum;
    }

    public MsgRealtimedataEntity setSameHighProbeNum(int sameHighProbeNum) {
        this.sameHighProbeNum = sameHighProbeNum;
        return this;
    }

    public int getSameLowProbeNum() {
        return sameLowProbeNum;
    }

    public MsgRealtimedataEntity setSameLowProbeNum(int sameLowProbeNum) {
        this.sameLowProbeNum = sameLowProbeNum;
        return this;
    }

    public int getPositionFlags() {
        return positionFlags;
    }

    public MsgRealtimedataEntity setPositionFlags(int positionFlags) {
        this.positionFlags = positionFlags;
        return this;
    }

    public int getAlarmFlags() {
        return alarmFlags;
    }

    public MsgRealtimedataEntity setAlarmFlags(int alarmFlags) {
        this.alarmFlags = alarmFlags;
        return this;
    }

    public int getPowerBattFaultTotal() {
        return powerBattFaultTotal;
    }

    public MsgRealtimedataEntity setPowerBattFaultTotal(int powerBattFaultTotal) {
        this.powerBattFaultTotal = powerBattFaultTotal;
        return this;
    }

    public int getMachineFaultTotal() {
        return machineFaultTotal;
    }

    public MsgRealtimedataEntity setMachineFaultTotal(int machineFaultTotal) {
        this.machineFaultTotal = machineFaultTotal;
        return this;
    }

    public int getOtherFaultTotal() {
        return otherFaultTotal;
    }

    public MsgRealtimedataEntity setOtherFaultTotal(int otherFaultTotal) {
        this.otherFaultTotal = otherFaultTotal;
        return this;
    }

    /**
     * Stores the Double unchanged, unlike setLongitude(Long), which divides by 1,000,000.
     */
    public MsgRealtimedataEntity setLongitude(Double longitude) {
        this.longitude = longitude;
        return this;
    }

    /**
     * Stores the Double unchanged, unlike setLatitude(Long).
     */
    public MsgRealtimedataEntity setLatitude(Double latitude) {
        this.latitude = latitude;
        return this;
    }

    /**
     * Stores the Double unchanged, unlike setMileage(int), which divides by ten.
     */
    public MsgRealtimedataEntity setMileage(Double mileage) {
        this.mileage = mileage;
        return this;
    }

    public Long getId() {
        return id;
    }

    public MsgRealtimedataEntity setId(Long id) {
        this.id = id;
        return this;
    }

    /**
     * Returns the construction time captured in the final curtime field.
     */
    public Date getCurtime() {
        return curtime;
    }

    public String getVin() {
        return vin;
    }

    public MsgRealtimedataEntity setVin(String vin) {
        this.vin = vin;
        return this;
    }

    public Double getLongitude() {
        return longitude;
    }

    /**
     * Converts through String to Double, then divides by 1,000,000: 121473701 becomes 121.473701.
     * A null argument becomes the string "null", which Double.valueOf rejects with a
     * NumberFormatException.
     */
    public MsgRealtimedataEntity setLongitude(Long longitude) {
        this.longitude = Double.valueOf(String.valueOf(longitude))/1000000;
        return this;
    }

    public Double getLatitude() {
        return latitude;
    }

    /**
     * Same conversion as setLongitude(Long): 31230416 becomes 31.230416.
     */
    public MsgRealtimedataEntity setLatitude(Long latitude) {
        this.latitude = Double.valueOf(String.valueOf(latitude))/1000000;
        return this;
    }

    public int getSoc() {
        return soc;
    }

    /**
     * Multiplies by 0.4 in float and truncates toward zero: 250 becomes 100, and 201 becomes 80
     * (from 80.4). Calling it again on a stored value would scale it a second time.
     */
    public MsgRealtimedataEntity setSoc(int soc) {
        this.soc = (int)(soc*0.4f);
        return this;
    }

    public Double getMileage() {
        return mileage;
    }

    /**
     * Divides by ten: 12345 becomes 1234.5. Which overload runs depends on the argument's static
     * type.
     */
    public MsgRealtimedataEntity setMileage(int mileage) {
        this.mileage = Double.valueOf(String.valueOf(mileage))/10;
        return this;
    }

    public int getDirection() {
        return direction;
    }

    public MsgRealtimedataEntity setDirection(int direction) {
        this.direction = direction;
        return this;
    }
}
