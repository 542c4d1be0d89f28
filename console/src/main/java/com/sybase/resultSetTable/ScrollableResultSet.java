package com.sybase.resultSetTable;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

import javax.swing.event.EventListenerList;

/**
 * A forward-only JDBC result set made scrollable: the rows read so far are kept in memory, so
 * any of them can be read again, and rows can be added, changed and removed in that cache as the
 * table edits them. Long values are cut to the maximum number of characters or bytes. The column
 * information of the JDBC metadata is completed from the database catalog (primary keys and
 * column defaults of the base table), which decides whether the rows can be edited.
 */
public class ScrollableResultSet {

    /** State code of the event sent when the result set is destroyed. */
    static final int STATE_DESTROYED = 1;

    private static final int DEFAULT_MAX_LONG_VALUE = 32768;
    /** Memory kept free for the rest of the program while rows are cached. */
    private static final long MEMORY_RESERVE = 8L * 1024 * 1024;

    private Connection _connection;
    private ResultSet _resultSet;
    private ResultSetMetaData _metaData;
    private String[] _typeNames;
    private final int _maxRows;
    private final ArrayList<Object[]> _rows = new ArrayList<Object[]>();
    private int _rowCount = -1;
    private boolean _partialData = false;
    private int _maxBlobBytes = DEFAULT_MAX_LONG_VALUE;
    private int _maxClobCharacters = DEFAULT_MAX_LONG_VALUE;
    private final EventListenerList _listeners = new EventListenerList();

    // Column information from the catalog, read on first use.
    private Set<String> _primaryKeys = null;
    private Map<String, String> _defaults = null;

