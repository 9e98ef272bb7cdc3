package com.brarolix.hkr.tablestore.definition;

import com.alicloud.openservices.tablestore.model.PrimaryKeyType;

/**
 * 表主键定义.
 *
 */
public class TablePKDefinition {

    /**
     * Holds one primary key column. Fields are set once in the constructor and have no setters.
     */
    private String keyName;

    private PrimaryKeyType keyType;

    private boolean autoIncrement;

    /**
     * 定义主键
     *
     * @param keyName       the key name
     * @param keyType   the key type
     * @param autoIncrement the auto increment
     */
    public TablePKDefinition(String keyName, PrimaryKeyType keyType, boolean autoIncrement) {
        // No checks here. Only TableDefinition.addPrimaryKey filters out empty names and types.
        this.keyName = keyName;
        this.keyType = keyType;
        this.autoIncrement = autoIncrement;
    }

    /**
     * Gets key name.
     *
     * @return the key name
     */
    public String getKeyName() {
        return keyName;
    }

    /**
     * Gets key type.
     *
     * @return the key type
     */
    public PrimaryKeyType getKeyType() {
        return keyType;
    }

    /**
     * Is auto increment boolean.
     *
     * @return the boolean
     */
    public boolean isAutoIncrement() {
        return autoIncrement;
    }

    @Override
    public String toString() {
        return "TablePKDefinition{" +
                "keyName='" + keyName + '\'' +
                ", keyType=" + keyType +
                ", autoIncrement=" + autoIncrement +
                '}';
    }
}
