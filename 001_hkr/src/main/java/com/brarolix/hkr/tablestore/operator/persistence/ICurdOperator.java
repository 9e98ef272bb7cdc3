package com.brarolix.hkr.tablestore.operator.persistence;

import com.alicloud.openservices.tablestore.model.DeleteRowResponse;
import com.alicloud.openservices.tablestore.model.PutRowResponse;
import com.alicloud.openservices.tablestore.model.UpdateRowResponse;
import com.brarolix.hkr.tablestore.record.TablePK;
import com.brarolix.hkr.tablestore.record.TableRecord;
import com.brarolix.hkr.tablestore.record.TableUpdateRecord;

import java.util.List;

/**
 * CURD
 *
 */
public interface ICurdOperator {

    /**
     * 创建(写入特定主键的一行数据)
     *
     * @param row 待写入的一行数据
     * @return {@link PutRowResponse}
     */
    PutRowResponse create(TableRecord row);

    /**
     * 更新
     *
     * @param update 待更该的列或主键
     * @return {@link UpdateRowResponse}
     */
    UpdateRowResponse update(TableUpdateRecord update);

    /**
     * 保存
     *
     * @param update 待更新或创建的列或主键
     * @return {@link UpdateRowResponse}
     */
    UpdateRowResponse save(TableUpdateRecord update);

    /**
     * 删除
     *
     * @param pk 待删除行的主键
     * @return {@link DeleteRowResponse}
     */
    DeleteRowResponse delete(TablePK pk);

    /**
     * 查询
     *
     * @param pk 待查询行的主键
     * @return {@link TableRecord}
     */
    TableRecord findOne(TablePK pk);

    /**
     * 查询
     *
     * @param pk       待查询行的主键
     * @param colNames 需要查找的列名(为空或null找所有列)
     * @return {@link TableRecord}
     */
    TableRecord findOne(TablePK pk, List<String> colNames);
}
