/*
 * Decodes one real-time vehicle report from a BigendianByteArray reader into a flat bean of
 * telemetry values, then exposes each value through getters and setters. The parsing constructor
 * reads six sections in a fixed order: cell voltages per battery pack, probe temperatures per
 * pack, vehicle and motor state, position, extreme battery values, and alarms. Each section starts
 * with a one-byte ID compared against a RealtimeInfoType constant. Most numeric readings pass
 * through RealtimeInfoLimitValue.getLimitValue with a per-field key before they are stored. Some
 * fields, such as motorTorque, hasErrorData, areaId and createAt, are never filled by parsing and
 * change only through their setters.
 */
package com.brarolix.hkr.intest.bean.db11;

import com.brarolix.hkr.intest.bean.MakeMessage;
import com.brarolix.hkr.intest.bean.tool.BigendianByteArray;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds one decoded report. The parsing constructor is the only code here that knows the byte
 * layout; every other member is a plain accessor or toString.
 */
public class TRealTimeInfo extends MakeMessage {
    private static final long serialVersionUID = 1L;
    /**
     * Not set by the parsing constructor and not printed by toString; only setCreateAt changes it.
     */
    private long createAt;

    public long getCreateAt() {
        return createAt;
    }

    public void setCreateAt(long createAt) {
        this.createAt = createAt;
    }

    /**
     * Leaves every number at zero, both maps empty and the strings null, ready to be filled
     * through setters.
     */
    public TRealTimeInfo() {
    }

