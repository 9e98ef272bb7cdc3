/*
 * Drives DataHubBatchWriter, DataHubWriter and CreatePartition against an OdpsDataHubService
 * started in this JVM. The writers reach that service because the standard http.proxyHost and
 * http.proxyPort properties point at it. The service is given one table with seven typed columns.
 * The tests read back the partitions and records it received to check grouping by VIN, the
 * conversion of each column to its type, and that an earlier batch is not written twice. The
 * service and proxy properties are shared by both tests and are removed only after the last one.
 */
package com.brarolix.hkr.bigdata.intest.writer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brarolix.hkr.bigdata.intest.domain.RecordSchema;
import com.brarolix.hkr.stubs.hosts.OdpsDataHubService;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * 007's writers against the ODPS/DataHub stand-in, reached as the JVM's HTTP proxy.
 */
class DataHubBatchWriterTest {

    private static OdpsDataHubService odps;

    @BeforeAll
    static void start() throws Exception {
        // Port 0 is passed and the real port is read back with getPort, so the proxy port can only
        // be set after start has returned.
        odps = new OdpsDataHubService(0, "hkrgo_car_db11", "data_db11_reach",
                "vin:string,createat:bigint,longitude:double,latitude:double,mileage:decimal,directionstr:datetime,chargestatus:boolean")
                .start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(odps.getPort()));
    }

    @AfterAll
    static void stop() throws Exception {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        odps.close();
    }

    /**
     * Builds the record from JSON that has no latitude and a chargeStatus of 3, so every record
     * carries one missing value and one value that is not a boolean.
     */
    private static RecordSchema record(String vin, double longitude) {
        return new Gson().fromJson("{\"vin\":\"" + vin + "\",\"longitude\":" + longitude
                + ",\"mileage\":12345.6,\"directionStr\":\"2026-12-10 15:30:00\",\"chargeStatus\":3}", RecordSchema.class);
    }

    @Test
    void recordsAreGroupedByVinAndMappedToTheColumnTypes() throws Exception {
        RecordSchema first = record("VINA", 116.1);
        // Only this record gets a createAt, which is how it is picked out of the received records
        // further down.
        first.setCreateAt(1700000000000L);
        DataHubBatchWriter batchWriter = new DataHubBatchWriter();
        batchWriter.batchWriter(Arrays.asList(first, record("VINB", 121.5), record("VINA", 116.2)));

        // Partitions are reported with the VIN in single quotes, while each record's own partition
        // field has no quotes, as the loop below checks.
        assertTrue(odps.getPartitions().containsAll(Arrays.asList("pt='VINA'", "pt='VINB'")));
        List<Map<String, Object>> records = odps.getRecords();
        assertEquals(3, records.size());
        for (Map<String, Object> record : records) {
            assertEquals("pt=" + record.get("vin"), record.get("partition"));
        }
        Map<String, Object> mapped = records.stream().filter(r -> Long.valueOf(1700000000000L).equals(r.get("createat")))
                .findFirst().get();
        assertEquals(116.1, mapped.get("longitude"));
        assertNull(mapped.get("latitude"), "empty value skipped");
        assertEquals(new BigDecimal("12345.6"), mapped.get("mileage"));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2026-12-10 15:30:00"), mapped.get("directionstr"));
        assertNull(mapped.get("chargestatus"), "3 is neither true nor false");

        new DataHubWriter().writer(record("VINC", 100.0));
        assertTrue(odps.getPartitions().contains("pt='VINC'"));
        assertEquals(4, odps.getRecords().size());
        assertEquals(new HashSet<>(Arrays.asList("pt=VINA", "pt=VINB", "pt=VINC")),
                new HashSet<>(Arrays.asList(records.stream().map(r -> (String) r.get("partition")).toArray(String[]::new))));

        // A second call with one record must raise the total from 4 to 5, so the writer does not
        // send the first batch again.
        batchWriter.batchWriter(Arrays.asList(record("VINB", 121.6)));
        assertEquals(5, odps.getRecords().size(), "the earlier batch is not written again");
    }

    @Test
    void tableExistenceAndPartitionCreation() throws Exception {
        // existTable is true only for the table name the service was created with.
        assertTrue(new DataHubWriter().existTable("data_db11_reach"));
        assertFalse(new DataHubWriter().existTable("another_table"));
        // The partition value is passed already quoted and is reported back as pt='VIND'.
        new CreatePartition().createPartitons("'VIND'");
        assertTrue(odps.getPartitions().contains("pt='VIND'"));
    }
}
