package com.brarolix.hkr.tablestore.operator.persistence;

import com.brarolix.hkr.tablestore.record.TablePK;
import com.brarolix.hkr.tablestore.record.TableRecord;

import java.util.List;

/**
 * 批量操作类
 *
 */
public interface IBatchOperator {

    /**
     * 根据主键，得到一批实际的持久化记录
     *
     * @param pkList 一批主键
     * @return 一批实际的持久化记录
     */
    List<TableRecord> getRows(List<TablePK> pkList);

    /**
     * 根据主键，得到一批实际的持久化记录
     *
     * @param pkList   一批主键
     * @param colNames 需要查找的列名(为空或null找所有列)
     * @return 一批实际的持久化记录
     */
    List<TableRecord> getRows(List<TablePK> pkList, List<String> colNames);

    /**
     * 根据一批持久化记录，通过批量写入(大批量也可以拆成多个小批量)
     *
     * @param records 一批持久化记录
     */
    void createRows(List<TableRecord> records);

    /**
     * 根据启始主键结束主键，查找其的批量持久化记录，最大版本数为1
     *
     * @param start 启始主键
     * @param end   结束主键
     * @return 范围持久化记录
     */
    List<TableRecord> findRange(TablePK start, TablePK end);
}
