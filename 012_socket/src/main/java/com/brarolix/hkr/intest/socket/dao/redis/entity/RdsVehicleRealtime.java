/*
 * Holds one vehicle's real-time readings, identified by vin, as a Serializable bean whose setters
 * mostly return this so a snapshot can be filled in one chain. Setting direction also derives the
 * compass label in directionStr. toJson delegates to JsonTool, toString prints only identity and
 * location fields, and checkDataValid rejects snapshots whose coordinates are missing or zero.
 */
package com.brarolix.hkr.intest.socket.dao.redis.entity;

import com.brarolix.hkr.util.JsonTool;

import java.io.Serializable;

/**
 *
 * Redis里面的车辆实时数据表
*/

public class RdsVehicleRealtime implements Serializable {
    //基本区
    //登录关键字
    private String vin;
    //服务器处理结束时间
    private long
            createAt;

    //基础数据区
    private Double longitude; //经度
    /**
     * Boxed Double like longitude, so both stay null when no position was set; checkDataValid
     * tests for that.
     */
    private Double latitude;  //纬度
    /**
     * setSoc applies no range check, so any int is kept as given.
     */
    private int soc;            //剩余电量,unit %,couldn't be the Byte type (not enough)
    /**
     * Boxed, so null until setMileage is called, unlike the primitive fields which start at 0.
     */
    private Double mileage;   //大行程里程数
    /**
     * Only values from 0 through 360 produce a directionStr; see setDstr.
     */
    private int direction;               //Direction of vehicle
    /**
     * Derived from direction by setDirection, but setDirectionStr can also overwrite it directly.
     */
    private String directionStr;               //Direction of vehicle
    /**
     * A float, while position and mileage use Double; a fresh object reports 0.0.
     */
    private float speed;                //速度

    //数据采集区
    private int batteryTotal;    //可充电能量存储系统数量，byte类型不够
    private int volPackages; //可充电能量存储系统电压
    private int probeTotal; //可充电能量存储系统温度探针数量

    //整车数据区
    private int gear;                   //档位
    private int accelPedalTravel;       //加速踏板行程
    private int brakePedalTravel;       //制动踏板行程

    /**
     * Stored as a plain int code, with no derived label the way direction gets directionStr.
     */
    private int chargeStatus;           //充电状态
    private int machineControlTemperature; //驱动电机控制器温度
    private int machineTurning;         //驱动电机转速
    private int machineTemperature;     //驱动电机温度

    /**
     * Motor controller voltage and current are floats rather than ints, so fractional readings are
     * kept.
     */
    private float machineVoltage;        //驱动电机控制器输入电压
    private float machineElectric;       //驱动电机控制器直流母线电流

    private int airconditionerTemperature; //空调温度

    //报警数据区
    private int crc;
    /**
     * Despite the has prefix this is an int level, not a boolean, and it is 0 until set.
     */
    private int hasErrorData;         //最高报警等级
    /**
     * A long stored as-is by setErrorTime; the class neither converts nor checks its unit.
     */
    private long errorTime;          //故障发生时间

    /**
     * Each extreme reading is described by a subsystem number, a cell or probe number and a value,
     * held in separate fields with their own setters and never cross-checked.
     */
    private int highVolPowerBattSerial;        //最高电压电池子系统号
    private int highVolSingleBattSerial;       //最高电压电池单体代号

    /**
     * Single-cell voltage values use double while the pack totals below use float.
     */
    private double singleBattHighVolValue;           //电池单体电压值

    private int lowVolPowerBattSerial;          //最低电压电池子系统号
    private int lowVolSingleBattSerial;         //最低电压电池单体代号

    private double singleBattLowVolValue;         //电池单体电压值

    private int highTempPowerBattSerial;        //最高温度子系统号
    private int highTempProbeSerial;            //最高温度子系统温度探针代号
    private int highTemperatureValue;                  //最高温度值

    private int lowTempPowerBattSerial;         //最低温度子系统号
    private int lowTempProbeSerial;             //最低温度子系统温度探针代号
    private int lowTemperatureValue;                   //最低温度值

    private float totalVoltage;               //总电压
    private float totalElectric;              //总电流
    private float dumpEnergy;                 //总电量

    private int lationResistance;               //绝缘电阻

    /**
     * Counts of cells or probes sharing an extreme value, independent of the serial fields above.
     */
    private int sameHighVolNum;             //单体电压统计  最高电压相同的个数
    private int sameLowVolNum;              //单体电压统计  最低电压相同的个数
    private int sameHighProbeNum;           //温度值统计   最高温度值个数
    private int sameLowProbeNum;            //温度值统计   最低温度值个数

