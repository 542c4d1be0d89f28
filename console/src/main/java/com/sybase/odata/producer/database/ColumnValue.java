package com.sybase.odata.producer.database;

import com.sybase.odata.producer.metadata.Column;

/**
 * Holds name, type and value of a column of a database entity.
 */
public class ColumnValue {

    private Column metadata;
    private DBValue<?> dbValue;

    /**
     * Both arguments are stored as given; the name used as key in a DBEntry comes from the column
     * metadata.
     */
    public ColumnValue(Column col, DBValue<?> value) {
        metadata = col;
        dbValue = value;
    }

    /**
     * Returns the name of this column.
     * @return the name of this column.
     */
    public String getName() {
        return metadata.getName();
    }

    /**
     * Returns the value for this column from the database.
     */
    public DBValue<?> getDBValue() {
        return dbValue;
    }

    /**
     * Returns the metadata corresponding to this column.
     */
    public Column getMetadata() {
        return metadata;
    }

    /**
     * Checks if the argument column has the same value as this column.
     *
     * @return true if <code>other</code> holds the same value, false otherwise.
     */
    public boolean valueEquals(ColumnValue other) {
        boolean result = false;
        if (other != null) {
            // A null argument yields false without touching this column's value; a null value held
            // here is not guarded and fails on the call.
            result = dbValue.valueEquals(other.dbValue);
        }
        return result;
    }
}
