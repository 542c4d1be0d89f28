package com.sybase.resultSetTable;

/**
 * Marker type for a cell that holds the column's default value.
 */
class DefaultValue {
}