    /**
     * Flag fields are plain ints stored whole; the class never reads individual bits.
     */
    private int positionFlags;                  //定位标志
    private int alarmFlags;
    /**
     * The three fault totals are counts only; the bean holds no list of the fault codes
     * themselves.
     */
    private int powerBattFaultTotal;            //可充电能量存储系统故障总数 n
    private int machineFaultTotal;              //驱动电机故障总数 n
    private int otherFaultTotal;                //其他故障总数 n


    public float getSpeed() {
        return speed;
    }
    public long getCreateAt() {
        return createAt;
    }
    /**
     * The one setter that returns void, so setCreateAt cannot sit inside a fluent chain and must
     * be called on its own.
     */
    public void setCreateAt(long createAt) {
        this.createAt = createAt;
    }
    /**
     * Returns this so calls chain, e.g. new
     * RdsVehicleRealtime().setVin(v).setSpeed(42.5f).setSoc(80) fills three fields in one
     * expression.
     */
    public RdsVehicleRealtime setSpeed(float speed) {
        this.speed = speed;
        return this;
    }
    public int getBatteryTotal() {
        return batteryTotal;
    }
    public RdsVehicleRealtime setBatteryTotal(int batteryTotal) {
        this.batteryTotal = batteryTotal;
        return this;
    }
    public int getVolPackages() {
        return volPackages;
    }
    public RdsVehicleRealtime setVolPackages(int volPackages) {
        this.volPackages = volPackages;
        return this;
    }
    public int getProbeTotal() {
        return probeTotal;
    }
    public RdsVehicleRealtime setProbeTotal(int probeTotal) {
        this.probeTotal = probeTotal;
        return this;
    }
    public int getGear() {
        return gear;
    }
    public RdsVehicleRealtime setGear(int gear) {
        this.gear = gear;
        return this;
    }
    public int getAccelPedalTravel() {
        return accelPedalTravel;
    }
    public RdsVehicleRealtime setAccelPedalTravel(int accelPedalTravel) {
        this.accelPedalTravel = accelPedalTravel;
        return this;
    }
    public int getBrakePedalTravel() {
        return brakePedalTravel;
    }
    public RdsVehicleRealtime setBrakePedalTravel(int brakePedalTravel) {
        this.brakePedalTravel = brakePedalTravel;
        return this;
    }
    public int getChargeStatus() {
        return chargeStatus;
    }
    public RdsVehicleRealtime setChargeStatus(int chargeStatus) {
        this.chargeStatus = chargeStatus;
        return this;
    }
    public int getMachineControlTemperature() {
        return machineControlTemperature;
    }
    public RdsVehicleRealtime setMachineControlTemperature(int machineControlTemperature) {
        this.machineControlTemperature = machineControlTemperature;
        return this;
    }
    public int getMachineTurning() {
        return machineTurning;
    }
    public RdsVehicleRealtime setMachineTurning(int machineTurning) {
        this.machineTurning = machineTurning;
        return this;
    }
    public int getMachineTemperature() {
        return machineTemperature;
    }
    public RdsVehicleRealtime setMachineTemperature(int machineTemperature) {
        this.machineTemperature = machineTemperature;
        return this;
    }
    public float getMachineVoltage() {
        return machineVoltage;
    }
    public RdsVehicleRealtime setMachineVoltage(float machineVoltage) {
        this.machineVoltage = machineVoltage;
        return this;
    }
    public float getMachineElectric() {
        return machineElectric;
    }
    public RdsVehicleRealtime setMachineElectric(float machineElectric) {
        this.machineElectric = machineElectric;
        return this;
    }
    public int getAirconditionerTemperature() {
        return airconditionerTemperature;
    }
    public RdsVehicleRealtime setAirconditionerTemperature(int airconditionerTemperature) {
        this.airconditionerTemperature = airconditionerTemperature;
        return this;
    }
    public int getCrc() {
        return crc;
    }
    public RdsVehicleRealtime setCrc(int crc) {
        this.crc = crc;
        return this;
    }
    public int getHasErrorData() {
        return hasErrorData;
    }
    public RdsVehicleRealtime setHasErrorData(int hasErrorData) {
        this.hasErrorData = hasErrorData;
        return this;
    }
    public long getErrorTime() {
        return errorTime;
    }
    public RdsVehicleRealtime setErrorTime(long errorTime) {
        this.errorTime = errorTime;
        return this;
    }
    public int getHighVolPowerBattSerial() {
        return highVolPowerBattSerial;
    }
    public RdsVehicleRealtime setHighVolPowerBattSerial(int highVolPowerBattSerial) {
        this.highVolPowerBattSerial = highVolPowerBattSerial;
        return this;
    }
    public int getHighVolSingleBattSerial() {
        return highVolSingleBattSerial;
    }
    public RdsVehicleRealtime setHighVolSingleBattSerial(int highVolSingleBattSerial) {
        this.highVolSingleBattSerial = highVolSingleBattSerial;
        return this;
    }
    public double getSingleBattHighVolValue() {
        return singleBattHighVolValue;
    }
    public RdsVehicleRealtime setSingleBattHighVolValue(double singleBattHighVolValue) {
        this.singleBattHighVolValue = singleBattHighVolValue;
        return this;
    }
    public int getLowVolPowerBattSerial() {
        return lowVolPowerBattSerial;
    }
    public RdsVehicleRealtime setLowVolPowerBattSerial(int lowVolPowerBattSerial) {
        this.lowVolPowerBattSerial = lowVolPowerBattSerial;
        return this;
    }
    public int getLowVolSingleBattSerial() {
        return lowVolSingleBattSerial;
    }
    public RdsVehicleRealtime setLowVolSingleBattSerial(int lowVolSingleBattSerial) {
        this.lowVolSingleBattSerial = lowVolSingleBattSerial;
        return this;
    }
    public double getSingleBattLowVolValue() {
        return singleBattLowVolValue;
    }
    public RdsVehicleRealtime setSingleBattLowVolValue(double singleBattLowVolValue) {
        this.singleBattLowVolValue = singleBattLowVolValue;
        return this;
    }
    public int getHighTempPowerBattSerial() {
        return highTempPowerBattSerial;
    }
    public RdsVehicleRealtime setHighTempPowerBattSerial(int highTempPowerBattSerial) {
        this.highTempPowerBattSerial = highTempPowerBattSerial;
        return this;
    }
    public int getHighTempProbeSerial() {
        return highTempProbeSerial;
    }
    public RdsVehicleRealtime setHighTempProbeSerial(int highTempProbeSerial) {
        this.highTempProbeSerial = highTempProbeSerial;
        return this;
    }
    public int getHighTemperatureValue() {
        return highTemperatureValue;
    }
    public RdsVehicleRealtime setHighTemperatureValue(int highTemperatureValue) {
        this.highTemperatureValue = highTemperatureValue;
        return this;
    }
    public int getLowTempPowerBattSerial() {
        return lowTempPowerBattSerial;
    }
    public RdsVehicleRealtime setLowTempPowerBattSerial(int lowTempPowerBattSerial) {
        this.lowTempPowerBattSerial = lowTempPowerBattSerial;
        return this;
    }
    public int getLowTempProbeSerial() {
        return lowTempProbeSerial;
    }
    public RdsVehicleRealtime setLowTempProbeSerial(int lowTempProbeSerial) {
        this.lowTempProbeSerial = lowTempProbeSerial;
        return this;
    }
    public int getLowTemperatureValue() {
        return lowTemperatureValue;
    }
    public RdsVehicleRealtime setLowTemperatureValue(int lowTemperatureValue) {
        this.lowTemperatureValue = lowTemperatureValue;
        return this;
    }
    public float getTotalVoltage() {
        return totalVoltage;
    }
    public RdsVehicleRealtime setTotalVoltage(float totalVoltage) {
        this.totalVoltage = totalVoltage;
        return this;
    }
    public float getTotalElectric() {
        return totalElectric;
    }
    public RdsVehicleRealtime setTotalElectric(float totalElectric) {
        this.totalElectric = totalElectric;
        return this;
    }

