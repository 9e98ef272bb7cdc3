/*
 * Spring Data repository for RtVehicleRealtimeEntity rows keyed by BigInteger, adding a lookup by
 * the owning vehicle's id.
 */
package com.brarolix.hkr.intest.socket.dao.jpa;

import com.brarolix.hkr.intest.socket.dao.jpa.entity.RtVehicleRealtimeEntity;

import java.math.BigInteger;

import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

/**
 * 实时车辆信息
 */
@Repository
public interface RtVehicleRealtimeDao extends PagingAndSortingRepository<RtVehicleRealtimeEntity,BigInteger> {
    /**
     * Derived query on vehicleId; updateDB passes in the id it found through
     * RtVehicleDao.findByVin.
     */
    RtVehicleRealtimeEntity findByVehicleId(BigInteger vehicleId);
}