    /**
     * Consumes the sections strictly in sequence from the reader's current position. A section
     * body is read only when its ID byte equals the expected constant. When an ID does not match,
     * none of that section's body is consumed, so the next ID is taken from the byte right after
     * the unmatched ID. recogn is stored as vin without touching the reader.
     */
    public TRealTimeInfo(BigendianByteArray data, String recogn) {
        this.vin = recogn;
        // This first ID byte only gates the cell-voltage section below; the later sections read
        // their own ID bytes.
        int realtimeID = data.readByte();
        /*车辆数据*/
        {
            // Layout: a batteryTotal word, a pack count N, then for each pack a serial byte, a
            // cell count M and M voltage words. With N=2 and M=3 for each pack, the body spans
            // 2+1+2*(1+1+3*2)=19 bytes.
            if (realtimeID == RealtimeInfoType.RT_TSINGLEBATTERYVOLTAGE) {
                this.batteryTotal = data.readWord();
                this.batteryTotal = RealtimeInfoLimitValue.getLimitValue(RealtimeInfoLimitValue.BatteryTotal, batteryTotal);
                // The loops run on this pack count and on each pack's own cell count, not on
                // batteryTotal, so a mismatch between the two does not change how many bytes are
                // read.
                int packageTotal = data.readByte();
                for (int i = 0; i < packageTotal; i++) {
                    int packageSerial = data.readByte();
                    // The limited serial becomes the map key. If two packs yield the same key, the
                    // later list replaces the earlier one, while the key keeps its first insertion
                    // position in the LinkedHashMap.
                    packageSerial = RealtimeInfoLimitValue.getLimitValue(RealtimeInfoLimitValue.PowerBatteryPackageSerial, packageSerial);
                    int curPackageSingleBattTotal = data.readByte();
                    // A fresh list per pack, so packs never share a voltage list.
                    List<Double> list = new ArrayList<Double>();
                    for (int j = 0; j < curPackageSingleBattTotal; j++) {
                        double vol = data.readWord();
                        // The raw word is cast to int only for the limit lookup, and the returned
                        // value is stored in the list as a Double.
                        vol = RealtimeInfoLimitValue.getLimitValue(RealtimeInfoLimitValue.SingleBatteryVoltage, (int) vol);
                        list.add(vol);
                    }
                    this.volPackageMap.put(packageSerial, list);
                }
            }

            // Read unconditionally: the next ID follows whether or not the voltage section was
            // present.
            realtimeID = data.readByte();
            if (realtimeID == RealtimeInfoType.RT_TPOWERBATTERYTEMPERATURE) {
                // Unlike batteryTotal, probeTotal is stored as read with no limit lookup, and it
                // likewise does not bound the loops below.
                this.probeTotal = data.readWord();
                int packageTotal2 = data.readByte();
                for (int i = 0; i < packageTotal2; i++) {
                    int packageSerial = data.readByte();
                    packageSerial = RealtimeInfoLimitValue.getLimitValue(RealtimeInfoLimitValue.PowerBatteryPackageSerial, packageSerial);
                    // Each probe is a single byte, so a pack with K probes takes 2+K bytes
                    // including its serial and count; for example, 2 packs of 4 probes take
                    // 2*(2+4)=12 bytes after the total word and pack count.
                    int curPackageTemperatureProbeTotal = data.readByte();
                    List<Integer> list = new ArrayList<Integer>();
                    for (int j = 0; j < curPackageTemperatureProbeTotal; j++) {
                        int probeValue = data.readByte();
                        probeValue = RealtimeInfoLimitValue.getLimitValue(RealtimeInfoLimitValue.ProbeTemperature, probeValue);
                        list.add(probeValue);
                    }
                    // Same key rule as the voltage map: a repeated limited serial overwrites that
                    // key's list but keeps its original place in iteration order.
                    this.tempPackageMap.put(packageSerial, list);
                }
            }

            // Vehicle and motor state: a fixed run of bytes, words and one double word, followed
            // by a crc word and five time bytes.
            realtimeID = data.readByte();
            if (realtimeID == RealtimeInfoType.RT_TCAR) {
                // Each value is read and passed straight into its limit lookup, so the reading
                // order here matches the byte order of the section.
                this.cspeed = RealtimeInfoLimitValue.getLimitValue(RealtimeInfoLimitValue.CSpeed, data.readWord());//车速
                // readDWord's result is cast to int before the lookup, so any value beyond the int
                // range wraps in the cast.
                this.mileage = RealtimeInfoLimitValue.getLimitValue(RealtimeInfoLimitValue.Mileage, (int) data.readDWord());//累计里程
                // Gear, like crc below, is stored as read with no limit lookup.
                this.gear = data.readByte();//档位信息
                this.accelPedalTravel = RealtimeInfoLimitValue.getLimitValue(RealtimeInfoLimitValue.AccelPedalTravel, data.readByte());//加速踏板行程值
                this.brakePedalTravel = RealtimeInfoLimitValue.getLimitValue(RealtimeInfoLimitValue.BrakePedalTravel, data.readByte());//制动踏板行程值
                this.chargeStatus = RealtimeInfoLimitValue.getLimitValue(RealtimeInfoLimitValue.ChargeStatus, data.readByte());//充电状态
                this.machineControlTemperature = RealtimeInfoLimitValue.getLimitValue(RealtimeInfoLimitValue.MachineControlTemperature, data.readByte());//驱动电机控制器温度
                this.machineTurning = RealtimeInfoLimitValue.getLimitValue(RealtimeInfoLimitValue.MachineTurning, data.readWord());//驱动电机转速
                this.machineTemperature = RealtimeInfoLimitValue.getLimitValue(RealtimeInfoLimitValue.MachineTemperature, data.readByte());//驱动电机温度
                this.machineVoltage = RealtimeInfoLimitValue.getLimitValue(RealtimeInfoLimitValue.MachineVoltage, data.readWord());//电机控制器输入电压
                this.machineElectric = RealtimeInfoLimitValue.getLimitValue(RealtimeInfoLimitValue.MachineElectric, data.readWord());//电机控制器直流母线电流

                this.airconditionerTemperature = RealtimeInfoLimitValue.getLimitValue(RealtimeInfoLimitValue.AirTemperature, data.readByte());//空调温度
                // Stored as read; nothing in this class compares it against the bytes it follows.
                this.crc = data.readWord();

                // Five bytes are always consumed here when the vehicle section is present. Only
                // the first is examined; the other four are discarded.
                byte[] time = data.read(5);

                // BigInteger.valueOf keeps the byte's sign, but bit 0 of its two's-complement
                // value is still the byte's lowest bit. So 0x03 and 0xFF both test as set, and
                // 0x02 tests as clear.
                BigInteger b = BigInteger.valueOf(time[0]);
                // When bit 0 is clear, errorTime is written as 0. When it is set, errorTime keeps
                // whatever it held, which for a newly built object is the default 0.
                if (!b.testBit(0)) {
                    this.errorTime = 0;
                }
            }

            // Position section: a flag byte, two double words, two words and four trailing bytes,
            // so a present body is 1+4+4+2+2+4=17 bytes.
            realtimeID = data.readByte();
            if (realtimeID == RealtimeInfoType.RT_TGPS) {
                // Kept as the raw byte; no bit of it is interpreted here.
                this.positionFlags = data.readByte();//定位信息

                // Longitude and latitude are stored as the raw double words in long fields, with
                // no scaling and no limit lookup.
                this.longitude = data.readDWord();//经度

                this.latitude = data.readDWord();//纬度

                this.gspeed = RealtimeInfoLimitValue.getLimitValue(RealtimeInfoLimitValue.GSpeed, data.readWord());//速度

                this.direction = RealtimeInfoLimitValue.getLimitValue(RealtimeInfoLimitValue.Direction, data.readWord());//方向

                // Four trailing bytes are skipped without being stored, so the reader is
                // positioned on the next section's ID byte.
                data.read(4);
            }

            // Extreme-value section: twenty-two fields in fixed order, sixteen single bytes and
            // six words, so a present body is 16+12=28 bytes.
            realtimeID = data.readByte();
            if (realtimeID == RealtimeInfoType.RT_TEXTERMA) {
                // Every field in this section goes through its own limit key. Bytes and words
                // alternate exactly as below, so reordering any line shifts every later value.
                this.highVolPowerBattSerial = RealtimeInfoLimitValue.getLimitValue(RealtimeInfoLimitValue.HighVolPowerBattSerial, data.readByte());//最高电压电池子系统号
                this.highVolSingleBattSerial = RealtimeInfoLimitValue.getLimitValue(RealtimeInfoLimitValue.HighVolSingleBattSerial, data.readByte());//最高电压电池单体代号
                this.singleBattHighVolValue = RealtimeInfoLimitValue.getLimitValue(RealtimeInfoLimitValue.SingleBattHighVolValue, data.readWord());//电池单体电压最高值
                this.lowVolPowerBattSerial = RealtimeInfoLimitValue.getLimitValue(RealtimeInfoLimitValue.LowVolPowerBattSerial, data.readByte());//最低电压电池子系统号
                this.lowVolSingleBattSerial = RealtimeInfoLimitValue.getLimitValue(RealtimeInfoLimitValue.LowVolSingleBattSerial, data.readByte());//最低电压电池单体代号
                this.singleBattLowVolValue = RealtimeInfoLimitValue.getLimitValue(RealtimeInfoLimitValue.SingleBattLowVolValue, data.readWord());//电池单体电压最低值
                this.highTempPowerBattSerial = RealtimeInfoLimitValue.getLimitValue(RealtimeInfoLimitValue.HighTempPowerBattSerial, data.readByte());//最高温度子系统号
                this.highTempProbeSerial = RealtimeInfoLimitValue.getLimitValue(RealtimeInfoLimitValue.HighTempProbeSerial, data.readByte());//最高温度探针序号
                this.highTemperatureValue = RealtimeInfoLimitValue.getLimitValue(RealtimeInfoLimitValue.HighTemperatureValue, data.readByte());//最高温度值
                this.lowTempPowerBattSerial = RealtimeInfoLimitValue.getLimitValue(RealtimeInfoLimitValue.LowTempPowerBattSerial, data.readByte());//最低温度子系统号
                this.lowTempProbeSerial = RealtimeInfoLimitValue.getLimitValue(RealtimeInfoLimitValue.LowTempProbeSerial, data.readByte());//最低温度探针序号
                this.lowTemperatureValue = RealtimeInfoLimitValue.getLimitValue(RealtimeInfoLimitValue.LowTemperatureValue, data.readByte());//最低温度值
                this.totalVoltage = RealtimeInfoLimitValue.getLimitValue(RealtimeInfoLimitValue.TotalVoltage, data.readWord());//电池系统总电压
                this.totalElectric = RealtimeInfoLimitValue.getLimitValue(RealtimeInfoLimitValue.TotalElectric, data.readWord());//电池系统总电流
                this.SOC = RealtimeInfoLimitValue.getLimitValue(RealtimeInfoLimitValue.SOC, data.readByte());//SOC
                this.dumpEnergy = RealtimeInfoLimitValue.getLimitValue(RealtimeInfoLimitValue.DumpEnergy, data.readWord());//备用电量
                this.lationResistance = RealtimeInfoLimitValue.getLimitValue(RealtimeInfoLimitValue.LationResistance, data.readWord());//绝缘电阻RX
                this.sameHighVolNum = RealtimeInfoLimitValue.getLimitValue(RealtimeInfoLimitValue.sameHighVolNum, data.readByte());//最高电压重复数
                this.sameLowVolNum = RealtimeInfoLimitValue.getLimitValue(RealtimeInfoLimitValue.sameLowVolNum, data.readByte());//最低电压重复数
                this.sameHighProbeNum = RealtimeInfoLimitValue.getLimitValue(RealtimeInfoLimitValue.sameHighProbeNum, data.readByte());//最高温度重复数
                this.sameLowProbeNum = RealtimeInfoLimitValue.getLimitValue(RealtimeInfoLimitValue.sameLowProbeNum, data.readByte());//最低温度重复数
                this.powerBattTemperature = RealtimeInfoLimitValue.getLimitValue(RealtimeInfoLimitValue.PowerBattTemperature, data.readByte());//动力电池极柱高温
            }

            // Alarm section: one flag word and three count bytes, 5 bytes in all. Nothing further
            // is read after the counts, whatever values they hold.
            realtimeID = data.readByte();
            if (realtimeID == RealtimeInfoType.RT_TWARNING) {
                // The flag word is stored whole with no limit lookup; individual bits are not
                // split out here.
                this.alarmFlags = data.readWord();//报警标识
                this.powerBattFaultTotal = RealtimeInfoLimitValue.getLimitValue(RealtimeInfoLimitValue.PowerBattFaultTotal, data.readByte());//电池故障代码总数N1
                this.machineFaultTotal = RealtimeInfoLimitValue.getLimitValue(RealtimeInfoLimitValue.MachineFaultTotal, data.readByte());//电机故障代码总数N2
                this.otherFaultTotal = RealtimeInfoLimitValue.getLimitValue(RealtimeInfoLimitValue.OtherFaultTotal, data.readByte());//其他故障代码总数N3
            }
        }
    }

