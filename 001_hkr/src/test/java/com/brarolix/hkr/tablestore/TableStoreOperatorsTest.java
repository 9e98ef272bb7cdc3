/*
 * Exercises the TableStore table, row, batch and async batch operators against one in-process
 * TableStoreService, and also the proxy settings of TableStoreConfig. A Spring context is built
 * once per class: it scans the operator package and injects the service's sync and async clients,
 * and start creates the vehicle table before any test runs. All tests share that table and the
 * service's call counters. Each test therefore uses its own vin values (CURD1/CURD2, BATCH, ASYNC)
 * and measures calls as the difference from a count read just before acting.
 */
package com.brarolix.hkr.tablestore;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alicloud.openservices.tablestore.AsyncClientInterface;
import com.alicloud.openservices.tablestore.ClientConfiguration;
import com.alicloud.openservices.tablestore.SyncClientInterface;
import com.alicloud.openservices.tablestore.TableStoreException;
import com.alicloud.openservices.tablestore.model.PrimaryKeyType;
import com.alicloud.openservices.tablestore.model.PrimaryKeyValue;
import com.brarolix.hkr.exception.HkrServerException;
import com.brarolix.hkr.stubs.hosts.TableStoreService;
import com.brarolix.hkr.tablestore.config.TableStoreConfig;
import com.brarolix.hkr.tablestore.config.TableStoreProperties;
import com.brarolix.hkr.tablestore.definition.TableDefinition;
import com.brarolix.hkr.tablestore.definition.TableModifyDefinition;
import com.brarolix.hkr.tablestore.operator.persistence.AsyncBatchOperator;
import com.brarolix.hkr.tablestore.operator.persistence.SyncBatchOperator;
import com.brarolix.hkr.tablestore.operator.persistence.SyncCurdOperator;
import com.brarolix.hkr.tablestore.operator.table.SyncTableOperator;
import com.brarolix.hkr.tablestore.record.TablePK;
import com.brarolix.hkr.tablestore.record.TableRecord;
import com.brarolix.hkr.tablestore.record.TableUpdateRecord;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.annotation.Bean;

/**
 * 001's operators as a host joins them, on the in-memory TableStore stand-in.
 */
class TableStoreOperatorsTest {

    /**
     * Static, so the Clients beans, the counters the tests read and the table created in start all
     * belong to one server for the whole class.
     */
    private static final TableStoreService TABLE_STORE = new TableStoreService(100);
    private static AnnotationConfigApplicationContext context;

    static class Clients {
        @Bean
        SyncClientInterface syncClient() {
            return TABLE_STORE.syncClient();
        }

        @Bean
        AsyncClientInterface asyncClient() {
            return TABLE_STORE.asyncClient();
        }
    }

    @BeforeAll
    static void start() {
        context = new AnnotationConfigApplicationContext();
        context.register(Clients.class);
        // The scan must come before refresh; the operator beans are found here and receive the two
        // clients above.
        context.scan("com.brarolix.hkr.tablestore.operator");
        context.refresh();
        // A time to live of -1 and one version, as the first test reads back; the key order vin
        // then ts is the order every TablePK below must follow.
        TableDefinition definition = new TableDefinition("vehicle", -1, 1);
        definition.addPrimaryKey("vin", PrimaryKeyType.STRING);
        definition.addPrimaryKey("ts", PrimaryKeyType.INTEGER);
        context.getBean(SyncTableOperator.class).createTable(definition);
    }

    @AfterAll
    static void stop() {
        context.close();
    }

    /**
     * Builds a full key in the declared order; for example, the row at ("BATCH", 449) is addressed
     * as pk("BATCH", 449).
     */
    static TablePK pk(String vin, long ts) {
        TablePK pk = new TablePK("vehicle");
        pk.addPrimaryKey("vin", vin);
        pk.addPrimaryKey("ts", ts);
        return pk;
    }

    /**
     * Every row carries a long soc and the same city, so a test can check both column selection
     * (city absent) and column deletion.
     */
    static TableRecord record(String vin, long ts, long soc) {
        TableRecord record = new TableRecord("vehicle");
        record.getTablePK().addPrimaryKey("vin", vin);
        record.getTablePK().addPrimaryKey("ts", ts);
        record.addColumn("soc", soc);
        record.addColumn("city", "110100");
        return record;
    }

