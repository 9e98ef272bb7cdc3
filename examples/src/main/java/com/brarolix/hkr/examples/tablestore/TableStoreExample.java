/*
 * Runs a non-web Spring context whose scanned operators get their sync and async clients from one
 * in-memory TableStore service, then exercises them in order. It creates, describes and modifies a
 * table keyed by vin and ts, then creates, reads, updates, saves and deletes single rows. It then
 * batch writes, batch gets and range-reads rows and ends with an async batch write. The service's
 * per-operation call counters show how many requests each batch write or range read took.
 */
package com.brarolix.hkr.examples.tablestore;

import com.alicloud.openservices.tablestore.AsyncClientInterface;
import com.alicloud.openservices.tablestore.SyncClientInterface;
import com.alicloud.openservices.tablestore.TableStoreException;
import com.alicloud.openservices.tablestore.model.PrimaryKeyType;
import com.alicloud.openservices.tablestore.model.PrimaryKeyValue;
import com.brarolix.hkr.stubs.hosts.TableStoreService;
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
import java.util.stream.Collectors;

import org.springframework.boot.WebApplicationType;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.annotation.Bean;

/**
 * 001: the table, row and batch operators, with the in-memory TableStore stand-in as syncClient and asyncClient.
 * Arguments: tableName vin rows ttlSeconds
 */
@SpringBootApplication(scanBasePackages = "com.brarolix.hkr.tablestore.operator")
public class TableStoreExample {

    /**
     * Static so that both bean methods and main share one instance, and main can read the call
     * counters after the operators have used the clients it hands out.
     */
    private static final TableStoreService TABLE_STORE = new TableStoreService(100);

    @Bean
    public SyncClientInterface syncClient() {
        return TABLE_STORE.syncClient();
    }

    @Bean
    public AsyncClientInterface asyncClient() {
        return TABLE_STORE.asyncClient();
    }

    public static void main(String[] args) {
        String table = args[0];
        String vin = args[1];
        int rows = Integer.parseInt(args[2]);
        // WebApplicationType.NONE keeps the context from starting a web server, since only the
        // operator beans are needed.
        ConfigurableApplicationContext context = new SpringApplicationBuilder(TableStoreExample.class)
                .web(WebApplicationType.NONE).run();

        SyncTableOperator tables = context.getBean(SyncTableOperator.class);
        TableDefinition definition = new TableDefinition(table, -1, 1);
        // Key order matters: vin is the first key and ts the second, which the describe output
        // reads back as get(0) and get(1).
        definition.addPrimaryKey("vin", PrimaryKeyType.STRING);
        definition.addPrimaryKey("ts", PrimaryKeyType.INTEGER);
        tables.createTable(definition);
        System.out.println("tables: " + tables.getTableNames());
        TableDefinition described = tables.describeTable(table);
        System.out.println("describe: " + described.getModifyDefinition() + " keys "
                + described.getTablePKDefinitions().get(0).getKeyName() + "," + described.getTablePKDefinitions().get(1).getKeyName());
        // The fourth argument, ttlSeconds, goes in the position where -1 was given at creation.
        tables.modifyTable(new TableModifyDefinition(table, Integer.parseInt(args[3]), 1));
        System.out.println("after modify: " + tables.describeTable(table).getModifyDefinition());

        SyncCurdOperator curd = context.getBean(SyncCurdOperator.class);
        curd.create(record(table, vin, 0, 80));
        System.out.println("findOne: " + curd.findOne(pk(table, vin, 0)).getRecord());
        // The column list asks only for soc.
        System.out.println("findOne soc: " + curd.findOne(pk(table, vin, 0), Collections.singletonList("soc")).getRecord());
        TableUpdateRecord update = new TableUpdateRecord(table);
        update.getTablePK().addPrimaryKey("vin", vin);
        update.getTablePK().addPrimaryKey("ts", 0L);
        update.addColumn("soc", 60);
        // One update both overwrites soc with 60 and deletes the city column.
        update.addDelColumn("city");
        curd.update(update);
        System.out.println("after update: " + curd.findOne(pk(table, vin, 0)).getRecord());
        TableUpdateRecord missing = new TableUpdateRecord(table);
        missing.getTablePK().addPrimaryKey("vin", vin + "-new");
        missing.getTablePK().addPrimaryKey("ts", 0L);
        missing.addColumn("soc", 10);
        // The key vin-new with ts 0 has never been written. If update rejects the missing row with
        // a TableStoreException, its error code is printed, and save is then called with the same
        // record.
        try {
            curd.update(missing);
        } catch (TableStoreException e) {
            System.out.println("update of a missing row: " + e.getErrorCode());
        }
        curd.save(missing);
        System.out.println("save of a missing row: " + curd.findOne(pk(table, vin + "-new", 0)).getRecord());
        curd.delete(pk(table, vin, 0));
        System.out.println("after delete: " + curd.findOne(pk(table, vin, 0)).getRecord());

        SyncBatchOperator batch = context.getBean(SyncBatchOperator.class);
        List<TableRecord> records = new ArrayList<>();
        // ts starts at 1, so these rows never collide with row 0, which was deleted above. soc is
        // i % 100, so row 150 gets 50.
        for (int i = 1; i <= rows; i++) {
            records.add(record(table, vin, i, i % 100));
        }
        batch.createRows(records);
        System.out.println("batch write of " + rows + " rows: " + TABLE_STORE.calls("batchWriteRow") + " requests");
        // Fetches only the first and last rows of the batch, ts 1 and ts equal to rows.
        System.out.println("batch get: " + batch.getRows(Arrays.asList(pk(table, vin, 1), pk(table, vin, rows))).stream()
                .map(TableRecord::getRecord).collect(Collectors.toList()));
        // INF_MIN and INF_MAX on ts, with vin fixed, span every ts of this VIN. The range
        // therefore covers rows 1 to rows: row 0 was deleted and vin-new has a different key.
        TablePK start = new TablePK(table);
        start.addPrimaryKey("vin", vin);
        start.addPrimaryKey("ts", PrimaryKeyValue.INF_MIN);
        TablePK end = new TablePK(table);
        end.addPrimaryKey("vin", vin);
        end.addPrimaryKey("ts", PrimaryKeyValue.INF_MAX);
        // The getRange calls counted so far give the number of pages the range read took.
        System.out.println("range: " + batch.findRange(start, end).size() + " rows in " + TABLE_STORE.calls("getRange") + " pages");
        List<TableRecord> asyncRecords = new ArrayList<>();
        for (int i = 1; i <= rows; i++) {
            // A separate VIN, vin-async, keeps these keys apart from the synchronous batch.
            asyncRecords.add(record(table, vin + "-async", i, 50));
        }
        context.getBean(AsyncBatchOperator.class).createRows(asyncRecords);
        System.out.println("async batch write of " + rows + " rows: " + TABLE_STORE.calls("async.batchWriteRow") + " requests");
        context.close();
    }

    /**
     * Builds a key with the same two columns, in the same order, as the table definition.
     */
    private static TablePK pk(String table, String vin, long ts) {
        TablePK pk = new TablePK(table);
        pk.addPrimaryKey("vin", vin);
        pk.addPrimaryKey("ts", ts);
        return pk;
    }

    /**
     * Builds a row with soc and the fixed city 110100 beside the two keys.
     */
    private static TableRecord record(String table, String vin, long ts, long soc) {
        TableRecord record = new TableRecord(table);
        record.getTablePK().addPrimaryKey("vin", vin);
        record.getTablePK().addPrimaryKey("ts", ts);
        record.addColumn("soc", soc);
        record.addColumn("city", "110100");
        return record;
    }
}