    /**
     * Declared cell total from the voltage section after its limit lookup. It is not derived from
     * volPackageMap, so the two can disagree.
     */
    private int batteryTotal;
    /**
     * Cell voltages per pack, keyed by limited pack serial in first-arrival order. Empty when the
     * voltage section is absent or reports zero packs.
     */
    private Map<Integer, List<Double>> volPackageMap = new LinkedHashMap<Integer, List<Double>>();
    /**
     * Declared probe total, stored without a limit lookup and not checked against tempPackageMap.
     */
    private int probeTotal;
    /**
     * Probe temperatures per pack, keyed by limited pack serial in first-arrival order. Empty when
     * the temperature section is absent or reports zero packs.
     */
    private Map<Integer, List<Integer>> tempPackageMap = new LinkedHashMap<Integer, List<Integer>>();

    private int gear;//档位信息
    private int accelPedalTravel;//加速踏板行程值
    private int brakePedalTravel;//制动踏板行程值
    /**
     * Never filled by the parsing constructor; only setMotorTorque changes it.
     */
    private int motorTorque;//驱动电机转矩
    private int chargeStatus;//充电状态
    private int machineControlTemperature;//驱动电机控制器温度
    private int machineTurning;//驱动电机转速
    private int machineTemperature;//驱动电机温度
    private int machineVoltage;//电机控制器输入电压
    private int machineElectric;//电机控制器直流母线电流
    private int airconditionerTemperature;//空调温度
    private int cspeed;
    private int mileage;
    private int crc;
    /**
     * Never filled by the parsing constructor; only setHasErrorData changes it.
     */
    private int hasErrorData;
    /**
     * Written by the parsing constructor only when bit 0 of the first time byte is clear, and
     * otherwise only through setErrorTime.
     */
    private long errorTime;

