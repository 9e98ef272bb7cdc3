/*
 * Consumes real-time vehicle records from a JMS queue, saving each as a database row and, if it
 * passes a validity check, as a JSON value in Redis. receiveQueue turns the JSON text into a typed
 * TRealTimeInfo. save maps that onto a new MsgRealtimedataEntity and persists it. updateRedis
 * copies the persisted entity into an RdsVehicleRealtime and writes it under a key built from the
 * VIN. save must run before updateRedis, because the Redis copy is taken from the entity the
 * repository returns.
 */
package com.brarolix.hkr.intest.socket.activemq;

import com.google.gson.internal.LinkedTreeMap;
import com.brarolix.hkr.intest.bean.db11.TRealTimeInfo;
import com.brarolix.hkr.intest.bean.parser.Message;
import com.brarolix.hkr.intest.socket.dao.jpa.MsgRealTimeDataDao;
import com.brarolix.hkr.intest.socket.dao.jpa.RtVehicleDao;
import com.brarolix.hkr.intest.socket.dao.jpa.RtVehicleRealtimeDao;
import com.brarolix.hkr.intest.socket.dao.jpa.entity.MsgRealtimedataEntity;
import com.brarolix.hkr.intest.socket.dao.jpa.entity.RtVehicleEntity;
import com.brarolix.hkr.intest.socket.dao.jpa.entity.RtVehicleRealtimeEntity;
import com.brarolix.hkr.intest.socket.dao.redis.CacheKey;
import com.brarolix.hkr.intest.socket.dao.redis.KoraCache;
import com.brarolix.hkr.intest.socket.dao.redis.entity.RdsVehicleRealtime;
import com.brarolix.hkr.util.JsonTool;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jms.annotation.JmsListener;
import org.springframework.stereotype.Component;

/**
 * 消息队列的消费
 */
@Component
public class Consumer {

    private static final Logger log = LoggerFactory.getLogger(Consumer.class);

    @Autowired
    private KoraCache koraCache;

    @Autowired
    private MsgRealTimeDataDao msgRealTimeDataDao;
    /**
     * Used only by updateDB, which first resolves a VIN to a vehicle id.
     */
    @Autowired
    private RtVehicleDao rtVehicleDao;
    @Autowired
    private RtVehicleRealtimeDao rtVehicleRealtimeDao;

    /**
     * Holds the entity built by the latest save call. save overwrites it each time and returns it,
     * and receiveQueue works from that return value.
     */
    private MsgRealtimedataEntity msgRealtimedataEntity;

    /**
     * Each message must be the JSON text of a Message whose body is a JSON object holding one
     * real-time record.
     */
    @JmsListener(destination = "kora.sssj.queue")
    public void receiveQueue(String msg) {

        Message message = JsonTool.jsonToBean(msg, Message.class);

        // The body is untyped, so it arrives as the generic map Gson builds for a JSON object, and
        // the cast needs exactly that. Writing the map back to JSON and parsing it as
        // TRealTimeInfo turns it into a typed bean.
        LinkedTreeMap bodyBeanMap = (LinkedTreeMap) message.getBodyBean();
        String bodyJson = JsonTool.objectToJson(bodyBeanMap);
        TRealTimeInfo bodyBean = JsonTool.jsonToBean(bodyJson, TRealTimeInfo.class);

        // updateRedis copies from the saved entity, which carries the generated id, so this order
        // must be kept.
        MsgRealtimedataEntity entity = save(bodyBean);
        updateRedis(entity);

    }

    /**
     * 更新Redis
     * @param entity
     */
    private void updateRedis(MsgRealtimedataEntity entity) {

        RdsVehicleRealtime rdsVehicleRealtime = new RdsVehicleRealtime();
        // copyProperties reads the source through its getters. Properties whose getters convert
        // the stored value are therefore copied in converted form: a stored speed of 600 is read
        // as 60.0, and a stored machineTemperature of 65 as 25.
        BeanUtils.copyProperties(entity,rdsVehicleRealtime);
        // A record that fails checkDataValid is only logged, and the cache is not touched.
        if(rdsVehicleRealtime.checkDataValid()){
            redis1(rdsVehicleRealtime);
        }else {
            log.info("无效数据不更新Redis");
            log.info(rdsVehicleRealtime.toJson());
        }

    }
    private void redis1(RdsVehicleRealtime rdsVehicleRealtime){
        // The key combines type C05 with the record's VIN.
        CacheKey key  = new CacheKey(CacheKey.Type.C05, rdsVehicleRealtime.getVin());
        koraCache.set(key, rdsVehicleRealtime.toJson());
        log.info("Redis1 更新成功");
        log.info("key:[{}]",key.getTrueKey());
        log.info("val:[{}]",rdsVehicleRealtime.toJson());


    }

