package com.brarolix.hkr.stubs.hosts;

import com.alicloud.openservices.tablestore.AsyncClientInterface;
import com.alicloud.openservices.tablestore.SyncClientInterface;
import com.alicloud.openservices.tablestore.TableStoreCallback;
import com.alicloud.openservices.tablestore.TableStoreException;
import com.alicloud.openservices.tablestore.core.utils.Pair;
import com.alicloud.openservices.tablestore.model.BatchGetRowRequest;
import com.alicloud.openservices.tablestore.model.BatchGetRowResponse;
import com.alicloud.openservices.tablestore.model.BatchWriteRowRequest;
import com.alicloud.openservices.tablestore.model.BatchWriteRowResponse;
import com.alicloud.openservices.tablestore.model.CapacityUnit;
import com.alicloud.openservices.tablestore.model.Column;
import com.alicloud.openservices.tablestore.model.ConsumedCapacity;
import com.alicloud.openservices.tablestore.model.CreateTableRequest;
import com.alicloud.openservices.tablestore.model.CreateTableResponse;
import com.alicloud.openservices.tablestore.model.DeleteRowRequest;
import com.alicloud.openservices.tablestore.model.DeleteRowResponse;
import com.alicloud.openservices.tablestore.model.DescribeTableRequest;
import com.alicloud.openservices.tablestore.model.DescribeTableResponse;
import com.alicloud.openservices.tablestore.model.Error;
import com.alicloud.openservices.tablestore.model.GetRangeRequest;
import com.alicloud.openservices.tablestore.model.GetRangeResponse;
import com.alicloud.openservices.tablestore.model.GetRowRequest;
import com.alicloud.openservices.tablestore.model.GetRowResponse;
import com.alicloud.openservices.tablestore.model.ListTableResponse;
import com.alicloud.openservices.tablestore.model.MultiRowQueryCriteria;
import com.alicloud.openservices.tablestore.model.PrimaryKey;
import com.alicloud.openservices.tablestore.model.PutRowRequest;
import com.alicloud.openservices.tablestore.model.PutRowResponse;
import com.alicloud.openservices.tablestore.model.RangeRowQueryCriteria;
import com.alicloud.openservices.tablestore.model.Response;
import com.alicloud.openservices.tablestore.model.Row;
import com.alicloud.openservices.tablestore.model.RowChange;
import com.alicloud.openservices.tablestore.model.RowDeleteChange;
import com.alicloud.openservices.tablestore.model.RowExistenceExpectation;
import com.alicloud.openservices.tablestore.model.RowPutChange;
import com.alicloud.openservices.tablestore.model.RowQueryCriteria;
import com.alicloud.openservices.tablestore.model.RowUpdateChange;
import com.alicloud.openservices.tablestore.model.TableMeta;
import com.alicloud.openservices.tablestore.model.TableOptions;
import com.alicloud.openservices.tablestore.model.UpdateRowRequest;
import com.alicloud.openservices.tablestore.model.UpdateRowResponse;
import com.alicloud.openservices.tablestore.model.UpdateTableRequest;
import com.alicloud.openservices.tablestore.model.UpdateTableResponse;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the Aliyun TableStore service (001): keeps tables and rows in memory behind the SDK's
 * SyncClientInterface and AsyncClientInterface (java.lang.reflect.Proxy). It does the operations 001 calls:
 * create, update, describe and list tables; put, get, update (row-existence condition) and delete rows;
 * batch get, batch write; get range in pages of pageSize rows with the next start key; async batch write.
 * The SDK's own model classes carry the data.
 */
public class TableStoreService {

    private static final class Table {
        private final TableMeta meta;
        private final TableOptions options;
        /**
         * Each row keeps one value per column name, so older versions are lost whatever the
         * table's max versions setting, which the service honours.
         */
        private final NavigableMap<PrimaryKey, Map<String, Column>> rows = new TreeMap<>();

        private Table(TableMeta meta, TableOptions options) {
            this.meta = meta;
            this.options = options;
        }
    }

    private final Map<String, Table> tables = new ConcurrentHashMap<>();
    private final Map<String, Integer> calls = new ConcurrentHashMap<>();
    private final int pageSize;

    public TableStoreService(int pageSize) {
        this.pageSize = pageSize;
    }

