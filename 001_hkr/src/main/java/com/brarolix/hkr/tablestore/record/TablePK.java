/*
 * Collects the primary key columns for one table in a PrimaryKeyBuilder and hands out the built
 * key, tracking whether any column has been added yet. The addPrimaryKey overloads convert a Java
 * value to a PrimaryKeyValue. The one-argument form marks a column for the service to fill in by
 * auto-increment.
 */
package com.brarolix.hkr.tablestore.record;

import com.alicloud.openservices.tablestore.model.PrimaryKey;
import com.alicloud.openservices.tablestore.model.PrimaryKeyBuilder;
import com.alicloud.openservices.tablestore.model.PrimaryKeyValue;
import com.brarolix.hkr.Constants;
import com.brarolix.hkr.exception.HkrServerException;
import com.brarolix.hkr.tablestore.definition.Table;

public class TablePK extends Table {
    private PrimaryKeyBuilder primaryKeyBuilder = PrimaryKeyBuilder.createPrimaryKeyBuilder();
    /**
     * Stays true until the first addPrimaryKey call. While it is true, delete and findOne reject
     * the key, and getPrimaryKey returns null.
     */
    private boolean empty = true;

    public TablePK(String tableName) {
        this.tableName = tableName;
    }

    public void addPrimaryKey(String key){
        primaryKeyBuilder.addPrimaryKeyColumn(key, PrimaryKeyValue.AUTO_INCREMENT);
        empty = false;
    }

    public void addPrimaryKey(String key, String value){
        primaryKeyBuilder.addPrimaryKeyColumn(key, PrimaryKeyValue.fromString(value));
        empty = false;
    }

    public void addPrimaryKey(String key, long value){
        primaryKeyBuilder.addPrimaryKeyColumn(key, PrimaryKeyValue.fromLong(value));
        empty = false;
    }

    public void addPrimaryKey(String key, byte[] value){
        primaryKeyBuilder.addPrimaryKeyColumn(key, PrimaryKeyValue.fromBinary(value));
        empty = false;
    }

    public void addPrimaryKey(String key, PrimaryKeyValue value){
        primaryKeyBuilder.addPrimaryKeyColumn(key, value);
        empty = false;
    }

    public boolean isEmpty(){
        return this.empty;
    }

    /**
     * Builds a fresh PrimaryKey on every call from all columns added so far. Throws
     * HkrServerException when the column count exceeds PRIMARY_KEY_SIZE_MAX.
     */
    public PrimaryKey getPrimaryKey(){
        if(empty)
            return null;
        else{
            PrimaryKey result = primaryKeyBuilder.build();
            if(result.size() > Constants.PRIMARY_KEY_SIZE_MAX)
                throw new HkrServerException("primary key max wrong");
            return result;
        }
    }
}
