/*
 * Holds one unique constraint: a numeric ID and its column names in the order added, with
 * duplicates kept.
 */
package com.sybase.odata.producer.metadata;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class UniqueConstraint {

    private long id;
    private List<String> columns;

    public UniqueConstraint(long id) {
        this.id = id;
        columns = new LinkedList<String>();
    }

    public long getID() {
        return id;
    }

    public void addColumn(String colName) {
        columns.add(colName);
    }

    public Iterator<String> getColumns() {
        return columns.iterator();
    }

    /**
     * Table.TableBuilder.build() marks a column unique only when this count is one.
     */
    public int getNumColumns() {
        return columns.size();
    }
}