    /**
     * Copies each TRealTimeInfo field onto a fresh entity through the chained setters, several of
     * which convert as they store. It then persists the entity and returns the repository's
     * result.
     */
    private MsgRealtimedataEntity save(TRealTimeInfo bodyBean) {
        //更新数据库库
        //一、更新Msg 信息
        msgRealtimedataEntity = new MsgRealtimedataEntity();
        // Latitude and longitude are boxed as Long so that the Long overloads run and divide by
        // 1,000,000: 30123456 becomes 30.123456. setSoc scales SOC by 0.4. volPackages is the
        // entry count of the temperature package map, which must not be null.
        msgRealtimedataEntity
                .setVin(bodyBean.getVin())
                .setSoc(bodyBean.getSOC())
                .setLatitude(Long.valueOf(bodyBean.getLatitude()))
                .setLongitude(Long.valueOf(bodyBean.getLongitude()))
                .setMileage(bodyBean.getMileage())
                .setDirection(bodyBean.getDirection())
                .setSpeed(bodyBean.getCspeed())
                .setBatteryTotal(bodyBean.getBatteryTotal())
                .setVolPackages(bodyBean.getTempPackageMap().size())
                .setProbeTotal(bodyBean.getProbeTotal())
                .setGear(bodyBean.getGear())
                .setAccelPedalTravel(bodyBean.getAccelPedalTravel())
                .setBrakePedalTravel(bodyBean.getBrakePedalTravel())
                .setChargeStatus(bodyBean.getChargeStatus())
                .setMachineControlTemperature(bodyBean.getMachineControlTemperature())
                .setMachineTurning(bodyBean.getMachineTurning())
                .setMachineTemperature(bodyBean.getMachineTemperature())
                .setMachineVoltage(bodyBean.getMachineVoltage())
                .setMachineElectric(bodyBean.getMachineElectric())
                .setAirconditionerTemperature(bodyBean.getAirconditionerTemperature())
                .setCrc(bodyBean.getCrc())
                .setHasErrorData(bodyBean.getHasErrorData())
                .setErrorTime(bodyBean.getErrorTime())
                .setHighVolPowerBattSerial(bodyBean.getHighVolPowerBattSerial())
                .setHighVolSingleBattSerial(bodyBean.getHighVolSingleBattSerial())
                .setSingleBattHighVolValue(bodyBean.getSingleBattHighVolValue())
                .setLowVolPowerBattSerial(bodyBean.getLowVolPowerBattSerial())
                .setLowVolSingleBattSerial(bodyBean.getLowVolSingleBattSerial())
                .setSingleBattLowVolValue(bodyBean.getSingleBattLowVolValue())
                .setHighTempPowerBattSerial(bodyBean.getHighTempPowerBattSerial())
                .setHighTempProbeSerial(bodyBean.getHighTempProbeSerial())
                .setHighTemperatureValue(bodyBean.getHighTemperatureValue())
                .setLowTempPowerBattSerial(bodyBean.getLowTempPowerBattSerial())
                .setLowTempProbeSerial(bodyBean.getLowTempProbeSerial())
                .setLowTemperatureValue(bodyBean.getLowTemperatureValue())
                .setTotalVoltage(bodyBean.getTotalVoltage())
                .setTotalElectric(bodyBean.getTotalElectric())
                .setDumpEnergy(bodyBean.getDumpEnergy())
                .setLationResistance(bodyBean.getLationResistance())
                .setSameHighVolNum(bodyBean.getSameHighVolNum())
                .setSameLowVolNum(bodyBean.getSameLowVolNum())
                .setSameHighProbeNum(bodyBean.getSameHighProbeNum())
                .setSameLowProbeNum(bodyBean.getSameLowProbeNum())
                .setPositionFlags(bodyBean.getPositionFlags())
                .setAlarmFlags(bodyBean.getAlarmFlags())
                .setPowerBattFaultTotal(bodyBean.getPowerBattFaultTotal())
                .setMachineFaultTotal(bodyBean.getMachineFaultTotal())
                .setOtherFaultTotal(bodyBean.getOtherFaultTotal())
                .setCreateAt(bodyBean.getCreateAt());

        // The instance returned by save is kept, because it carries the generated id that is
        // logged and then copied to Redis.
        msgRealtimedataEntity = msgRealTimeDataDao.save(msgRealtimedataEntity);
        log.info("Save MsgRealtimedataEntity OK");
        log.info("id{} VIN:{} : ",msgRealtimedataEntity.getId(),bodyBean.getVin());
        return msgRealtimedataEntity;
    }

    /**
     * Finds the vehicle by VIN, then its realtime row by vehicle id, and stores SOC as text in
     * power. Both rows must exist, since each lookup result is used directly. The SOC here is the
     * raw bodyBean value rather than the 0.4-scaled one, so 250 is stored as "250".
     */
    private void updateDB(TRealTimeInfo bodyBean) {
        //二、更新 RT_VEHICLE_REALTIME 表
        RtVehicleEntity rtVehicleEntity = rtVehicleDao.findByVin(bodyBean.getVin());
        //更新 RT_VEHICLE_REALTIME
        RtVehicleRealtimeEntity rtVehicleRealtimeEntity =
                rtVehicleRealtimeDao.findByVehicleId(rtVehicleEntity.getVehicleId());
        rtVehicleRealtimeEntity.setPower(String.valueOf(bodyBean.getSOC()));
        rtVehicleRealtimeDao.save(rtVehicleRealtimeEntity);
        log.info("updateDB RtVehicleRealtimeEntity OK!! id:{}",rtVehicleRealtimeEntity.getId());
    }

}
