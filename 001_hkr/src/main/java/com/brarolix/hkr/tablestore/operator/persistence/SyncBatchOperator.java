/*
 * Runs batch reads, batch writes and range scans through the blocking client, turning SDK rows
 * into TableRecord objects with TableStoreUtil.convertToRecord. Reads put all non-empty keys into
 * one single-version request and fail as a whole if any row fails. Writes go in requests of at
 * most BATCH_WRITE_SYNC_SIZE_MAX rows, each sent and checked by batchWriteRow before the next.
 * Range scans follow the next-start key page by page.
 */
package com.brarolix.hkr.tablestore.operator.persistence;

import com.alicloud.openservices.tablestore.SyncClientInterface;
import com.alicloud.openservices.tablestore.model.BatchGetRowRequest;
import com.alicloud.openservices.tablestore.model.BatchGetRowResponse;
import com.alicloud.openservices.tablestore.model.BatchWriteRowRequest;
import com.alicloud.openservices.tablestore.model.BatchWriteRowResponse;
import com.alicloud.openservices.tablestore.model.GetRangeRequest;
import com.alicloud.openservices.tablestore.model.GetRangeResponse;
import com.alicloud.openservices.tablestore.model.MultiRowQueryCriteria;
import com.alicloud.openservices.tablestore.model.RangeRowQueryCriteria;
import com.alicloud.openservices.tablestore.model.RowPutChange;
import com.brarolix.hkr.Constants;
import com.brarolix.hkr.exception.HkrServerException;
import com.brarolix.hkr.tablestore.record.TablePK;
import com.brarolix.hkr.tablestore.record.TableRecord;
import com.brarolix.hkr.tablestore.util.TableStoreUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.ObjectUtils;

/**
 * 批量操作类(同步方式)
 *
 */
@Component("syncBatchOperator")
public class SyncBatchOperator implements IBatchOperator {

    /**
     * Log patterns shared by reads and writes: the failing row's primary key, then its error.
     */
    private static final String FAIL_LINE = "失败的行:[{}]";
    private static final String FAIL_REASON = "失败原因:{}";
    private static final Logger LOGGER = LoggerFactory.getLogger(SyncBatchOperator.class);

    @Autowired
    private SyncClientInterface syncClient;

    /**
     * The first key's table name is used for all keys; empty keys are skipped, not rejected.
     */
    @Override
    public List<TableRecord> getRows(List<TablePK> pkList) {
        if (ObjectUtils.isEmpty(pkList)) {
            throw new HkrServerException("batch get row fail, pk list null");
        }
        BatchGetRowRequest batchGetRowRequest = new BatchGetRowRequest();
        MultiRowQueryCriteria multiRowQueryCriteria = new MultiRowQueryCriteria(pkList.get(0).getTableName());
        for (TablePK pk : pkList) {
            if (pk.isEmpty()) {
                continue;
            }
            multiRowQueryCriteria.addRow(pk.getPrimaryKey());
        }
        //最新一个版本
        multiRowQueryCriteria.setMaxVersions(Constants.DEFAULT_MAX_VERSIONS);
        // Only one criteria object is added, so the request reads a single table.
        batchGetRowRequest.addMultiRowQueryCriteria(multiRowQueryCriteria);

        //获取批量结果
        BatchGetRowResponse batchGetRowResponse = syncClient.batchGetRow(batchGetRowRequest);
        // Any failed row fails the whole call: each is logged with its key, looked up in the
        // request by table name and index, and rows that did succeed are discarded.
        if (!batchGetRowResponse.isAllSucceed()) {
            for (BatchGetRowResponse.RowResult rowResult : batchGetRowResponse.getFailedRows()) {
                LOGGER.warn(FAIL_LINE, batchGetRowRequest.getPrimaryKey(rowResult.getTableName(), rowResult.getIndex()));
                LOGGER.warn(FAIL_REASON, rowResult.getError());
            }
            throw new HkrServerException("batch get row fail, " + batchGetRowResponse.getFailedRows().size() + " rows not read");
        }
        // Only succeeded rows are converted, in the order the response lists them.
        return batchGetRowResponse.getSucceedRows().stream()
                .map(rowResult -> TableStoreUtil.convertToRecord(rowResult.getTableName(), rowResult.getRow()))
                .collect(Collectors.toList());
    }