    public float getDumpEnergy() {
        return dumpEnergy;
    }
    public RdsVehicleRealtime setDumpEnergy(float dumpEnergy) {
        this.dumpEnergy = dumpEnergy;
        return this;
    }

    public int getLationResistance() {
        return lationResistance;
    }
    public RdsVehicleRealtime setLationResistance(int lationResistance) {
        this.lationResistance = lationResistance;
        return this;
    }
    public int getSameHighVolNum() {
        return sameHighVolNum;
    }
    public RdsVehicleRealtime setSameHighVolNum(int sameHighVolNum) {
        this.sameHighVolNum = sameHighVolNum;
        return this;
    }
    public int getSameLowVolNum() {
        return sameLowVolNum;
    }
    public RdsVehicleRealtime setSameLowVolNum(int sameLowVolNum) {
        this.sameLowVolNum = sameLowVolNum;
        return this;
    }
    public int getSameHighProbeNum() {
        return sameHighProbeNum;
    }
    public RdsVehicleRealtime setSameHighProbeNum(int sameHighProbeNum) {
        this.sameHighProbeNum = sameHighProbeNum;
        return this;
    }

    public int getSameLowProbeNum() {
        return sameLowProbeNum;
    }
    public RdsVehicleRealtime setSameLowProbeNum(int sameLowProbeNum) {
        this.sameLowProbeNum = sameLowProbeNum;
        return this;
    }
    /**
     * Returns the whole int; any bit decoding is left to callers.
     */
    public int getPositionFlags() {
        return positionFlags;
    }
    public RdsVehicleRealtime setPositionFlags(int positionFlags) {
        this.positionFlags = positionFlags;
        return this;
    }
    public int getAlarmFlags() {
        return alarmFlags;
    }
    public RdsVehicleRealtime setAlarmFlags(int alarmFlags) {
        this.alarmFlags = alarmFlags;
        return this;
    }
    public int getPowerBattFaultTotal() {
        return powerBattFaultTotal;
    }
    public RdsVehicleRealtime setPowerBattFaultTotal(int powerBattFaultTotal) {
        this.powerBattFaultTotal = powerBattFaultTotal;
        return this;
    }
    public int getMachineFaultTotal() {
        return machineFaultTotal;
    }
    public RdsVehicleRealtime setMachineFaultTotal(int machineFaultTotal) {
        this.machineFaultTotal = machineFaultTotal;
        return this;
    }
    public int getOtherFaultTotal() {
        return otherFaultTotal;
    }
    public RdsVehicleRealtime setOtherFaultTotal(int otherFaultTotal) {
        this.otherFaultTotal = otherFaultTotal;
        return this;
    }
    public String getVin() {
        return vin;
    }
    /**
     * vin is the only identity field and is accepted without any null or format check.
     */
    public RdsVehicleRealtime setVin(String vin) {
        this.vin = vin;
        return this;
    }
    public Double getLongitude() {
        return longitude;
    }
    /**
     * Accepts null; a later checkDataValid then returns false.
     */
    public RdsVehicleRealtime setLongitude(Double longitude) {
        this.longitude = longitude;
        return this;
    }
    public Double getLatitude() {
        return latitude;
    }
    /**
     * The same null and zero rules as longitude apply when checkDataValid runs.
     */
    public RdsVehicleRealtime setLatitude(Double latitude) {
        this.latitude = latitude;
        return this;
    }
    public int getSoc() {
        return soc;
    }
    public RdsVehicleRealtime setSoc(int soc) {
        this.soc = soc;
        return this;
    }
    public Double getMileage() {
        return mileage;
    }
    /**
     * Accepts null, leaving mileage unset, which toString then prints as "null".
     */
    public RdsVehicleRealtime setMileage(Double mileage) {
        this.mileage = mileage;
        return this;
    }

