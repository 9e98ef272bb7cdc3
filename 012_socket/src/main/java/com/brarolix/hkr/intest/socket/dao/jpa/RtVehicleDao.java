/*
 * Spring Data repository for RtVehicleEntity rows keyed by BigInteger, with one lookup by VIN.
 */
package com.brarolix.hkr.intest.socket.dao.jpa;

import com.brarolix.hkr.intest.socket.dao.jpa.entity.RtVehicleEntity;

import java.math.BigInteger;

import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

/**
 * 车辆基本信息
 */
@Repository
public interface RtVehicleDao extends PagingAndSortingRepository<RtVehicleEntity, BigInteger> {
    /**
     * Spring Data derives this query from the method name; it returns null when no row matches.
     */
    RtVehicleEntity findByVin(String vin);
}
