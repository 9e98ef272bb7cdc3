package com.brarolix.hkr.intest.socket.dao.jpa;

import com.brarolix.hkr.intest.socket.dao.jpa.entity.MsgRealtimedataEntity;

import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

/**
 * 实时数据
 */
@Repository
public interface MsgRealTimeDataDao extends PagingAndSortingRepository<MsgRealtimedataEntity, Long> {
}
