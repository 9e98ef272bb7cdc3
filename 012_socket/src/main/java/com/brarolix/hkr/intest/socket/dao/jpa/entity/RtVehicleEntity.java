/*
 * JPA entity that maps rows of the rt_vehicle table to a BigInteger id and a VIN, exposed through
 * getters only.
 */
package com.brarolix.hkr.intest.socket.dao.jpa.entity;

import java.math.BigInteger;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 车辆基本信息
 */
@Entity
@Table(name = "rt_vehicle")
public class RtVehicleEntity {

    @Id
    private BigInteger vehicleId;

    private String vin;

    public BigInteger getVehicleId() {
        return vehicleId;
    }

    public String getVin() {
        return vin;
    }
}
