package com.brarolix.hkr.tablestore.definition;

/**
 * 表的基本定义
 *
 */
public class Table {

    /**
     * Assigned by subclass constructors; this class has no setter.
     */
    protected String tableName;

    /**
     * 获取表名
     *
     * @return the table name
     */
    public String getTableName() {
        return tableName;
    }
}
