/*
 * Stores values in the Redis cache bean qualified koraCacheKeyType. It also parses JSON strings
 * into RecordSchema objects and hands them to DataHub writers, either one record or a whole batch.
 * The four writer exceptions caught below are printed and not rethrown, so the caller goes on.
 */
package com.brarolix.hkr.intest.datacopy.service;

import com.aliyun.odps.OdpsException;
import com.brarolix.hkr.bigdata.intest.domain.RecordSchema;
import com.brarolix.hkr.bigdata.intest.writer.DataHubBatchWriter;
import com.brarolix.hkr.bigdata.intest.writer.DataHubWriter;
import com.brarolix.hkr.intest.datacopy.Write;
import com.brarolix.hkr.util.JsonTool;
import com.brarolix.hkr.util.redis.CacheKey;
import com.brarolix.hkr.util.redis.HkrRedisCache;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service
public class WriteImpl implements Write {
    private static final Logger log = LoggerFactory.getLogger(CopyServer.class);

    @Autowired
    @Qualifier("koraCacheKeyType")
    private HkrRedisCache cacheWrite;

    public void set(String key,String jsonVal){
        log.info("set-->key:{} val:{}",key,jsonVal);
        // The JSON string is stored as-is under a CacheKey built from the same key name.
        cacheWrite.setObject(new CacheKey(key), jsonVal);

    }

    public void uploadAliOdps(String jsonVal) {
        // A new writer is built on every call, and nothing is kept between uploads.
        DataHubWriter dataHubWriter = new DataHubWriter();
        // Parsing sits outside the try, so parse errors reach the caller. Unlike the batch path,
        // no creation time is set.
        RecordSchema schema = JsonTool.jsonToBean(jsonVal, RecordSchema.class);
        try {
            log.info("upload data ....... ");
            dataHubWriter.writer(schema);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (OdpsException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void uploadAliOdpsList(List<String> jsons){
        log.info("uploadAliOdpsList-->dataSize:{}",jsons.size());
        List<RecordSchema> recordlist = new ArrayList<>();
        // A parse error on any element ends the method before anything is written, and it
        // propagates to the caller.
        for (String json:jsons) {
            RecordSchema schema = JsonTool.jsonToBean(json, RecordSchema.class);
            // Stamps each record with the current epoch milliseconds as it is parsed, so records
            // in one batch may differ by a few milliseconds.
            schema.setCreateAt(System.currentTimeMillis());
            recordlist.add(schema);
        }
        DataHubBatchWriter dataHubWriter = new DataHubBatchWriter();
        try {
            // The whole list goes to a single batchWriter call, even when it is empty.
            dataHubWriter.batchWriter(recordlist);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (OdpsException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