    /**
     * Same flow as the one-argument overload, but named columns limit what is read; null or empty
     * colNames reads all columns.
     */
    @Override
    public List<TableRecord> getRows(List<TablePK> pkList, List<String> colNames) {
        if (ObjectUtils.isEmpty(pkList)) {
            throw new HkrServerException("batch get row fail, pk list null");
        }
        BatchGetRowRequest batchGetRowRequest = new BatchGetRowRequest();
        MultiRowQueryCriteria multiRowQueryCriteria = new MultiRowQueryCriteria(pkList.get(0).getTableName());
        for (TablePK pk : pkList) {
            if(pk.isEmpty()){
                continue;
            }
            multiRowQueryCriteria.addRow(pk.getPrimaryKey());
        }
        //最新一个版本
        multiRowQueryCriteria.setMaxVersions(Constants.DEFAULT_MAX_VERSIONS);
        //添加列名
        if(!ObjectUtils.isEmpty(colNames)){
            // Adds each name to the columns returned for every key in the request.
            colNames.forEach(multiRowQueryCriteria::addColumnsToGet);
        }
        batchGetRowRequest.addMultiRowQueryCriteria(multiRowQueryCriteria);

        //获取批量结果
        BatchGetRowResponse batchGetRowResponse = syncClient.batchGetRow(batchGetRowRequest);
        // Same failure handling as the one-argument overload: log each failed key and reason, then
        // throw with the count.
        if (!batchGetRowResponse.isAllSucceed()) {
            for (BatchGetRowResponse.RowResult rowResult : batchGetRowResponse.getFailedRows()) {
                LOGGER.warn(FAIL_LINE, batchGetRowRequest.getPrimaryKey(rowResult.getTableName(), rowResult.getIndex()));
                LOGGER.warn(FAIL_REASON, rowResult.getError());
            }
            throw new HkrServerException("batch get row fail, " + batchGetRowResponse.getFailedRows().size() + " rows not read");
        }
        return batchGetRowResponse.getSucceedRows().stream()
                .map(rowResult -> TableStoreUtil.convertToRecord(rowResult.getTableName(), rowResult.getRow()))
                .collect(Collectors.toList());
    }

    /**
     * A null or empty list throws; a list of only empty records sends no request.
     */
    @Override
    public void createRows(List<TableRecord> records) {
        if(ObjectUtils.isEmpty(records)){
            throw new HkrServerException("batch create row fail, persistence list null");
        }
        BatchWriteRowRequest batchWriteRowRequest = new BatchWriteRowRequest();
        // Counts added rows; 450 non-empty records give requests of 200, 200 and 50.
        int index = 0;
        for(TableRecord record: records){
            if(record.isEmpty()){
                continue;
            }
            RowPutChange rowPutChange = new RowPutChange(record.getTableName(), record.getTablePK().getPrimaryKey());
            record.getColumns().forEach(rowPutChange::addColumn);
            batchWriteRowRequest.addRowChange(rowPutChange);

            index++;
            // Each full request is sent synchronously and replaced, so rows of earlier requests
            // stay written if a later one throws.
            if(index%Constants.BATCH_WRITE_SYNC_SIZE_MAX == 0){
                //满两百个提交一次
                batchWriteRow(batchWriteRowRequest);
                batchWriteRowRequest = new BatchWriteRowRequest();
            }
        }
        // Sends the leftover rows only when some remain; at an exact multiple such as 400 the
        // fresh empty request is not sent.
        if(index%Constants.BATCH_WRITE_SYNC_SIZE_MAX != 0){
            //尾部不到两百个也提交一次
            batchWriteRow(batchWriteRowRequest);
        }
    }

    /**
     * Reads from start inclusive to end exclusive, one version per row, using the start key's
     * table name for the request and the converted records.
     */
    @Override
    public List<TableRecord> findRange(TablePK start, TablePK end) {
        if(ObjectUtils.isEmpty(start) || ObjectUtils.isEmpty(end)){
            throw new HkrServerException("find range fail, start or end null");
        }
        String tableName = start.getTableName();
        RangeRowQueryCriteria rangeRowQueryCriteria = new RangeRowQueryCriteria(tableName);
        rangeRowQueryCriteria.setInclusiveStartPrimaryKey(start.getPrimaryKey());
        rangeRowQueryCriteria.setExclusiveEndPrimaryKey(end.getPrimaryKey());
        rangeRowQueryCriteria.setMaxVersions(Constants.DEFAULT_MAX_VERSIONS);

        List<TableRecord> result = new ArrayList<>();
        boolean isUnfinished = true;
        // One GetRange call may return only part of the range; while the response carries a next
        // start key the criteria moves there and the call repeats, so three pages make three calls
        // into one list.
        do{
            GetRangeResponse getRangeResponse = syncClient.getRange(new GetRangeRequest(rangeRowQueryCriteria));
            result.addAll(getRangeResponse.getRows().stream()
                    .map(row -> TableStoreUtil.convertToRecord(tableName, row))
                    .collect(Collectors.toList()));

            if (getRangeResponse.getNextStartPrimaryKey() != null) {
                rangeRowQueryCriteria.setInclusiveStartPrimaryKey(getRangeResponse.getNextStartPrimaryKey());
            } else {
                isUnfinished = false;
            }
        } while(isUnfinished);
        return result;
    }

    /**
     * Returns when every row succeeded; otherwise logs each failed row's key and reason and throws
     * with the failed-row count, which stops createRows before later requests are sent.
     */
    private void batchWriteRow(BatchWriteRowRequest batchWriteRowRequest) {
        BatchWriteRowResponse response = syncClient.batchWriteRow(batchWriteRowRequest);
        if (response.isAllSucceed()) {
            return;
        }
        for (BatchWriteRowResponse.RowResult rowResult : response.getFailedRows()) {
            LOGGER.warn(FAIL_LINE, batchWriteRowRequest.getRowChange(rowResult.getTableName(), rowResult.getIndex()).getPrimaryKey());
            LOGGER.warn(FAIL_REASON, rowResult.getError());
        }
        throw new HkrServerException("batch create row fail, " + response.getFailedRows().size() + " rows not written");

    }
}
