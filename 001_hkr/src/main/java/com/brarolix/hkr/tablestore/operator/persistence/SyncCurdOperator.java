/*
 * Turns the record objects into single-row Tablestore requests and runs them through the injected
 * synchronous client, returning the service responses unchanged. Writes take a TableRecord or
 * TableUpdateRecord, whose table name, primary key and column lists become a put or update change.
 * Deletes and reads take only a TablePK. Each method checks its argument first and throws
 * HkrServerException, without calling the client, when the record is null, has no table name, or
 * the key has no columns. Reads turn the returned row back into a TableRecord through
 * TableStoreUtil.
 */
package com.brarolix.hkr.tablestore.operator.persistence;

import com.alicloud.openservices.tablestore.SyncClientInterface;
import com.alicloud.openservices.tablestore.model.Condition;
import com.alicloud.openservices.tablestore.model.DeleteRowRequest;
import com.alicloud.openservices.tablestore.model.DeleteRowResponse;
import com.alicloud.openservices.tablestore.model.GetRowRequest;
import com.alicloud.openservices.tablestore.model.GetRowResponse;
import com.alicloud.openservices.tablestore.model.PutRowRequest;
import com.alicloud.openservices.tablestore.model.PutRowResponse;
import com.alicloud.openservices.tablestore.model.ReturnType;
import com.alicloud.openservices.tablestore.model.Row;
import com.alicloud.openservices.tablestore.model.RowDeleteChange;
import com.alicloud.openservices.tablestore.model.RowExistenceExpectation;
import com.alicloud.openservices.tablestore.model.RowPutChange;
import com.alicloud.openservices.tablestore.model.RowUpdateChange;
import com.alicloud.openservices.tablestore.model.SingleRowQueryCriteria;
import com.alicloud.openservices.tablestore.model.UpdateRowRequest;
import com.alicloud.openservices.tablestore.model.UpdateRowResponse;
import com.brarolix.hkr.Constants;
import com.brarolix.hkr.exception.HkrServerException;
import com.brarolix.hkr.tablestore.record.TablePK;
import com.brarolix.hkr.tablestore.record.TableRecord;
import com.brarolix.hkr.tablestore.record.TableUpdateRecord;
import com.brarolix.hkr.tablestore.util.TableStoreUtil;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.ObjectUtils;

/**
 * Registered under the bean name syncCurdOperator, so injection by that name selects this
 * ICurdOperator implementation.
 */
@Component("syncCurdOperator")
public class SyncCurdOperator implements ICurdOperator {

    @Autowired
    private SyncClientInterface syncClient;

    @Override
    public PutRowResponse create(TableRecord record) {
        if(record != null && !ObjectUtils.isEmpty(record.getTableName())){
            // getPrimaryKey returns null when no key column was added to the record, so callers
            // must add every key column before calling create.
            RowPutChange rowPutChange = new RowPutChange(record.getTableName(), record.getTablePK().getPrimaryKey());
            // Columns are added in list order, and that list includes the createdAt column that
            // the TableRecord constructor adds.
            record.getColumns().forEach(rowPutChange::addColumn);
            // RT_PK makes the response carry the row's primary key, which is how a caller reads
            // back a value the service generated for an auto-increment key column.
            rowPutChange.setReturnType(ReturnType.RT_PK);
            return syncClient.putRow(new PutRowRequest(rowPutChange));
        }else {
            throw new HkrServerException("create persistence fail, parameter null");
        }
    }

    @Override
    public UpdateRowResponse update(TableUpdateRecord record) {
        if(record != null  && !ObjectUtils.isEmpty(record.getTableName())){
            RowUpdateChange rowUpdateChange = new RowUpdateChange(record.getTableName(), record.getTablePK().getPrimaryKey());
            // put writes a new value for each column, while deleteColumns on the next line removes
            // all versions of each named column.
            record.getColumns().forEach(rowUpdateChange::put);
            record.getDelColumns().forEach(rowUpdateChange::deleteColumns);
            // EXPECT_EXIST makes the service reject the change when no row has this key, so update
            // never creates a row; save below differs only in leaving this condition out.
            Condition condition = new Condition(RowExistenceExpectation.EXPECT_EXIST);
            rowUpdateChange.setCondition(condition);
            return syncClient.updateRow(new UpdateRowRequest(rowUpdateChange));
        }else {
            throw new HkrServerException("update persistence fail, parameter null");
        }
    }

    @Override
    public UpdateRowResponse save(TableUpdateRecord record) {
        if(record != null  && !ObjectUtils.isEmpty(record.getTableName())){
            RowUpdateChange rowUpdateChange = new RowUpdateChange(record.getTableName(), record.getTablePK().getPrimaryKey());
            record.getColumns().forEach(rowUpdateChange::put);
            record.getDelColumns().forEach(rowUpdateChange::deleteColumns);
            // No condition is set, so the service applies the change whether or not the row
            // exists, and creates the row when it is absent.
            return syncClient.updateRow(new UpdateRowRequest(rowUpdateChange));
        }else {
            throw new HkrServerException("save persistence fail, parameter null");
        }
    }

    @Override
    public DeleteRowResponse delete(TablePK tablePK) {
        // Only the key is checked here; the table name is taken from the key object without a
        // separate check.
        if(tablePK != null  && !tablePK.isEmpty()){
            RowDeleteChange rowDeleteChange = new RowDeleteChange(tablePK.getTableName(), tablePK.getPrimaryKey());
            return syncClient.deleteRow(new DeleteRowRequest(rowDeleteChange));
        }else {
            throw new HkrServerException("delete persistence fail, pk null");
        }
    }

    @Override
    public TableRecord findOne(TablePK tablePK) {
        if(tablePK != null  && !tablePK.isEmpty()){
            SingleRowQueryCriteria criteria = new SingleRowQueryCriteria(tablePK.getTableName(), tablePK.getPrimaryKey());
            // A single-row read needs a version limit or a time range. DEFAULT_MAX_VERSIONS caps
            // how many versions of each column come back.
            criteria.setMaxVersions(Constants.DEFAULT_MAX_VERSIONS);
            GetRowResponse getRowResponse = syncClient.getRow(new GetRowRequest(criteria));
            Row row = getRowResponse.getRow();
            return TableStoreUtil.convertToRecord(tablePK.getTableName(), row);
        }else {
            throw new HkrServerException("find one persistence fail, pk null");
        }
    }

    @Override
    public TableRecord findOne(TablePK tablePK, List<String> colNames) {
        if(tablePK != null  && !tablePK.isEmpty()){
            SingleRowQueryCriteria criteria = new SingleRowQueryCriteria(tablePK.getTableName(), tablePK.getPrimaryKey());
            criteria.setMaxVersions(Constants.DEFAULT_MAX_VERSIONS);
            // A null or empty list adds no column filter, so the read returns every column of the
            // row.
            if(!ObjectUtils.isEmpty(colNames)) colNames.forEach(criteria::addColumnsToGet);
            GetRowResponse getRowResponse = syncClient.getRow(new GetRowRequest(criteria));
            Row row = getRowResponse.getRow();
            return TableStoreUtil.convertToRecord(tablePK.getTableName(), row);
        }else {
            throw new HkrServerException("find one persistence fail, pk null");
        }
    }
}