    /** A row of a table the server does not hold: the server refuses it. */
    static TableRecord refused() {
        // Only one key part and a table that is never created, so the server rejects any write
        // that contains this row.
        TableRecord record = new TableRecord("missing");
        record.getTablePK().addPrimaryKey("vin", "LOST");
        return record;
    }

    @Test
    void tablesAreCreatedListedDescribedAndModified() {
        SyncTableOperator tables = context.getBean(SyncTableOperator.class);
        assertTrue(tables.getTableNames().contains("vehicle"));
        TableDefinition described = tables.describeTable("vehicle");
        assertEquals(-1, described.getModifyDefinition().getTableOptions().getTimeToLive());
        assertEquals(1, described.getModifyDefinition().getTableOptions().getMaxVersions());
        assertEquals("vin", described.getTablePKDefinitions().get(0).getKeyName());
        assertEquals(PrimaryKeyType.INTEGER, described.getTablePKDefinitions().get(1).getKeyType());

        // The new time to live is read back at once, and it stays in force for the later tests
        // because the table is shared.
        tables.modifyTable(new TableModifyDefinition("vehicle", 86400, 1));
        assertEquals(86400, tables.describeTable("vehicle").getModifyDefinition().getTableOptions().getTimeToLive());
        // A definition without primary keys and a blank table name are both refused with
        // HkrServerException rather than the client's own exception.
        assertThrows(HkrServerException.class, () -> tables.createTable(new TableDefinition("nokeys")));
        assertThrows(HkrServerException.class, () -> tables.describeTable(""));
    }

    @Test
    void rowsAreCreatedFoundUpdatedSavedAndDeleted() {
        SyncCurdOperator curd = context.getBean(SyncCurdOperator.class);
        curd.create(record("CURD1", 1, 80));
        // Values come back as strings, so the long 80 written by record reads as "80", and the key
        // column vin is part of the returned map.
        Map<String, Object> found = curd.findOne(pk("CURD1", 1)).getRecord();
        assertEquals("CURD1", found.get("vin"));
        assertEquals("80", found.get("soc"));
        // Asking only for soc leaves city out of the returned map.
        Map<String, Object> chosen = curd.findOne(pk("CURD1", 1), Collections.singletonList("soc")).getRecord();
        assertEquals("80", chosen.get("soc"));
        assertFalse(chosen.containsKey("city"));

        TableUpdateRecord update = new TableUpdateRecord("vehicle");
        update.getTablePK().addPrimaryKey("vin", "CURD1");
        update.getTablePK().addPrimaryKey("ts", 1L);
        update.addColumn("soc", 60);
        // One update both overwrites soc and removes city.
        update.addDelColumn("city");
        curd.update(update);
        found = curd.findOne(pk("CURD1", 1)).getRecord();
        assertEquals("60", found.get("soc"));
        assertFalse(found.containsKey("city"));

        TableUpdateRecord missing = new TableUpdateRecord("vehicle");
        missing.getTablePK().addPrimaryKey("vin", "CURD2");
        missing.getTablePK().addPrimaryKey("ts", 1L);
        missing.addColumn("soc", 10);
        // update does not create rows: for an absent key the server's condition check fails, and
        // the TableStoreException reaches the caller unwrapped with error code
        // OTSConditionCheckFail.
        TableStoreException refused = assertThrows(TableStoreException.class, () -> curd.update(missing));
        assertEquals("OTSConditionCheckFail", refused.getErrorCode());
        // A missing row yields a record without vin rather than a null record, which is also how
        // the deletion is checked below.
        assertNull(curd.findOne(pk("CURD2", 1)).getRecord().get("vin"), "not created by update");
        // save, unlike update, writes the row even though it did not exist, so soc then reads
        // "10".
        curd.save(missing);
        assertEquals("10", curd.findOne(pk("CURD2", 1)).getRecord().get("soc"));

        curd.delete(pk("CURD1", 1));
        assertNull(curd.findOne(pk("CURD1", 1)).getRecord().get("vin"));
        // A key with no parts is refused with HkrServerException.
        assertThrows(HkrServerException.class, () -> curd.delete(new TablePK("vehicle")));
    }