    private int highVolPowerBattSerial;  //最高电压电池子系统号
    private int highVolSingleBattSerial; //最高电压电池单体代号
    private int singleBattHighVolValue;  //电池单体电压最高值
    private int lowVolPowerBattSerial;   //最低电压电池子系统号
    private int lowVolSingleBattSerial;  //最低电压电池单体代号
    private int singleBattLowVolValue;   //电池单体电压最低值
    private int highTempPowerBattSerial; //最高温度子系统号
    private int highTempProbeSerial;     //最高温度探针序号
    private int highTemperatureValue;    //最高温度值
    private int lowTempPowerBattSerial;  //最低温度子系统号
    private int lowTempProbeSerial;      //最低温度探针序号
    private int lowTemperatureValue;     //最低温度值
    private int totalVoltage;           //电池系统总电压
    private int totalElectric;          //电池系统总电流
    private int SOC;// SOC
    private int dumpEnergy;// 备用电量
    private int lationResistance;// 绝缘电阻RX
    private int sameHighVolNum;// 最高电压重复数
    private int sameLowVolNum;// 最低电压重复数
    private int sameHighProbeNum;// 最高温度重复数
    private int sameLowProbeNum;// 最低温度重复数
    private int powerBattTemperature;// 动力电池极柱高温

    private int positionFlags;//定位信息，暂未解析
    private long longitude;//经度
    private long latitude;//纬度
    private int gspeed;//速度
    private int direction;//方向

