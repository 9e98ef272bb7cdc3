/*
 * Describes one vehicle: its identifiers, device ids, factory date and fault type, with links to
 * its live state (RtVehicleRealtime) and its model (RtVehicleMode). vehicleModeId is stored apart
 * from the rtVehicleMode object, and no setter keeps the two in step. The status helpers read the
 * linked realtime record, so that record must be attached before they are called.
 */
package com.brarolix.hkr.domain.vehicle;

import com.brarolix.hkr.domain.Base;
import com.brarolix.hkr.util.ValidateUtil;

import java.math.BigInteger;
import java.util.Date;

public class RtVehicle extends Base {

    private static final long serialVersionUID = 6598732066988150400L;

    private BigInteger vehicleId;
    private String vin;
    private String engineNo;
    private String vno;
    private String evdevId;           // 设备ID
    private String devId;
    private Date factoryTime;
    private RtVehicleRealtime rtVehicleRealtime;
    private RtVehicleMode rtVehicleMode;
    private Integer vehicleModeId;
    private Integer faultType; // 故障类型

    public String getEngineNo() {
        return engineNo;
    }

    /**
     * Returns this so calls can be chained; the other setters return void.
     */
    public RtVehicle setEngineNo(String engineNo) {
        this.engineNo = engineNo;
        return this;
    }

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public RtVehicleRealtime getRtVehicleRealtime() {
        return rtVehicleRealtime;
    }

    /**
     * Does not set the back reference RtVehicleRealtime.rtVehicle, so each side of the link is
     * assigned separately.
     */
    public void setRtVehicleRealtime(RtVehicleRealtime rtVehicleRealtime) {
        this.rtVehicleRealtime = rtVehicleRealtime;
    }

    public RtVehicleMode getRtVehicleMode() {
        return rtVehicleMode;
    }

    public void setRtVehicleMode(RtVehicleMode rtVehicleMode) {
        this.rtVehicleMode = rtVehicleMode;
    }

    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public Date getFactoryTime() {
        return factoryTime;
    }

    public void setFactoryTime(Date factoryTime) {
        this.factoryTime = factoryTime;
    }

    public BigInteger getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(BigInteger vehicleId) {
        this.vehicleId = vehicleId;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getVno() {
        return vno;
    }

    public void setVno(String vno) {
        this.vno = vno;
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public String getEvdevId() {
        return evdevId;
    }

    public void setEvdevId(String evdevId) {
        this.evdevId = evdevId;
    }

    public Integer getFaultType() {
        return faultType;
    }

    public void setFaultType(Integer faultType) {
        this.faultType = faultType;
    }

    public Integer getVehicleModeId() {
        return vehicleModeId;
    }

    public void setVehicleModeId(Integer vehicleModeId) {
        this.vehicleModeId = vehicleModeId;
    }

    /**
     * Any status other than BERTH (8) counts as true, so MAINTENANCE (1) and DRIVING (4) return
     * true as well as BOOKED (2). This needs a non-null realtime record and a non-null status,
     * because the Integer is unboxed for the comparison.
     */
    public boolean isAppointmented() {
        return this.getRtVehicleRealtime().getVehicleStatus() != RtVehicleRealtime.VehicleStatus.BERTH.getCode();
    }

    /**
     * For the same record this is the exact opposite of isAppointmented: status 8 gives true here
     * and false there.
     */
    public boolean isIdle() {
        return this.getRtVehicleRealtime().getVehicleStatus() == RtVehicleRealtime.VehicleStatus.BERTH.getCode();
    }

    /**
     * Negates ValidateUtil.checkBlank applied to devId; evdevId is not consulted.
     */
    public boolean hasDevid() {
        return !ValidateUtil.checkBlank(this.getDevId());
    }
}
