/*
 * Holds one row for writing: a TablePK and an ordered list of attribute columns, each typed
 * through a ColumnValue conversion in the addColumn overloads. The constructor stamps a createdAt
 * column with the current time in milliseconds, so every record carries it, update records
 * included. getRecord flattens the key and the columns into a map of strings.
 */
package com.brarolix.hkr.tablestore.record;

import com.alicloud.openservices.tablestore.model.Column;
import com.alicloud.openservices.tablestore.model.ColumnValue;
import com.alicloud.openservices.tablestore.model.PrimaryKey;
import com.alicloud.openservices.tablestore.model.PrimaryKeyColumn;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TableRecord {
    public static final String COL_NAME_CREATE_BY = "createdBy";
    public static final String COL_NAME_CREATE_AT = "createdAt";
    public static final String COL_NAME_REMARKS = "remarks";

    private TablePK tablePK;
    /**
     * Each addColumn call appends and nothing removes duplicates, so the same column name can
     * appear more than once.
     */
    private List<Column> columns = new ArrayList<>();

    public TableRecord(String tableName) {
        this.tablePK = new TablePK(tableName);

        addColumn(COL_NAME_CREATE_AT, Calendar.getInstance().getTimeInMillis());
    }

    public void addColumn(String colName, String colValue){
        columns.add(new Column(colName, ColumnValue.fromString(colValue)));
    }

    /**
     * Final because the constructor calls it. A subclass cannot override it, so its override
     * cannot run before that subclass's own fields are initialised.
     */
    public final void addColumn(String colName, long colValue){
        columns.add(new Column(colName, ColumnValue.fromLong(colValue)));
    }

    public void addColumn(String colName, byte[] colValue){
        columns.add(new Column(colName, ColumnValue.fromBinary(colValue)));
    }

    public void addColumn(String colName, double colValue){
        columns.add(new Column(colName, ColumnValue.fromDouble(colValue)));
    }

    public void addColumn(String colName, boolean colValue){
        columns.add(new Column(colName, ColumnValue.fromBoolean(colValue)));
    }

    public void addColumn(String colName, ColumnValue colValue){
        columns.add(new Column(colName, colValue));
    }

    public void addCreatedBy(String createdBy){
        columns.add(new Column(COL_NAME_CREATE_BY, ColumnValue.fromString(createdBy)));
    }

    public void addRemarks(String remarks){
        columns.add(new Column(COL_NAME_REMARKS, ColumnValue.fromString(remarks)));
    }

    public TablePK getTablePK() {
        return tablePK;
    }

    public String getTableName(){
        return tablePK.getTableName();
    }

    public List<Column> getColumns(){
        return this.columns;
    }

    public boolean isEmpty(){
        return tablePK.isEmpty();
    }

    /**
     * Key values go into the map first, then columns in list order. A column with the same name as
     * a key or an earlier column therefore overwrites it; for example, two createdAt columns leave
     * only the later value. Every value is stored as its toString text. An empty key gives an
     * empty map even when columns exist.
     */
    public Map<String, Object> getRecord(){
        Map<String, Object> result = new HashMap<>();
        if(isEmpty())
            return result;
        else{
            PrimaryKey pk = tablePK.getPrimaryKey();
            for(PrimaryKeyColumn column : pk.getPrimaryKeyColumns()){
                result.put(column.getName(), column.getValue().toString());
            }
            for(Column column : columns){
                result.put(column.getName(), column.getValue().toString());
            }
            return result;
        }
    }
}