    public SyncClientInterface syncClient() {
        return (SyncClientInterface) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{SyncClientInterface.class}, (proxy, method, args) -> call(method, args));
    }

    @SuppressWarnings("unchecked")
    public AsyncClientInterface asyncClient() {
        return (AsyncClientInterface) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{AsyncClientInterface.class}, (proxy, method, args) -> {
                    calls.merge("async." + method.getName(), 1, Integer::sum);
                    if (!"batchWriteRow".equals(method.getName())) {
                        return call(method, args);
                    }
                    BatchWriteRowRequest request = (BatchWriteRowRequest) args[0];
                    BatchWriteRowResponse response = batchWriteRow(request);
                    if (args[1] != null) {
                        ((TableStoreCallback<BatchWriteRowRequest, BatchWriteRowResponse>) args[1]).onCompleted(request, response);
                    }
                    return CompletableFuture.completedFuture(response);
                });
    }

    private Object call(Method method, Object[] args) {
        calls.merge(method.getName(), 1, Integer::sum);
        switch (method.getName()) {
            case "createTable":
                return createTable((CreateTableRequest) args[0]);
            case "updateTable":
                return updateTable((UpdateTableRequest) args[0]);
            case "describeTable":
                return describeTable((DescribeTableRequest) args[0]);
            case "listTable":
                ListTableResponse tableList = new ListTableResponse(meta());
                tableList.setTableNames(new ArrayList<>(tables.keySet()));
                return tableList;
            case "putRow":
                return new PutRowResponse(meta(), write(((PutRowRequest) args[0]).getRowChange()), capacity());
            case "updateRow":
                return new UpdateRowResponse(meta(), write(((UpdateRowRequest) args[0]).getRowChange()), capacity());
            case "deleteRow":
                return new DeleteRowResponse(meta(), write(((DeleteRowRequest) args[0]).getRowChange()), capacity());
            case "getRow":
                return new GetRowResponse(meta(), read(((GetRowRequest) args[0]).getRowQueryCriteria(),
                        ((GetRowRequest) args[0]).getRowQueryCriteria().getPrimaryKey()), capacity());
            case "batchGetRow":
                return batchGetRow((BatchGetRowRequest) args[0]);
            case "batchWriteRow":
                return batchWriteRow((BatchWriteRowRequest) args[0]);
            case "getRange":
                return getRange(((GetRangeRequest) args[0]).getRangeRowQueryCriteria());
            case "shutdown":
                return null;
            case "toString":
                return "TableStoreService" + tables.keySet();
            case "hashCode":
                return System.identityHashCode(this);
            case "equals":
                return args[0] == this;
            default:
                throw new UnsupportedOperationException(method.getName() + " is not done by the TableStore stand-in");
        }
    }

    private static Response meta() {
        return new Response(UUID.randomUUID().toString());
    }

    private static ConsumedCapacity capacity() {
        // Always one read and one write unit, whatever the operation or row size; the service
        // reports what was actually consumed.
        return new ConsumedCapacity(new CapacityUnit(1, 1));
    }

    private static TableStoreException error(String code, String message) {
        return new TableStoreException(message, null, code, UUID.randomUUID().toString(), 400);
    }

    private Table table(String name) {
        Table table = tables.get(name);
        if (table == null) {
            throw error("OTSObjectNotExist", "Requested table does not exist: " + name);
        }
        return table;
    }

    private CreateTableResponse createTable(CreateTableRequest request) {
        String name = request.getTableMeta().getTableName();
        if (tables.putIfAbsent(name, new Table(request.getTableMeta(), request.getTableOptions())) != null) {
            throw error("OTSObjectAlreadyExist", "Requested table already exists: " + name);
        }
        return new CreateTableResponse(meta());
    }

    private UpdateTableResponse updateTable(UpdateTableRequest request) {
        // Only time to live and max versions are applied; reserved throughput changes in the
        // request are ignored.
        TableOptions options = table(request.getTableName()).options;
        TableOptions update = request.getTableOptionsForUpdate();
        if (update.hasSetTimeToLive()) {
            options.setTimeToLive(update.getTimeToLive());
        }
        if (update.hasSetMaxVersions()) {
            options.setMaxVersions(update.getMaxVersions());
        }
        UpdateTableResponse response = new UpdateTableResponse(meta());
        response.setTableOptions(options);
        return response;
    }

    private DescribeTableResponse describeTable(DescribeTableRequest request) {
        Table table = table(request.getTableName());
        DescribeTableResponse response = new DescribeTableResponse(meta());
        response.setTableMeta(table.meta);
        response.setTableOptions(table.options);
        return response;
    }

    /** Applies a put, update or delete; returns the row's primary key as the written row. */
    private Row write(RowChange change) {
        Table table = table(change.getTableName());
        synchronized (table) {
            Map<String, Column> row = table.rows.get(change.getPrimaryKey());
            // Only the row-existence expectation is checked; a column condition on the change is
            // ignored, whereas the service evaluates it.
            RowExistenceExpectation expectation = change.getCondition().getRowExistenceExpectation();
            if (expectation == RowExistenceExpectation.EXPECT_EXIST && row == null
                    || expectation == RowExistenceExpectation.EXPECT_NOT_EXIST && row != null) {
                throw error("OTSConditionCheckFail", "Condition check failed.");
            }
            // Every stored column gets the current time as its version, dropping any timestamp
            // given in the change, which the service keeps.
            long now = System.currentTimeMillis();
            if (change instanceof RowDeleteChange) {
                table.rows.remove(change.getPrimaryKey());
            } else if (change instanceof RowPutChange) {
                Map<String, Column> columns = new LinkedHashMap<>();
                for (Column column : ((RowPutChange) change).getColumnsToPut()) {
                    columns.put(column.getName(), new Column(column.getName(), column.getValue(), now));
                }
                table.rows.put(change.getPrimaryKey(), columns);
            } else {
                Map<String, Column> columns = row == null ? new LinkedHashMap<>() : row;
                for (Pair<Column, RowUpdateChange.Type> update : ((RowUpdateChange) change).getColumnsToUpdate()) {
                    Column column = update.getFirst();
                    if (update.getSecond() == RowUpdateChange.Type.PUT) {
                        columns.put(column.getName(), new Column(column.getName(), column.getValue(), now));
                    } else {
                        columns.remove(column.getName());
                    }
                }
                table.rows.put(change.getPrimaryKey(), columns);
            }
        }
        // A row with the primary key is always returned, whereas the service returns a row only
        // when the request's return type asks for it.
        return new Row(change.getPrimaryKey(), new Column[0]);
    }

    private Row read(RowQueryCriteria criteria, PrimaryKey primaryKey) {
        Table table = table(criteria.getTableName());
        synchronized (table) {
            Map<String, Column> columns = table.rows.get(primaryKey);
            return columns == null ? null : row(criteria, primaryKey, columns);
        }
    }

    private static Row row(RowQueryCriteria criteria, PrimaryKey primaryKey, Map<String, Column> columns) {
        List<Column> selected = new ArrayList<>();
        for (Column column : columns.values()) {
            // Only columns to get are applied; filters, time range and max versions in the
            // criteria are not.
            if (criteria.getColumnsToGet().isEmpty() || criteria.getColumnsToGet().contains(column.getName())) {
                selected.add(column);
            }
        }
        return new Row(primaryKey, selected);
    }

    private BatchGetRowResponse batchGetRow(BatchGetRowRequest request) {
        BatchGetRowResponse response = new BatchGetRowResponse(meta());
        for (MultiRowQueryCriteria criteria : request.getCriteriasByTable().values()) {
            for (int i = 0; i < criteria.size(); i++) {
                try {
                    response.addResult(new BatchGetRowResponse.RowResult(criteria.getTableName(),
                            read(criteria, criteria.get(i)), capacity(), i));
                } catch (TableStoreException e) {
                    response.addResult(new BatchGetRowResponse.RowResult(criteria.getTableName(),
                            new Error(e.getErrorCode(), e.getMessage()), i));
                }
            }
        }
        return response;
    }

    private BatchWriteRowResponse batchWriteRow(BatchWriteRowRequest request) {
        BatchWriteRowResponse response = new BatchWriteRowResponse(meta());
        for (Map.Entry<String, List<RowChange>> changes : request.getRowChange().entrySet()) {
            for (int i = 0; i < changes.getValue().size(); i++) {
                try {
                    write(changes.getValue().get(i));
                    response.addRowResult(new BatchWriteRowResponse.RowResult(changes.getKey(), null, capacity(), i));
                } catch (TableStoreException e) {
                    response.addRowResult(new BatchWriteRowResponse.RowResult(changes.getKey(), null,
                            new Error(e.getErrorCode(), e.getMessage()), i));
                }
            }
        }
        return response;
    }

    private GetRangeResponse getRange(RangeRowQueryCriteria criteria) {
        Table table = table(criteria.getTableName());
        GetRangeResponse response = new GetRangeResponse(meta(), capacity());
        List<Row> rows = new ArrayList<>();
        synchronized (table) {
            // Direction and limit of the criteria are ignored: rows are read forward only,
            // pageSize per call, and a start key above the end key makes TreeMap throw
            // IllegalArgumentException instead of a service error.
            NavigableMap<PrimaryKey, Map<String, Column>> range = table.rows.subMap(
                    criteria.getInclusiveStartPrimaryKey(), true, criteria.getExclusiveEndPrimaryKey(), false);
            for (Map.Entry<PrimaryKey, Map<String, Column>> entry : range.entrySet()) {
                if (rows.size() == pageSize) {
                    response.setNextStartPrimaryKey(entry.getKey());
                    break;
                }
                rows.add(row(criteria, entry.getKey(), entry.getValue()));
            }
        }
        response.setRows(rows);
        return response;
    }

    /** How many times each operation was called. */
    public int calls(String operation) {
        return calls.getOrDefault(operation, 0);
    }
}