    private int alarmFlags;//报警标识
    private int powerBattFaultTotal;//电池故障代码总数N1
    private int machineFaultTotal;//电机故障代码总数N2
    private int otherFaultTotal;//其他故障代码总数N3
    /**
     * Only set through setAreaId; it is the one string field that toString prints.
     */
    private String areaId;
    /**
     * Filled from the recogn argument of the parsing constructor; toString leaves it out.
     */
    private String vin;

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public int getMotorTorque() {
        return motorTorque;
    }

    public void setMotorTorque(int motorTorque) {
        this.motorTorque = motorTorque;
    }

    public int getHasErrorData() {
        return hasErrorData;
    }

    public void setHasErrorData(int hasErrorData) {
        this.hasErrorData = hasErrorData;
    }

    public long getErrorTime() {
        return errorTime;
    }

    public void setErrorTime(long errorTime) {
        this.errorTime = errorTime;
    }

    public int getAlarmFlags() {
        return alarmFlags;
    }

    public void setAlarmFlags(int alarmFlags) {
        this.alarmFlags = alarmFlags;
    }

    public int getPowerBattFaultTotal() {
        return powerBattFaultTotal;
    }

    public int getBatteryTotal() {
        return batteryTotal;
    }

    public void setBatteryTotal(int batteryTotal) {
        this.batteryTotal = batteryTotal;
    }

    public int getProbeTotal() {
        return probeTotal;
    }

    public void setProbeTotal(int probeTotal) {
        this.probeTotal = probeTotal;
    }

    /**
     * Returns the map held by this object itself, so changes made by the caller show up in this
     * object and in toString.
     */
    public Map<Integer, List<Double>> getVolPackageMap() {
        return volPackageMap;
    }

    /**
     * Stores the given map reference as is. A null is accepted and then prints as "null" in
     * toString.
     */
    public void setVolPackageMap(Map<Integer, List<Double>> volPackageMap) {
        this.volPackageMap = volPackageMap;
    }