    @Test
    void batchesAreWrittenInGroupsAndRangesReadPageByPage() {
        SyncBatchOperator batch = context.getBean(SyncBatchOperator.class);
        List<TableRecord> records = new ArrayList<>();
        for (int i = 0; i < 450; i++) {
            records.add(record("BATCH", i, i % 100));
        }
        // This 451st entry has no key at all. The count below still comes to three calls: the
        // message counts the 450 keyed rows as 200 + 200 + 50, and ceil(451 / 200) is also 3.
        records.add(new TableRecord("vehicle"));
        int writes = TABLE_STORE.calls("batchWriteRow");
        batch.createRows(records);
        assertEquals(writes + 3, TABLE_STORE.calls("batchWriteRow"), "200 + 200 + 50");

        // Results follow the request order: index 1 is ts 449, whose soc is 449 % 100 = 49.
        List<TableRecord> got = batch.getRows(Arrays.asList(pk("BATCH", 5), pk("BATCH", 449)), Collections.singletonList("soc"));
        assertEquals("49", got.get(1).getRecord().get("soc"));

        int ranges = TABLE_STORE.calls("getRange");
        TablePK start = new TablePK("vehicle");
        start.addPrimaryKey("vin", "BATCH");
        // INF_MIN and INF_MAX on ts make the range cover every BATCH row whatever its ts.
        start.addPrimaryKey("ts", PrimaryKeyValue.INF_MIN);
        TablePK end = new TablePK("vehicle");
        end.addPrimaryKey("vin", "BATCH");
        end.addPrimaryKey("ts", PrimaryKeyValue.INF_MAX);
        // 450 rows come back from five getRange calls (four full pages of 100 and one of 50), and
        // findRange joins the pages into one list.
        assertEquals(450, batch.findRange(start, end).size());
        assertEquals(ranges + 5, TABLE_STORE.calls("getRange"), "pages of 100");
        assertThrows(HkrServerException.class, () -> batch.createRows(Collections.emptyList()));
        // A single refused row fails the whole createRows call with HkrServerException, even next
        // to a valid row.
        assertThrows(HkrServerException.class, () -> batch.createRows(Arrays.asList(record("BATCH", 450, 1), refused())));
    }

    @Test
    void asyncBatchWritesInGroupsOfAHundred() {
        AsyncBatchOperator async = context.getBean(AsyncBatchOperator.class);
        List<TableRecord> records = new ArrayList<>();
        for (int i = 0; i < 250; i++) {
            records.add(record("ASYNC", i, 50));
        }
        int writes = TABLE_STORE.calls("async.batchWriteRow");
        // Groups of 100 here: 250 rows make 100 + 100 + 50, three calls on the async counter,
        // which is kept apart from the sync one.
        async.createRows(records);
        assertEquals(writes + 3, TABLE_STORE.calls("async.batchWriteRow"));
        // Read back through the sync operator right after createRows returns, so the assertion
        // expects the async writes to have completed by then.
        assertEquals(2, context.getBean(SyncBatchOperator.class).getRows(Arrays.asList(pk("ASYNC", 0), pk("ASYNC", 249))).size());
        // The async operator refuses range reads with HkrServerException.
        assertThrows(HkrServerException.class, () -> async.findRange(pk("ASYNC", 0), pk("ASYNC", 1)));
        assertThrows(HkrServerException.class, () -> async.createRows(Arrays.asList(record("ASYNC", 250, 1), refused())));
    }

    @Test
    void aProxyWithoutCredentialsIsUsed() {
        TableStoreProperties properties = new TableStoreProperties();
        properties.setProxyHost("127.0.0.1");
        properties.setProxyPort("3128");
        // An anonymous subclass reaches getClientConfiguration from outside TableStoreConfig; only
        // proxy host and port are set, with no user or password.
        ClientConfiguration configuration = new TableStoreConfig() {
            ClientConfiguration build() {
                return getClientConfiguration(properties);
            }
        }.build();
        assertEquals("127.0.0.1", configuration.getProxyHost());
        // The port given as the string "3128" comes back as the int 3128.
        assertEquals(3128, configuration.getProxyPort());
    }
}
