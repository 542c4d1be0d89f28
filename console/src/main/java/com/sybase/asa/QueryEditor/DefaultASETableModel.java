package com.sybase.asa.QueryEditor;

import java.util.List;

public class DefaultASETableModel extends DefaultTableModel {
    public DefaultASETableModel(String tableName, boolean isNew,
                                DefaultQueryModel defaultQueryModel) {
        super(tableName, isNew, defaultQueryModel);
    }

    public DefaultASETableModel(String tableName,
                                DefaultQueryModel defaultQueryModel) {
        super(tableName, defaultQueryModel);
    }


    public DefaultASETableModel(String tableName, String ownerName,
                                DefaultQueryModel defaultQueryModel) {
        super(tableName, ownerName, defaultQueryModel);
    }

    public DefaultASETableModel(String tableName, String ownerName,
                                String databaseName,
                                DefaultQueryModel defaultQueryModel) {
        super(tableName, ownerName, databaseName, defaultQueryModel);
    }

    public DefaultASETableModel(String tableName, List<String> nameParts,
                                DefaultQueryModel defaultQueryModel) {
        super(tableName, nameParts, defaultQueryModel);
    }

    /**
     * Returns a copy of the table.
     */
    public TableModel copy() {
        DefaultASETableModel newTable = new DefaultASETableModel(_tableName,
            _ownerName, _databaseName, _defaultQueryModel);

        newTable.setAlias(_tableAlias);

        return newTable;
    }

    /**
     * Overrides setAlias to do not check for null value.
     */
    public void setAlias(String alias) {
        _tableAlias = alias;
        fireTableChanged(this, EventTypes.TABLE_ALIAS_CHANGED);
    }

    /**
     * Returns part of the string that can be used as column prefix.  In
     * most cases, it will be the table name.  When alias name is presented,
     * the alias name will be returned.
     */
    public String getTableAsPrefix() {
        return (_tableAlias != null && _tableAlias.length() > 0) ? _tableAlias 
                   : getQuotedName();
    }
}