    /**
     * Returns the map held by this object itself, so changes made by the caller show up in this
     * object.
     */
    public Map<Integer, List<Integer>> getTempPackageMap() {
        return tempPackageMap;
    }

    /**
     * Stores the given map reference as is, replacing the one filled during parsing.
     */
    public void setTempPackageMap(Map<Integer, List<Integer>> tempPackageMap) {
        this.tempPackageMap = tempPackageMap;
    }

    public int getGear() {
        return gear;
    }

    public void setGear(int gear) {
        this.gear = gear;
    }

    public int getAccelPedalTravel() {
        return accelPedalTravel;
    }

    public void setAccelPedalTravel(int accelPedalTravel) {
        this.accelPedalTravel = accelPedalTravel;
    }

    public int getBrakePedalTravel() {
        return brakePedalTravel;
    }

    public void setBrakePedalTravel(int brakePedalTravel) {
        this.brakePedalTravel = brakePedalTravel;
    }

    public int getChargeStatus() {
        return chargeStatus;
    }

    public void setChargeStatus(int chargeStatus) {
        this.chargeStatus = chargeStatus;
    }

    public int getMachineControlTemperature() {
        return machineControlTemperature;
    }

    public void setMachineControlTemperature(int machineControlTemperature) {
        this.machineControlTemperature = machineControlTemperature;
    }

    public int getMachineTurning() {
        return machineTurning;
    }

    public void setMachineTurning(int machineTurning) {
        this.machineTurning = machineTurning;
    }

    public int getMachineTemperature() {
        return machineTemperature;
    }

    public void setMachineTemperature(int machineTemperature) {
        this.machineTemperature = machineTemperature;
    }

    public int getMachineVoltage() {
        return machineVoltage;
    }

    public void setMachineVoltage(int machineVoltage) {
        this.machineVoltage = machineVoltage;
    }

    public int getMachineElectric() {
        return machineElectric;
    }

    public void setMachineElectric(int machineElectric) {
        this.machineElectric = machineElectric;
    }

    public int getAirconditionerTemperature() {
        return airconditionerTemperature;
    }

    public void setAirconditionerTemperature(int airconditionerTemperature) {
        this.airconditionerTemperature = airconditionerTemperature;
    }

    public int getCspeed() {
        return cspeed;
    }

    public void setCspeed(int cspeed) {
        this.cspeed = cspeed;
    }

    /**
     * Holds the value after the int cast and the limit lookup, not the raw double word.
     */
    public int getMileage() {
        return mileage;
    }

    public void setMileage(int mileage) {
        this.mileage = mileage;
    }

    /**
     * Returns the crc word exactly as read, never recomputed here.
     */
    public int getCrc() {
        return crc;
    }

    public void setCrc(int crc) {
        this.crc = crc;
    }

    public int getHighVolPowerBattSerial() {
        return highVolPowerBattSerial;
    }

    public void setHighVolPowerBattSerial(int highVolPowerBattSerial) {
        this.highVolPowerBattSerial = highVolPowerBattSerial;
    }

    public int getHighVolSingleBattSerial() {
        return highVolSingleBattSerial;
    }

    public void setHighVolSingleBattSerial(int highVolSingleBattSerial) {
        this.highVolSingleBattSerial = highVolSingleBattSerial;
    }

    public int getSingleBattHighVolValue() {
        return singleBattHighVolValue;
    }

    public void setSingleBattHighVolValue(int singleBattHighVolValue) {
        this.singleBattHighVolValue = singleBattHighVolValue;
    }

    public int getLowVolPowerBattSerial() {
        return lowVolPowerBattSerial;
    }

    public void setLowVolPowerBattSerial(int lowVolPowerBattSerial) {
        this.lowVolPowerBattSerial = lowVolPowerBattSerial;
    }

    public int getLowVolSingleBattSerial() {
        return lowVolSingleBattSerial;
    }

