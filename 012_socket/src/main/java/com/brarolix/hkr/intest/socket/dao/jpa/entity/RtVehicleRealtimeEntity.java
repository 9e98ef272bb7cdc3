/*
 * A JPA entity mapped to the rt_vehicle_realtime table. This class lets callers read id and
 * vehicleId, and power is the only field it lets them change.
 */
package com.brarolix.hkr.intest.socket.dao.jpa.entity;

import java.math.BigInteger;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 车辆实时信息
 */
@Entity
@Table(name = "rt_vehicle_realtime")
public class RtVehicleRealtimeEntity {

    @Id
    private BigInteger id;

    private BigInteger vehicleId;

    private String power;

    public BigInteger getId() {
        return id;
    }

    public BigInteger getVehicleId() {
        return vehicleId;
    }

    public void setPower(String power) {
        this.power = power;
    }
}
