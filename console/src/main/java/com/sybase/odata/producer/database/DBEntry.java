package com.sybase.odata.producer.database;

import com.sybase.odata.producer.metadata.Column;
import com.sybase.odata.producer.metadata.Function;
import com.sybase.odata.producer.metadata.Table;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * DBEntry stores the values of a database entity, for a given table
 * or function.
 */
public class DBEntry implements Iterable<ColumnValue> {

    /** String identifying the version of an entry. */
    private String etag;

    /** Metadata of the (function or database) table this row is retrieved from. */
    private Function function;
    private Table metadata;

    /** The values of the columns stored in this data row. */
    private Map<String, ColumnValue> columnValues;

    /** Creates an empty row belonging to the database table with the
     *  specified meta-information.
     */
    public DBEntry(Table t) {
        function = null;
        metadata = t;
        columnValues = new HashMap<String, ColumnValue>();
    }

    /**
     * Clones a DBEntry.
     * Please note that the ColumnValue objects are not cloned: the member attribute columnValues
     * of the clone holds references to the same ColumnValue objects as the member attribute
     * columnValues of the original object.
     *
     * @param dbEntry DBEntry to be cloned.
     */
    public DBEntry(DBEntry dbEntry) {
        metadata = dbEntry.metadata;
        function = dbEntry.function;
        // Copies the map itself, so adding or removing values on the clone leaves the original's
        // column set unchanged.
        columnValues = new HashMap<String, ColumnValue>(dbEntry.columnValues);
        etag = dbEntry.etag;
    }

    /** Creates an empty function row belonging to the database table with the
     *  specified meta-information.
     */
    public DBEntry(Function func) {
        function = func;
        metadata = null;
        columnValues = new HashMap<String, ColumnValue>();
    }

    /** Returns the etag. We store it as RFC2616 conform weak-entity-tag, including the W/.
      @return null if we don't have an etag.
      */
      public String getETag() {
        return etag;
    }

      /** Set the etag. We store it as RFC2616 conform weak-entity-tag.
      @param s the etag string. If this is null then no etag is assumed.
      */
      public void setETag(String s) {
          // A given value is wrapped as a weak tag, so "abc" is stored as W/"abc"; callers must
          // pass the bare tag, or it is wrapped twice.
          if (s != null)
              etag = "W/\""+s+"\"";
          else
              etag = null;
    }

    public Function getFunctionMetadata() {
        return function;
    }

    public Table getTableMetadata() {
        return metadata;
    }

    public void setColumnValue(ColumnValue cv) {
        // Keyed by column name, so a second value for the same column replaces the first.
        columnValues.put(cv.getName(), cv);
    }

    /**
     * Returns the value associated to the column called <code>name</code>
     * @param name the name of the column for which the value is needed
     * @return the value of the column called <code> name</code>
     */
    public ColumnValue getColumnValue(String name) {
        return columnValues.get(name);
    }

    /**
     * Iterate all ColumnValue objects saved to the Map columValues.
     */
    @Override
    public Iterator<ColumnValue> iterator() {
        // Iteration order follows the hash map, not the column order of the table.
        return columnValues.values().iterator();
    }

    /**
     * Checks if this object contains the column with the specified name
     *
     * @param name Name of the column to look for
     * @return true if the DBEntry contains a column with the
     *         specified name, false otherwise.
     */
    public boolean containsColumnValue(String name) {
        return columnValues.containsKey(name);
    }

    /** Returns the number of column values stored in this object. */
    public int getNumColumnValues() {
        return columnValues.size();
    }

    /**
     *  Move the ColumnValue objects which are not members of the collection <code>keys</code>
     *  to the DBEntry <code>destEntry</code>.
     * @param destEntry the DBEntry receiving the ColumnValue which are moved to
     * @param keys contains all keys which can stay in this objects. For all other keys the ColumnValue will be moved.
     */
    public void separateValues(DBEntry destEntry, Map<String, Column> keys) {
        // Removal goes through the iterator, the only way to drop map entries while looping over
        // them without a concurrent modification failure.
        Iterator<Map.Entry<String, ColumnValue>> it = columnValues.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, ColumnValue> current = it.next();
            // Only key membership in the map is tested; the Column values in keys are not
            // consulted.
            if (!keys.containsKey(current.getKey())) {
                destEntry.setColumnValue(current.getValue());
                it.remove();
            }
        }
    }

    /**
     * Add all members of the argument DBEntry <code>other</code> to this DBEntry if this object does not contain them already.
     * Existing values of this object are not overwritten.
     */
    public void reloadValues(DBEntry other) {
        for (Map.Entry<String, ColumnValue> current : other.columnValues.entrySet()) {
            // Values already present win, so reloading never overwrites columns changed in this
            // entry.
            if (!columnValues.containsKey(current.getKey())) {
                columnValues.put(current.getKey(), current.getValue());
            }
        }
    }

}
