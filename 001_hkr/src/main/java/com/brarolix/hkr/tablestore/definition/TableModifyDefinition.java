package com.brarolix.hkr.tablestore.definition;

import com.alicloud.openservices.tablestore.model.TableOptions;

/**
 * 表整体修改定义.
 *
 */
public class TableModifyDefinition extends Table {

    /**
     * Used when only a table name is given: TTL -1 and one version kept per column.
     */
    private static final int DEFAULT_TIME_TO_LIVE = -1;
    private static final int DEFAULT_MAX_VERSIONS = 1;
    private TableOptions tableOptions;

    /**
     * 以表名来修改一个表
     *
     * @param tableName the table   name
     *
     *   <p>Use a default TableOptions, which TTL is -1 and max version is 1.</p>
     */
    public TableModifyDefinition(String tableName) {
        this.tableName = tableName;
        this.tableOptions = new TableOptions(DEFAULT_TIME_TO_LIVE, DEFAULT_MAX_VERSIONS);
    }

    /**
     * 以表名来修改一个表
     *
     * @param tableName the table   name
     * @param timeToLive        the time to live
     * @param maxVersions       the max versions
     */
    public TableModifyDefinition(String tableName, int timeToLive, int maxVersions) {
        // Chaining sets tableName. The default options created there are then overwritten with the
        // given values.
        this(tableName);
        this.tableOptions = new TableOptions(timeToLive, maxVersions);
    }


    /**
     * 获取表的配置选项
     *
     * @return the table options
     */
    public TableOptions getTableOptions() {
        return tableOptions;
    }

    @Override
    public String toString() {
        return "TableModifyDefinition{" +
                "tableOptions=" + tableOptions +
                '}';
    }
}
