/*
 * Declares the table-level operations: creating a table from a definition, changing its options,
 * reading a definition back, and listing table names.
 */
package com.brarolix.hkr.tablestore.operator.table;

import com.brarolix.hkr.tablestore.definition.TableDefinition;
import com.brarolix.hkr.tablestore.definition.TableModifyDefinition;

import java.util.List;

public interface ITableOperator {

    void createTable(TableDefinition tableDefinition);

    void modifyTable(TableModifyDefinition modifyDefinition);

    TableDefinition describeTable(String tableName);

    List<String> getTableNames();

}
