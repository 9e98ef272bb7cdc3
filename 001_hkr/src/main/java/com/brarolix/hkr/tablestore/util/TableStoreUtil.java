/*
 * Static helper that maps a Tablestore Row onto a TableRecord for the given table, copying
 * primary-key columns in key order and then attribute columns, and keeping the row's own create-at
 * value over any one already in the new record.
 */
package com.brarolix.hkr.tablestore.util;

import com.alicloud.openservices.tablestore.model.Column;
import com.alicloud.openservices.tablestore.model.PrimaryKeyColumn;
import com.alicloud.openservices.tablestore.model.Row;
import com.brarolix.hkr.tablestore.record.TableRecord;

import org.springframework.util.ObjectUtils;

public final class TableStoreUtil {

    private TableStoreUtil() {

    }

    /**
     * 将Row对象转换成TableRecord对象
     * @param tableName 表名
     * @param row Row对象
     * @return TableRecord对象
     */
    public static TableRecord convertToRecord(String tableName, Row row) {
        TableRecord result = new TableRecord(tableName);

        // 检测row对象是否是空
        if (ObjectUtils.isEmpty(row)) {
            // A null or empty row still yields a non-null record, with no key or row columns
            // copied.
            return result;
        }

        // 获取主键
        for (int i = 0; i < row.getPrimaryKey().size(); i++) {
            PrimaryKeyColumn primaryKeyColumn = row.getPrimaryKey().getPrimaryKeyColumn(i);
            result.getTablePK().addPrimaryKey(primaryKeyColumn.getName(), primaryKeyColumn.getValue());
        }

        // 行中已有创建时间时, 去掉新建记录时加上的当前时间
        if (row.contains(TableRecord.COL_NAME_CREATE_AT)) {
            // This must run before the column loop below, or the row's own create-at value would
            // be removed too.
            result.getColumns().removeIf(column -> TableRecord.COL_NAME_CREATE_AT.equals(column.getName()));
        }

        // 获取属性
        for (Column column : row.getColumns()) {
            result.addColumn(column.getName(), column.getValue());
        }

        return result;
    }
}
