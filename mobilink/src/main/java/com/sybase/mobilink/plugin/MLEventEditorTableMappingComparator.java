package com.sybase.mobilink.plugin;

import welredex.ml.design.mapping.TableMapping;
import welredex.ml.design.schema.DTableReference;

import java.text.Collator;
import java.util.Comparator;

/**
 * Compares TableMapping objects by remote table name and owner.
 *
 */
class MLEventEditorTableMappingComparator implements Comparator<TableMapping> {

    /** Collator used to compare strings. */
    private static final Collator COLLATOR = Collator.getInstance();

    /**
     * Compares the specified table mappings.
     *
     * @param   tm0 The first table mapping.
     * @param   tm1 The second table mapping.
     * @return  a negative value if tm0 < tm1; 0 if tm0 == tm1; and a positive value if tm0 > tm1.
     * @see Comparator#compare(Object, Object)
     */
    public int compare(TableMapping tm0, TableMapping tm1) {
        // Null mappings sort before non-null ones. The remote tables are assumed to be non-null.
        if (tm0 == tm1)
            return 0;

        if (tm0 == null)
            return -1;
        if (tm1 == null)
            return 1;

        DTableReference table0 = tm0.getRemoteTable();
        DTableReference table1 = tm1.getRemoteTable();

        // Compare tables.
        int result;
        String tableName0 = table0.getTableName();
        String tableName1 = table1.getTableName();
        if ((result = COLLATOR.compare(tableName0, tableName1)) != 0)
            return result;

        // Compare owners.
        String owner0 = table0.getOwnerName();
        String owner1 = table1.getOwnerName();
        // Tables with the same name and no owner compare equal, whatever else the mappings hold.
        if (owner0 == null && owner1 == null)
            return 0;
        if (owner0 == null)
            return -1;
        if (owner1 == null)
            return 1;

        return COLLATOR.compare(owner0, owner1);
    }

}