    public int getDirection() {
        return direction;
    }
    /**
     * Recomputes directionStr right after storing the new value, so the two stay in step unless
     * setDirectionStr is called afterwards.
     */
    public RdsVehicleRealtime setDirection(int direction) {
        this.direction = direction;
        setDstr();
        return this;
    }

    /**
     * Maps degrees to a quadrant label with each upper bound inclusive: 0 to 90 gives 东北, 91 to
     * 180 东南, 181 to 270 西南, 271 to 360 西北; e.g. 135 gives 东南 and 90 gives 东北. A value below 0 or
     * above 360 matches no branch and leaves the previous label in place.
     */
    private void setDstr() {
        if(direction>=0 && direction<=90)
            this.directionStr="东北";
        else if(direction>90 && direction<=180)
            this.directionStr="东南";
        else if(direction>180 && direction<=270)
            this.directionStr="西南";
        else if(direction>270 && direction<=360)
            this.directionStr="西北";
    }

    /**
     * Delegates to JsonTool.objectToJson, so which fields appear in the output depends on that
     * utility.
     */
    public String toJson() {
        return JsonTool.objectToJson(this);
    }
    @Override
    public String toString() {
        return "RdsVehicleRealtime{" +
                "vin='" + vin + '\'' +
                ", longitude=" + longitude +
                ", latitude=" + latitude +
                ", soc=" + soc +
                ", mileage=" + mileage +
                ", direction=" + direction +
                ", directionStr='" + directionStr + '\'' +
                '}';
    }

    /**
     * The null checks come first so || short-circuits before unboxing; then a coordinate of
     * exactly 0 also fails, e.g. latitude 31.2 with longitude 0.0 returns false. A fresh object
     * returns false because both coordinates start null.
     */
    public boolean checkDataValid(){
        if( getLatitude()==null || getLongitude()==null || getLatitude()==0 || getLongitude()==0)
            return false;
        else
            return true;
    }

	/**
	 * Sets the label directly without touching direction; a later setDirection with a value from 0
	 * to 360 replaces it.
	 */
	public RdsVehicleRealtime setDirectionStr(String directionStr) {
		this.directionStr = directionStr;
		return this;
	}
	/**
	 * Returns null until setDirection with an in-range value or setDirectionStr has run.
	 */
	public String getDirectionStr() {
		return directionStr;
	}
}
