package com.brarolix.hkr.tablestore.definition;

import com.alicloud.openservices.tablestore.model.PrimaryKeyType;
import com.brarolix.hkr.Constants;
import com.brarolix.hkr.exception.HkrServerException;

import java.util.ArrayList;
import java.util.List;

import org.springframework.util.ObjectUtils;

/**
 * 一个表的定义
 *
 */
public class TableDefinition extends Table {

    /**
     * The constructors that take a list keep that same list, not a copy. Later addPrimaryKey calls
     * therefore add to the caller's list.
     */
    private List<TablePKDefinition> tablePKDefinitions;
    private TableModifyDefinition modifyDefinition;

    /**
     * 新建一个表定义
     *
     * @param tableName the table   name
     *
     *   <p>The tablePKdefinitions default as a new ArrayList. Use {@link #addPrimaryKey} to add definition.
     *   Use a default {@link TableModifyDefinition}, which TTL is -1 and max version is 1.</p>
     */
    public TableDefinition(String tableName) {
        this.tablePKDefinitions = new ArrayList<>();
        this.tableName = tableName;
        this.modifyDefinition = new TableModifyDefinition(tableName);
    }

    /**
     * 新建一个表定义
     *
     * @param tableName the table   name
     * @param timeToLive        the time to live
     * @param maxVersions       the max versions
     *
     *   <p>The tablePKdefinitions default as a new ArrayList. Use {@link #addPrimaryKey} to add definition.
     */
    public TableDefinition(String tableName, int timeToLive, int maxVersions) {
        this(tableName);
        // The delegated constructor has already built a default modify definition; it is replaced
        // here with the given TTL and max versions.
        this.modifyDefinition = new TableModifyDefinition(tableName, timeToLive, maxVersions);
    }

    /**
     * 新建一个表定义
     * @param tableName         the table   name
     * @param tablePKDefinitions  the primary key definitions
     *
     *   <p>Use the default {@link TableModifyDefinition}, which TTL is -1 and max version is 1.</p>
     */
    public TableDefinition(String tableName, List<TablePKDefinition> tablePKDefinitions) {
        this(tableName);
        this.tablePKDefinitions = tablePKDefinitions;
    }

    /**
     * 新建一个表定义
     * @param tableName         the table   name
     * @param timeToLive        the time to live
     * @param maxVersions       the max versions
     * @param tablePKDefinitions  the primary key definitions
     *
     */
    public TableDefinition(String tableName, int timeToLive, int maxVersions, List<TablePKDefinition> tablePKDefinitions) {
        this(tableName, timeToLive, maxVersions);
        this.tablePKDefinitions = tablePKDefinitions;
    }

    /**
     * 给表添加主键定义(非自增)
     *
     * @param key the key
     * @param keyType the key type
     */
    public void addPrimaryKey(String key, PrimaryKeyType keyType) {
        // An empty name or null type is ignored without any error, so the key is simply not added.
        if (ObjectUtils.isEmpty(key) || ObjectUtils.isEmpty(keyType)) {
            return;
        }
        this.tablePKDefinitions.add(new TablePKDefinition(key, keyType, false));
    }

    /**
     * 给表添加主键定义
     *
     *
     * @param key the key
     * @param keyType the key type
     * @param autoIncrement the auto increment
     */
    public void addPrimaryKey(String key, PrimaryKeyType keyType, boolean autoIncrement) {
        if (ObjectUtils.isEmpty(key) || ObjectUtils.isEmpty(keyType)) {
            return;
        }
        this.tablePKDefinitions.add(new TablePKDefinition(key, keyType, autoIncrement));
    }

    /**
     * 取得表修改定义
     *
     * @return the table modify definition
     */
    public TableModifyDefinition getModifyDefinition() {
        return modifyDefinition;
    }

    /**
     * 获取主键定义列表,主键数超过上限时抛出异常
     *
     *
     * @return the primary key definitions
     */
    public List<TablePKDefinition> getTablePKDefinitions() {
        // The limit of Constants.PRIMARY_KEY_SIZE_MAX (4) is checked only on read. addPrimaryKey
        // accepts a fifth key, and the error only shows up here.
        if (this.tablePKDefinitions.size() > Constants.PRIMARY_KEY_SIZE_MAX) {
            throw new HkrServerException("primary key max wrong");
        }
        return tablePKDefinitions;
    }
}
