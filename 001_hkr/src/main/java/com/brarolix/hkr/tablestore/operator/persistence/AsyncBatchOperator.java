/*
 * Writes records through the asynchronous client, cutting them into requests of at most
 * BATCH_WRITE_ASYNC_SIZE_MAX rows that are sent without waiting. createRows keeps one Future per
 * request, then operateWriteResult waits on each and counts failures. Reads and range scans throw
 * at once.
 */
package com.brarolix.hkr.tablestore.operator.persistence;

import com.alicloud.openservices.tablestore.AsyncClientInterface;
import com.alicloud.openservices.tablestore.TableStoreException;
import com.alicloud.openservices.tablestore.model.BatchWriteRowRequest;
import com.alicloud.openservices.tablestore.model.BatchWriteRowResponse;
import com.alicloud.openservices.tablestore.model.RowPutChange;
import com.brarolix.hkr.Constants;
import com.brarolix.hkr.exception.HkrServerException;
import com.brarolix.hkr.tablestore.record.TablePK;
import com.brarolix.hkr.tablestore.record.TableRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.ObjectUtils;

/**
 * 批量操作类(异步方式)
 */
@Component("asyncBatchOperator")
public class AsyncBatchOperator implements IBatchOperator {

    private static final Logger LOGGER = LoggerFactory.getLogger(SyncBatchOperator.class);
    private static final String FUTURE_EXCEPTION_MSG = "同步结果失败";
    private static final String NOT_SUPPORTED_MSG = "Temporarily not supported";

    @Autowired
    private AsyncClientInterface asyncClient;

    /**
     * Both getRows overloads and findRange throw, so this component serves writes only.
     */
    @Override
    public List<TableRecord> getRows(List<TablePK> pkList) {
        throw new HkrServerException(NOT_SUPPORTED_MSG);
    }

    @Override
    public List<TableRecord> getRows(List<TablePK> pkList, List<String> colNames) {
        throw new HkrServerException(NOT_SUPPORTED_MSG);
    }

    @Override
    public void createRows(List<TableRecord> records) {
        // Rejects only a null or empty list; a list of only empty records passes and sends
        // nothing.
        if(ObjectUtils.isEmpty(records)){
            throw new HkrServerException("batch create row fail, persistence list null");
        }
        List<Future<BatchWriteRowResponse>> futures = new ArrayList<>();
        BatchWriteRowRequest batchWriteRowRequest = new BatchWriteRowRequest();
        // Counts rows actually added, so 250 non-empty records give requests of 100, 100 and 50.
        int index = 0;
        for(TableRecord record: records){
            if(record.isEmpty()){
                continue;
            }
            RowPutChange rowPutChange = new RowPutChange(record.getTableName(), record.getTablePK().getPrimaryKey());
            record.getColumns().forEach(rowPutChange::addColumn);
            batchWriteRowRequest.addRowChange(rowPutChange);

            index++;
            // A full request is sent with a null callback and replaced, so later rows never join a
            // request already in flight.
            if(index%Constants.BATCH_WRITE_ASYNC_SIZE_MAX == 0){
                //满一百个提交一次
                Future<BatchWriteRowResponse> result = asyncClient.batchWriteRow(batchWriteRowRequest,null);
                futures.add(result);
                batchWriteRowRequest = new BatchWriteRowRequest();
            }
        }
        // At an exact multiple such as 200 the last request went out in the loop, and the new
        // empty one is dropped.
        if(index%Constants.BATCH_WRITE_ASYNC_SIZE_MAX != 0){
            //尾部不到一百个也提交一次
            Future<BatchWriteRowResponse> result = asyncClient.batchWriteRow(batchWriteRowRequest,null);
            futures.add(result);
        }
        // Blocks here, so createRows returns only once every request has finished or failed.
        operateWriteResult(futures);
    }

    @Override
    public List<TableRecord> findRange(TablePK start, TablePK end) {
        throw new HkrServerException(NOT_SUPPORTED_MSG);
    }

    /**
     * Each failed Future adds one and each rejected row in a returned response adds one, so the
     * total mixes requests and rows.
     */
    private static void operateWriteResult(List<Future<BatchWriteRowResponse>> futures){
        List<BatchWriteRowResponse> result = new ArrayList<>();
        int failed = 0;
        for (Future<BatchWriteRowResponse> future: futures){
            try {
                result.add(future.get());
            } catch (TableStoreException | ExecutionException e) {
                LOGGER.warn(FUTURE_EXCEPTION_MSG, e);
                failed++;
            } catch (InterruptedException e) {
                LOGGER.warn(FUTURE_EXCEPTION_MSG, e);
                Thread.currentThread().interrupt();
                failed++;
            }
        }
        for (BatchWriteRowResponse response : result) {
            if (response.isAllSucceed()) {
                continue;
            }
            for(BatchWriteRowResponse.RowResult rowResult : response.getFailedRows()){
                LOGGER.warn("失败原因:{}", rowResult.getError());
                failed++;
            }
        }
        // Throws only after every future is checked and logged; one failed request plus three
        // rejected rows reports 4.
        if (failed > 0) {
            throw new HkrServerException("batch create row fail, " + failed + " batches or rows not written");
        }
    }
}