    /**
     * @param connection the connection the result set belongs to
     * @param resultSet the JDBC result set, positioned before its first row
     * @param maxRows the maximum number of rows to read; -1 (or 0) for all
     * @param cacheMode how rows are kept: 0 only as the table reads them, 2 all rows read
     */
    public ScrollableResultSet(Connection connection, ResultSet resultSet, int maxRows, int cacheMode) {
        _connection = connection;
        _resultSet = resultSet;
        _maxRows = maxRows;
        try {
            _metaData = resultSet.getMetaData();
            // the type names are read now: reading them later needs the connection, which may be
            // closed by then (the table sizes its columns after the rows come)
            _typeNames = new String[_metaData.getColumnCount()];
            for (int i = 0; i < _typeNames.length; i++) {
                String name = _metaData.getColumnTypeName(i + 1);
                _typeNames[i] = (name == null) ? "" : name;
            }
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    public ResultSet getJDBCResultSet() {
        return _resultSet;
    }

    public int getMaxRows() {
        return _maxRows;
    }

    public void setMaxBlobBytes(int bytes) {
        _maxBlobBytes = bytes;
    }

    public int getMaxBlobBytes() {
        return _maxBlobBytes;
    }

    public void setMaxClobCharacters(int characters) {
        _maxClobCharacters = characters;
    }

    public int getMaxClobCharacters() {
        return _maxClobCharacters;
    }

    /**
     * @return true when a long value of a cached row was cut
     */
    public boolean hasPartialData() {
        return _partialData;
    }

    /**
     * Rows are always kept once read, so the table can show them again.
     */
    public boolean isCaching() {
        return true;
    }

    // -- reading ---------------------------------------------------------------------------

    /**
     * Moves the JDBC result set to its next row. At the end, or at the maximum number of rows,
     * the row count becomes known.
     */
    public synchronized boolean next() throws SQLException {
        if (_rowCount != -1)
            return false;
        if ((_maxRows > 0 && _rows.size() >= _maxRows) || !_resultSet.next()) {
            _rowCount = _rows.size();
            return false;
        }
        return true;
    }

    /**
     * Adds the current row of the JDBC result set to the cache.
     *
     * @return true when the row was read
     * @throws OutOfMemoryException when the memory left does not allow more rows
     */
    public synchronized boolean cacheCurrentRow() throws OutOfMemoryException {
        Runtime rt = Runtime.getRuntime();
        if (rt.maxMemory() - (rt.totalMemory() - rt.freeMemory()) < MEMORY_RESERVE) {
            OutOfMemoryException e = new OutOfMemoryException();
            fireException(e);
            throw e;
        }
        try {
            _rows.add(readRow(_resultSet));
            return true;
        } catch (SQLException e) {
            fireException(e);
            return false;
        }
    }

    /**
     * Reads the current row of another result set with the same columns (the row refetched
     * after an insert or update), converting the values as the cached rows are.
     */
    public Object[] readRowDataForRefetch(ResultSet resultSet) throws SQLException {
        return readRow(resultSet);
    }

    private Object[] readRow(ResultSet rs) throws SQLException {
        int count = getColumnCount();
        Object[] row = new Object[count];
        for (int i = 0; i < count; i++)
            row[i] = readValue(rs, i + 1, _metaData.getColumnType(i + 1));
        return row;
    }

    private Object readValue(ResultSet rs, int column, int type) throws SQLException {
        switch (type) {
        case Types.BINARY:
        case Types.VARBINARY:
        case Types.LONGVARBINARY:
        case Types.BLOB: {
            InputStream in = rs.getBinaryStream(column);
            if (in == null)
                return null;
            try {
                byte[] buffer = new byte[_maxBlobBytes];
                int n = 0, r;
                while (n < buffer.length && (r = in.read(buffer, n, buffer.length - n)) > 0)
                    n += r;
                if (n == buffer.length && in.read() != -1)
                    _partialData = true;
                return java.util.Arrays.copyOf(buffer, n);
            } catch (IOException e) {
                throw new SQLException(e);
            } finally {
                try {
                    in.close();
                } catch (IOException e) {
                    // the value is read
                }
            }
        }
        case Types.LONGVARCHAR:
        case Types.LONGNVARCHAR:
        case Types.CLOB:
        case Types.NCLOB: {
            Reader in = rs.getCharacterStream(column);
            if (in == null)
                return null;
            try {
                char[] buffer = new char[_maxClobCharacters];
                int n = 0, r;
                while (n < buffer.length && (r = in.read(buffer, n, buffer.length - n)) > 0)
                    n += r;
                if (n == buffer.length && in.read() != -1)
                    _partialData = true;
                return new String(buffer, 0, n);
            } catch (IOException e) {
                throw new SQLException(e);
            } finally {
                try {
                    in.close();
                } catch (IOException e) {
                    // the value is read
                }
            }
        }
        case Types.CHAR:
        case Types.VARCHAR:
        case Types.NCHAR:
        case Types.NVARCHAR: {
            String s = rs.getString(column);
            if (s != null && s.length() > _maxClobCharacters) {
                _partialData = true;
                s = s.substring(0, _maxClobCharacters);
            }
            return s;
        }
        case Types.DATE:
            return rs.getDate(column);
        case Types.TIME:
            return rs.getTime(column);
        case Types.TIMESTAMP:
            return rs.getTimestamp(column);
        default:
            return rs.getObject(column);
        }
    }

    /**
     * @return the value of a cached row
     * @throws NoSuchElementException when the row is beyond the rows read so far
     */
    public synchronized Object getValueAt(int row, int column) {
        if (row < 0 || row >= _rows.size())
            throw new NoSuchElementException(Integer.toString(row));
        return _rows.get(row)[column];
    }

    /**
     * @return the number of rows, or -1 while not all rows are read
     */
    public synchronized int getRowCount() {
        return _rowCount;
    }

    public synchronized int getCachedRowCount() {
        return _rows.size();
    }

    // -- changing the cache ----------------------------------------------------------------

    /**
     * Adds a row (an inserted one) at the end of the cache.
     *
     * @return the index of the row
     */
    public synchronized int addRowToCache(Object[] values) {
        _rows.add(values.clone());
        if (_rowCount != -1)
            _rowCount++;
        return _rows.size() - 1;
    }

    public synchronized void updateCachedRow(int row, Object[] values) {
        if (values != null)
            _rows.set(row, values.clone());
    }

    public synchronized void removeRowFromCache(int row) {
        _rows.remove(row);
        if (_rowCount != -1)
            _rowCount--;
    }

    // -- columns ---------------------------------------------------------------------------

    public int getColumnCount() {
        try {
            return _metaData.getColumnCount();
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getColumnName(int column) {
        try {
            return _metaData.getColumnName(column + 1);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getColumnLabel(int column) {
        try {
            return _metaData.getColumnLabel(column + 1);
        } catch (SQLException e) {
            return null;
        }
    }

    public int getColumnType(int column) {
        try {
            return _metaData.getColumnType(column + 1);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getColumnTypeName(int column) {
        return (column >= 0 && column < _typeNames.length) ? _typeNames[column] : "";
    }

    /**
     * The Java class of the values of the column as they are cached.
     */
    public Class<?> getColumnClass(int column) {
        switch (getColumnType(column)) {
        case Types.BINARY:
        case Types.VARBINARY:
        case Types.LONGVARBINARY:
        case Types.BLOB:
            return byte[].class;
        case Types.CHAR:
        case Types.VARCHAR:
        case Types.NCHAR:
        case Types.NVARCHAR:
        case Types.LONGVARCHAR:
        case Types.LONGNVARCHAR:
        case Types.CLOB:
        case Types.NCLOB:
            return String.class;
        case Types.DATE:
            return java.sql.Date.class;
        case Types.TIME:
            return java.sql.Time.class;
        case Types.TIMESTAMP:
            return java.sql.Timestamp.class;
        default:
            try {
                return Class.forName(_metaData.getColumnClassName(column + 1));
            } catch (Exception e) {
                return Object.class;
            }
        }
    }

    public int getColumnPrecision(int column) {
        try {
            return _metaData.getPrecision(column + 1);
        } catch (SQLException e) {
            return 0;
        }
    }

    public int getColumnScale(int column) {
        try {
            return _metaData.getScale(column + 1);
        } catch (SQLException e) {
            return 0;
        }
    }

    public boolean isColumnSigned(int column) {
        try {
            return _metaData.isSigned(column + 1);
        } catch (SQLException e) {
            return false;
        }
    }

    /**
     * The width of the column: its maximum length in characters.
     */
    public int getColumnWidth(int column) {
        try {
            return _metaData.getColumnDisplaySize(column + 1);
        } catch (SQLException e) {
            return 0;
        }
    }

    /**
     * One of ResultSetMetaData.columnNoNulls, columnNullable, columnNullableUnknown.
     */
    public int getColumnNullability(int column) {
        try {
            return _metaData.isNullable(column + 1);
        } catch (SQLException e) {
            return ResultSetMetaData.columnNullableUnknown;
        }
    }

    /**
     * The base table of the column, or null for a column that is not read from a table.
     */
    public String getColumnTableName(int column) {
        try {
            String table = _metaData.getTableName(column + 1);
            return table == null || table.isEmpty() ? null : table;
        } catch (SQLException e) {
            return null;
        }
    }

    /**
     * The owner of the base table of the column, or null when the driver does not give it.
     */
    public String getColumnSchemaName(int column) {
        try {
            String schema = _metaData.getSchemaName(column + 1);
            return schema == null || schema.isEmpty() ? null : schema;
        } catch (SQLException e) {
            return null;
        }
    }

    /**
     * A column is read-only when it is not read from a base table, or the driver says so.
     */
    public boolean isColumnReadOnly(int column) {
        try {
            return getColumnTableName(column) == null || _metaData.isReadOnly(column + 1);
        } catch (SQLException e) {
            return true;
        }
    }

    public boolean isPrimaryKey(int column) {
        readCatalog();
        String table = getColumnTableName(column);
        return table != null && _primaryKeys.contains(key(getColumnSchemaName(column), table, getColumnName(column)));
    }

    /**
     * The default of the column in its table (as the catalog gives it, e.g. "NULL" or an
     * expression), or null when it has none.
     */
    public String getColumnDefaultValue(int column) {
        readCatalog();
        String table = getColumnTableName(column);
        return table == null ? null : _defaults.get(key(getColumnSchemaName(column), table, getColumnName(column)));
    }

    /**
     * Rows can be edited when every column that comes from a table comes from the same one, and
     * that table has a primary key all of whose columns are in the result set.
     */
    public boolean isEditable() {
        String table = null;
        String schema = null;
        int keyColumns = 0;
        for (int i = 0; i < getColumnCount(); i++) {
            String t = getColumnTableName(i);
            if (t == null)
                continue;
            if (table != null && !(table.equals(t) && equal(schema, getColumnSchemaName(i))))
                return false;
            table = t;
            schema = getColumnSchemaName(i);
            if (isPrimaryKey(i))
                keyColumns++;
        }
        if (table == null || keyColumns == 0)
            return false;
        int tableKeyColumns = 0;
        String prefix = key(schema, table, "");
        for (String k : _primaryKeys)
            if (k.startsWith(prefix))
                tableKeyColumns++;
        return keyColumns == tableKeyColumns;
    }

    public boolean isCellEditable(int row, int column) {
        return !isColumnReadOnly(column) && !isPrimaryKey(column);
    }

    /**
     * Reads the primary keys and column defaults of the base tables of the columns.
     */
    private synchronized void readCatalog() {
        if (_primaryKeys != null)
            return;
        _primaryKeys = new HashSet<String>();
        _defaults = new HashMap<String, String>();
        Set<String> done = new HashSet<String>();
        try {
            DatabaseMetaData dbmd = _connection.getMetaData();
            for (int i = 0; i < getColumnCount(); i++) {
                String table = getColumnTableName(i);
                String schema = getColumnSchemaName(i);
                if (table == null || !done.add(key(schema, table, "")))
                    continue;
                try (ResultSet pk = dbmd.getPrimaryKeys(null, schema, table)) {
                    while (pk.next())
                        _primaryKeys.add(key(schema, table, pk.getString("COLUMN_NAME")));
                }
                try (ResultSet cols = dbmd.getColumns(null, schema, table, null)) {
                    while (cols.next()) {
                        String def = cols.getString("COLUMN_DEF");
                        if (def != null)
                            _defaults.put(key(schema, table, cols.getString("COLUMN_NAME")), def);
                    }
                }
            }
        } catch (SQLException e) {
            fireException(e);
        }
    }

    private static String key(String schema, String table, String column) {
        return (schema == null ? "" : schema) + '\u0000' + table + '\u0000' + column;
    }

    private static boolean equal(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /**
     * Quotes an identifier for SQL text with the quote string of the database.
     */
    public String quoteIdentifier(String identifier) {
        String quote = "\"";
        try {
            String q = _connection.getMetaData().getIdentifierQuoteString();
            if (q != null && !q.trim().isEmpty())
                quote = q.trim();
        } catch (SQLException e) {
            // the standard quote
        }
        return quote + identifier.replace(quote, quote + quote) + quote;
    }

    /**
     * Converts a value of a date or time column to its JDBC type, for the editors: text is read in
     * the JDBC escape form, and a date, time or timestamp of another type is converted.
     */
    public Object convertDateTimeValue(int column, Object value) throws SQLException {
        if (value == null)
            return null;
        try {
            switch (getColumnType(column)) {
            case Types.DATE:
                if (value instanceof String)
                    return java.sql.Date.valueOf(((String) value).trim());
                if (value instanceof java.util.Date && !(value instanceof java.sql.Date))
                    return new java.sql.Date(((java.util.Date) value).getTime());
                return value;
            case Types.TIME:
                if (value instanceof String)
                    return java.sql.Time.valueOf(((String) value).trim());
                if (value instanceof java.util.Date && !(value instanceof java.sql.Time))
                    return new java.sql.Time(((java.util.Date) value).getTime());
                return value;
            case Types.TIMESTAMP:
                if (value instanceof String)
                    return java.sql.Timestamp.valueOf(((String) value).trim());
                if (value instanceof java.util.Date && !(value instanceof java.sql.Timestamp))
                    return new java.sql.Timestamp(((java.util.Date) value).getTime());
                return value;
            default:
                return value;
            }
        } catch (IllegalArgumentException e) {
            throw new SQLException(e.getMessage(), "22007", e);
        }
    }

    // -- listeners -------------------------------------------------------------------------

    public void addScrollableResultSetListener(ScrollableResultSetListener l) {
        _listeners.add(ScrollableResultSetListener.class, l);
    }

    public void removeScrollableResultSetListener(ScrollableResultSetListener l) {
        _listeners.remove(ScrollableResultSetListener.class, l);
    }

    private void fireException(Exception e) {
        ScrollableResultSetEvent event = new ScrollableResultSetEvent(this, e, 0);
        for (ScrollableResultSetListener l : _listeners.getListeners(ScrollableResultSetListener.class))
            l.exception(event);
    }

    /**
     * Closes the JDBC result set and tells the listeners, which let go of this result set.
     */
    public void destroy() {
        ScrollableResultSetEvent event = new ScrollableResultSetEvent(this, null, STATE_DESTROYED);
        for (ScrollableResultSetListener l : _listeners.getListeners(ScrollableResultSetListener.class))
            l.stateChanged(event);
        try {
            if (_resultSet != null)
                _resultSet.close();
        } catch (SQLException e) {
            // closed anyway
        }
        synchronized (this) {
            _rows.clear();
        }
        _resultSet = null;
        _connection = null;
    }
}