    public void setLowVolSingleBattSerial(int lowVolSingleBattSerial) {
        this.lowVolSingleBattSerial = lowVolSingleBattSerial;
    }

    public int getSingleBattLowVolValue() {
        return singleBattLowVolValue;
    }

    public void setSingleBattLowVolValue(int singleBattLowVolValue) {
        this.singleBattLowVolValue = singleBattLowVolValue;
    }

    public int getHighTempPowerBattSerial() {
        return highTempPowerBattSerial;
    }

    public void setHighTempPowerBattSerial(int highTempPowerBattSerial) {
        this.highTempPowerBattSerial = highTempPowerBattSerial;
    }

    public int getHighTempProbeSerial() {
        return highTempProbeSerial;
    }

    public void setHighTempProbeSerial(int highTempProbeSerial) {
        this.highTempProbeSerial = highTempProbeSerial;
    }

    public int getHighTemperatureValue() {
        return highTemperatureValue;
    }

    public void setHighTemperatureValue(int highTemperatureValue) {
        this.highTemperatureValue = highTemperatureValue;
    }

    public int getLowTempPowerBattSerial() {
        return lowTempPowerBattSerial;
    }

    public void setLowTempPowerBattSerial(int lowTempPowerBattSerial) {
        this.lowTempPowerBattSerial = lowTempPowerBattSerial;
    }

    public int getLowTempProbeSerial() {
        return lowTempProbeSerial;
    }

    public void setLowTempProbeSerial(int lowTempProbeSerial) {
        this.lowTempProbeSerial = lowTempProbeSerial;
    }

    public int getLowTemperatureValue() {
        return lowTemperatureValue;
    }

    public void setLowTemperatureValue(int lowTemperatureValue) {
        this.lowTemperatureValue = lowTemperatureValue;
    }

    public int getTotalVoltage() {
        return totalVoltage;
    }

    public void setTotalVoltage(int totalVoltage) {
        this.totalVoltage = totalVoltage;
    }

    public int getTotalElectric() {
        return totalElectric;
    }

    public void setTotalElectric(int totalElectric) {
        this.totalElectric = totalElectric;
    }

    public int getSOC() {
        return SOC;
    }

    public void setSOC(int SOC) {
        this.SOC = SOC;
    }

    public int getDumpEnergy() {
        return dumpEnergy;
    }

    public void setDumpEnergy(int dumpEnergy) {
        this.dumpEnergy = dumpEnergy;
    }

    public int getLationResistance() {
        return lationResistance;
    }

    public void setLationResistance(int lationResistance) {
        this.lationResistance = lationResistance;
    }

    public int getSameHighVolNum() {
        return sameHighVolNum;
    }

    public void setSameHighVolNum(int sameHighVolNum) {
        this.sameHighVolNum = sameHighVolNum;
    }

    public int getSameLowVolNum() {
        return sameLowVolNum;
    }

    public void setSameLowVolNum(int sameLowVolNum) {
        this.sameLowVolNum = sameLowVolNum;
    }

    public int getSameHighProbeNum() {
        return sameHighProbeNum;
    }

    public void setSameHighProbeNum(int sameHighProbeNum) {
        this.sameHighProbeNum = sameHighProbeNum;
    }

    public int getSameLowProbeNum() {
        return sameLowProbeNum;
    }

    public void setSameLowProbeNum(int sameLowProbeNum) {
        this.sameLowProbeNum = sameLowProbeNum;
    }

    public int getPositionFlags() {
        return positionFlags;
    }

    public void setPositionFlags(int positionFlags) {
        this.positionFlags = positionFlags;
    }

    /**
     * Raw double word from the position section, unscaled.
     */
    public long getLongitude() {
        return longitude;
    }

    public void setLongitude(long longitude) {
        this.longitude = longitude;
    }

    /**
     * Raw double word from the position section, unscaled.
     */
    public long getLatitude() {
        return latitude;
    }

    public void setLatitude(long latitude) {
        this.latitude = latitude;
    }

    public int getGspeed() {
        return gspeed;
    }

