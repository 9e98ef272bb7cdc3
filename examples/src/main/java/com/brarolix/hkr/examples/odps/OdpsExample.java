/*
 * Writes test vehicle records through the single and batch DataHub writers, adds a partition named
 * after the first VIN and checks whether two tables exist. HTTP traffic goes through the proxy
 * given as host:port in the first argument. Every later argument is a VIN, and at least one is
 * required, since records.get(0) and args[1] are read directly.
 */
package com.brarolix.hkr.examples.odps;

import com.brarolix.hkr.bigdata.intest.domain.RecordSchema;
import com.brarolix.hkr.bigdata.intest.writer.CreatePartition;
import com.brarolix.hkr.bigdata.intest.writer.DataHubBatchWriter;
import com.brarolix.hkr.bigdata.intest.writer.DataHubWriter;
import com.brarolix.hkr.util.JsonTool;

import java.util.ArrayList;
import java.util.List;

/**
 * 007: write records through DataHub, create a partition, check a table. ODPS and DataHub are reached through the
 * HTTP proxy given (the stand-in), since 007 names their endpoints.
 * Arguments: proxyHost:proxyPort vin [vin ...]
 */
public class OdpsExample {

    public static void main(String[] args) throws Exception {
        // Without a colon in the first argument, split yields one element and reading the port
        // index throws before anything is sent.
        System.setProperty("http.proxyHost", args[0].split(":")[0]);
        System.setProperty("http.proxyPort", args[0].split(":")[1]);
        List<RecordSchema> records = new ArrayList<>();
        for (int i = 1; i < args.length; i++) {
            // Each VIN gets two records, soc 50 then 60, so VINs A and B give A/50, A/60, B/50 and
            // B/60, four records in all.
            for (int soc = 50; soc <= 60; soc += 10) {
                RecordSchema record = JsonTool.jsonToBean("{\"vin\":\"" + args[i] + "\",\"soc\":" + soc
                        + ",\"speed\":12.5,\"directionStr\":\"东北\"}", RecordSchema.class);
                record.setCreateAt(System.currentTimeMillis());
                records.add(record);
            }
        }
        new DataHubWriter().writer(records.get(0));
        System.out.println("DataHubWriter.writer: one record of " + records.get(0).getVin());
        new DataHubBatchWriter().batchWriter(records);
        System.out.println("DataHubBatchWriter.batchWriter: " + records.size() + " records, grouped by VIN");
        new CreatePartition().createPartitons("'" + args[1] + "-extra'");
        System.out.println("CreatePartition.createPartitons: pt='" + args[1] + "-extra'");
        System.out.println("existTable data_db11_reach: " + new DataHubWriter().existTable("data_db11_reach")
                + ", another_table: " + new DataHubWriter().existTable("another_table"));
    }
}
