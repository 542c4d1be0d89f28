package com.sybase.util;

/**
 * Tables that report the actual number of rows in their model.
 */
public interface SybOnDemandTable 
{
    /**
     * Return the number of rows in the table's model
     * @return int
     */
    int getActualRowCount();
}