    public void setGspeed(int gspeed) {
        this.gspeed = gspeed;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public int getMachineFaultTotal() {
        return machineFaultTotal;
    }

    public void setMachineFaultTotal(int machineFaultTotal) {
        this.machineFaultTotal = machineFaultTotal;
    }

    public int getOtherFaultTotal() {
        return otherFaultTotal;
    }

    public void setOtherFaultTotal(int otherFaultTotal) {
        this.otherFaultTotal = otherFaultTotal;
    }

    public void setPowerBattFaultTotal(int powerBattFaultTotal) {
        this.powerBattFaultTotal = powerBattFaultTotal;
    }

    public int getPowerBattTemperature() {
        return powerBattTemperature;
    }

    public void setPowerBattTemperature(int powerBattTemperature) {
        this.powerBattTemperature = powerBattTemperature;
    }

    /**
     * Returns the recogn string given to the parsing constructor, unless setVin replaced it later.
     */
    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    @Override
    public String toString() {
        // Prints every instance field except createAt and vin. Maps print through their own
        // toString, and only areaId is wrapped in quotes.
        return "TRealTimeInfo{" +
                "batteryTotal=" + batteryTotal +
                ", volPackageMap=" + volPackageMap +
                ", probeTotal=" + probeTotal +
                ", tempPackageMap=" + tempPackageMap +
                ", gear=" + gear +
                ", accelPedalTravel=" + accelPedalTravel +
                ", brakePedalTravel=" + brakePedalTravel +
                ", motorTorque=" + motorTorque +
                ", chargeStatus=" + chargeStatus +
                ", machineControlTemperature=" + machineControlTemperature +
                ", machineTurning=" + machineTurning +
                ", machineTemperature=" + machineTemperature +
                ", machineVoltage=" + machineVoltage +
                ", machineElectric=" + machineElectric +
                ", airconditionerTemperature=" + airconditionerTemperature +
                ", cspeed=" + cspeed +
                ", mileage=" + mileage +
                ", crc=" + crc +
                ", hasErrorData=" + hasErrorData +
                ", errorTime=" + errorTime +
                ", highVolPowerBattSerial=" + highVolPowerBattSerial +
                ", highVolSingleBattSerial=" + highVolSingleBattSerial +
                ", singleBattHighVolValue=" + singleBattHighVolValue +
                ", lowVolPowerBattSerial=" + lowVolPowerBattSerial +
                ", lowVolSingleBattSerial=" + lowVolSingleBattSerial +
                ", singleBattLowVolValue=" + singleBattLowVolValue +
                ", highTempPowerBattSerial=" + highTempPowerBattSerial +
                ", highTempProbeSerial=" + highTempProbeSerial +
                ", highTemperatureValue=" + highTemperatureValue +
                ", lowTempPowerBattSerial=" + lowTempPowerBattSerial +
                ", lowTempProbeSerial=" + lowTempProbeSerial +
                ", lowTemperatureValue=" + lowTemperatureValue +
                ", totalVoltage=" + totalVoltage +
                ", totalElectric=" + totalElectric +
                ", SOC=" + SOC +
                ", dumpEnergy=" + dumpEnergy +
                ", lationResistance=" + lationResistance +
                ", sameHighVolNum=" + sameHighVolNum +
                ", sameLowVolNum=" + sameLowVolNum +
                ", sameHighProbeNum=" + sameHighProbeNum +
                ", sameLowProbeNum=" + sameLowProbeNum +
                ", powerBattTemperature=" + powerBattTemperature +
                ", positionFlags=" + positionFlags +
                ", longitude=" + longitude +
                ", latitude=" + latitude +
                ", gspeed=" + gspeed +
                ", direction=" + direction +
                ", alarmFlags=" + alarmFlags +
                ", powerBattFaultTotal=" + powerBattFaultTotal +
                ", machineFaultTotal=" + machineFaultTotal +
                ", otherFaultTotal=" + otherFaultTotal +
                ", areaId='" + areaId + '\'' +
                '}';
    }
}
