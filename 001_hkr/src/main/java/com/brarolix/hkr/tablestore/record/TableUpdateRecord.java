/*
 * Extends a write record with the names of columns to remove, which the persistence operator turns
 * into column deletions alongside the puts.
 */
package com.brarolix.hkr.tablestore.record;

import java.util.ArrayList;
import java.util.List;

import org.springframework.util.ObjectUtils;

public class TableUpdateRecord extends TableRecord {
    private List<String> delColumns = new ArrayList<>();

    public TableUpdateRecord(String tableName) {
        super(tableName);
    }

    public void addDelColumn(String colName){
        // Null or empty names are dropped without error.
        if(ObjectUtils.isEmpty(colName))
            return;
        delColumns.add(colName);
    }

    public List<String> getDelColumns(){
        return this.delColumns;
    }
}
