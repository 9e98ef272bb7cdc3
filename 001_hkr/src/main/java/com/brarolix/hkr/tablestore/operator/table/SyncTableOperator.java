/*
 * Manages table schemas through the injected synchronous Tablestore client, mapping between the
 * project's definition types and the SDK's TableMeta and TableOptions. createTable and modifyTable
 * validate their definition and throw HkrServerException, without calling the client, when a
 * required part is missing. describeTable maps in the other direction, from the service's
 * description back to a TableDefinition. getTableNames lists the instance's tables, and no state
 * is kept apart from the client.
 */
package com.brarolix.hkr.tablestore.operator.table;

import com.alicloud.openservices.tablestore.SyncClientInterface;
import com.alicloud.openservices.tablestore.model.CapacityUnit;
import com.alicloud.openservices.tablestore.model.CreateTableRequest;
import com.alicloud.openservices.tablestore.model.DescribeTableRequest;
import com.alicloud.openservices.tablestore.model.DescribeTableResponse;
import com.alicloud.openservices.tablestore.model.ListTableResponse;
import com.alicloud.openservices.tablestore.model.PrimaryKeyOption;
import com.alicloud.openservices.tablestore.model.PrimaryKeySchema;
import com.alicloud.openservices.tablestore.model.ReservedThroughput;
import com.alicloud.openservices.tablestore.model.TableMeta;
import com.alicloud.openservices.tablestore.model.TableOptions;
import com.alicloud.openservices.tablestore.model.UpdateTableRequest;
import com.brarolix.hkr.exception.HkrServerException;
import com.brarolix.hkr.tablestore.definition.TableDefinition;
import com.brarolix.hkr.tablestore.definition.TableModifyDefinition;
import com.brarolix.hkr.tablestore.definition.TablePKDefinition;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.ObjectUtils;

@Component
public class SyncTableOperator implements ITableOperator {

    @Autowired
    private SyncClientInterface syncClient;

    @Override
    public void createTable(TableDefinition tableDefinition) {
        // At least one key definition is required, because a table cannot be created without a
        // primary key.
        if(tableDefinition != null  && !ObjectUtils.isEmpty(tableDefinition.getTableName())  && !tableDefinition.getTablePKDefinitions().isEmpty()){
            TableMeta tableMeta = new TableMeta(tableDefinition.getTableName());
            List<TablePKDefinition> keyDefinitions = tableDefinition.getTablePKDefinitions();
            // Key columns are added in list order, and that order becomes the table's key order,
            // with the first column acting as the partition key.
            for(TablePKDefinition keyDefinition : keyDefinitions){
                if(keyDefinition.isAutoIncrement()){
                    tableMeta.addPrimaryKeyColumn(new PrimaryKeySchema(keyDefinition.getKeyName(),
                            keyDefinition.getKeyType(),
                            PrimaryKeyOption.AUTO_INCREMENT));
                }else{
                    tableMeta.addPrimaryKeyColumn(new PrimaryKeySchema(keyDefinition.getKeyName(),
                            keyDefinition.getKeyType()));
                }
            }
            // Time to live, max versions and the other table options come from the nested modify
            // definition, not from fields of the table definition itself.
            TableOptions tableOptions = tableDefinition.getModifyDefinition().getTableOptions();

            CreateTableRequest request = new CreateTableRequest(tableMeta, tableOptions);
            // Reserves zero read and zero write capacity units for the new table.
            request.setReservedThroughput(new ReservedThroughput(new CapacityUnit(0, 0)));
            syncClient.createTable(request);
        }else {
            throw new HkrServerException("create table store object fail, parameter null");
        }
    }

    @Override
    public void modifyTable(TableModifyDefinition modifyDefinition) {
        if(modifyDefinition != null  && !ObjectUtils.isEmpty(modifyDefinition.getTableName())  && modifyDefinition.getTableOptions() != null){
            TableOptions tableOptions = modifyDefinition.getTableOptions();
            UpdateTableRequest request = new UpdateTableRequest(modifyDefinition.getTableName());
            // Only the table options go into the request; the key schema is not part of it.
            request.setTableOptionsForUpdate(tableOptions);
            syncClient.updateTable(request);
        }else {
            throw new HkrServerException("table information modify fail, parameter null");
        }
    }

    @Override
    public TableDefinition describeTable(String tableName) {
        if(ObjectUtils.isEmpty(tableName))
            throw new HkrServerException("table description get fail, tableName null");
        DescribeTableRequest request = new DescribeTableRequest(tableName);
        DescribeTableResponse response = syncClient.describeTable(request);
        TableMeta tableMeta = response.getTableMeta();
        TableOptions tableOptions = response.getTableOptions();

        // The rebuilt definition carries only each key's name and type, so an auto-increment
        // option on a key column does not appear in the result.
        TableDefinition tableDefinition = new TableDefinition(tableMeta.getTableName(), tableOptions.getTimeToLive(), tableOptions.getMaxVersions());
        for(PrimaryKeySchema primaryKeySchema : tableMeta.getPrimaryKeyList()){
            tableDefinition.addPrimaryKey(primaryKeySchema.getName(), primaryKeySchema.getType());
        }

        return tableDefinition;
    }

    @Override
    public List<String> getTableNames() {
        ListTableResponse response = syncClient.listTable();
        List<String> result = new ArrayList<>();
        // The names are copied into a new ArrayList, so callers can change the returned list
        // without touching the response object.
        result.addAll(response.getTableNames().stream().collect(Collectors.toList()));
        return result;
    }

}
