package com.sybase.mobilink;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;

/**
 * A class that executes and obtains results from an SQL query.
 * 
 */
public class SQLQuery {

    /**
     * The exact value, ignoring case, that isOn accepts.
     */
    private static final String STR_ON  = "ON";

    private MLConnection _mlConnection;

    /**
     * True routes open() through the connection's execute instead of executeQuery.
     */
    private boolean _usesExecute;

    private boolean _commitOnClose;

    private ResultSet _resultSet;
    private ResultSetMetaData _metaData;

    private int _columnCount;

    private boolean _isOpened;

    /**
     * Zero before the first row, counted up per row, and -1 once the cursor is exhausted or
     * closed.
     */
    private long _rowIndex;
    private boolean _isFirst;
    private boolean _isAfterLast;

    /**
     * Constructs a new SQLQuery instance using the given connection.
     * @param mlConnection the database to query.
     */
    public SQLQuery(MLConnection mlConnection) {
        _mlConnection = mlConnection;
    }

    /**
     * Constructs a new SQLQuery instance using the given connection and behaviour.
     * @param mlConnection the database to query.
     * @param usesExecute use the connection's execute rather than executeQuery.
     */
    public SQLQuery(MLConnection mlConnection, boolean usesExecute) {
        _mlConnection = mlConnection;
        _usesExecute = usesExecute;
    }

    /**
     * Closes the statement if a caller forgot to, and commits as well when commitOnClose was set.
     */
    @Override
    protected void finalize() throws Throwable {
        if (_isOpened) {
            close();
        }
        super.finalize();
    }

    /**
     * Obtains the row number of the current row.
     * @return the current row number, or zero if no current row.
     * @throws MLException if the operation fails.
     */
    public int getRow() throws MLException {
        try {
            // Throws a NullPointerException if the query was never opened or open returned null.
            return _resultSet.getRow();
        } catch (SQLException sqle) {
            throw new MLException(sqle, _mlConnection);
        }
    }

    /**
     * Returns the number of columns in the result set.
     * @return the cached column count.
     */
    public int getColumnCount() {
        return _columnCount;
    }

    /**
     * Opens a fresh query on the database with the given query string and no commit on close.
     * @param queryString the query statement.
     * @return the result set for the given query, or null if there is none.
     * @throws MLException if the operation fails.
     */
    public synchronized ResultSet open(String queryString)
      throws MLException {
        return open(queryString, null, false);
    }

    /**
     * Opens a fresh query on the database with the given query string and an explicit {@link Statement}, with no commit on close.
     * @param queryString the query statement.
     * @param statement the statement to use for the query, or null.
     * @return the result set for the given query, or null if there is none.
     * @throws MLException if the operation fails.
     */
    public synchronized ResultSet open(String queryString, Statement statement)
      throws MLException {
        return open(queryString, statement, false);
    }

    /**
     * Opens a fresh query on the database with the given query string and an explicit {@link Statement}.
     * @param queryString the query statement.
     * @param statement the statement to use for the query, or null.
     * @param commitOnClose commit on close when true.
     * @return the result set for the given query, or null if there is none.
     * @throws MLException if the operation fails.
     */
    public synchronized ResultSet open(String queryString, Statement statement, boolean commitOnClose) 
      throws MLException {
        // save the close commit mode.
        _commitOnClose = commitOnClose;

        // Product type 5 gets a hint that the query is read-only.
        if (_mlConnection.getProductType() == 5) {
            queryString += " FOR READ ONLY";
        }

        // If the connection supports the method setTransactionIsolation,
        // temporarily set the transaction level to Read Uncommitted
        int isolationLevel = -1;
        try {
            isolationLevel = _mlConnection.getConnection().getTransactionIsolation();
            if (isolationLevel != Connection.TRANSACTION_READ_UNCOMMITTED) {
                _mlConnection.getConnection().setTransactionIsolation(Connection.TRANSACTION_READ_UNCOMMITTED);
            }
        } catch (SQLException exception) {
            // Ignore exception
        }

        // execute the query sending the statement
        try {
            if (_usesExecute) {
                    _resultSet = _mlConnection.execute(queryString, statement);
                }
                else {
                    _resultSet = _mlConnection.executeQuery(queryString, statement);
                }
        } finally {
            // Restore transaction isolation level
            if (isolationLevel != -1 && isolationLevel != Connection.TRANSACTION_READ_UNCOMMITTED) {
                try {
                    _mlConnection.getConnection().setTransactionIsolation(isolationLevel);
                } catch (SQLException e) {
                    // Ignore exception
                }
            }
        }

        // A null result leaves _isOpened and the cached metadata as they were, so close() may not
        // run for this call.
        if (_resultSet == null) {
            return null;
        }

        // Cache metadata
        try {
            _metaData = _resultSet.getMetaData();
        } catch (SQLException sqle) {
            throw new MLException(sqle, _mlConnection);
        }
        try {
            _columnCount = _metaData.getColumnCount();
        } catch (SQLException sqle) {
            throw new MLException(sqle, _mlConnection);
        }

        // Mark this query as being opened.
        _isOpened = true;

        // Reset cached previous operation's query information
        _rowIndex = 0;
        _isFirst = false;
        _isAfterLast = false;

        return _resultSet;
    }

    /**
     * Opens a query over an existing result set.
     * @param resultSet existing result set.
     * @return the given result set.
     * @throws MLException if the operation fails.
     */
    public ResultSet open(ResultSet resultSet)
    throws MLException {
		// Has no isolation change or read-only clause and does not reset _commitOnClose, so any
		// earlier commit-on-close setting still applies. A null result set throws a
		// NullPointerException.
		_resultSet = resultSet;

        // Cache metadata
        try {
            _metaData = _resultSet.getMetaData();
        } catch (SQLException sqle) {
            throw new MLException(sqle, _mlConnection);
        }
        try {
            _columnCount = _metaData.getColumnCount();
        } catch (SQLException sqle) {
            throw new MLException(sqle, _mlConnection);
        }

        // Mark this query as being opened.
        _isOpened = true;

        // Reset cached previous operation's query information
        _rowIndex = 0;
        _isFirst = false;
        _isAfterLast = false;

        return _resultSet;
    }
    
    /**
     * Closes the query.
     */
    public void close() {
        if (!_isOpened) {
            return;
        }

        // Always close any open statement to free cursor resoures.
        try {
            if (_resultSet != null) {
                Statement stmt = _resultSet.getStatement();
                if (stmt != null) {
                    stmt.close();
                }
            }
        } catch (SQLException exception) {
            // Ignore
        }
        _mlConnection.setCurrentStatement(null);

        // If commit on close, then commit connection.
        MLException commitFailure = null;
        if (_commitOnClose) {
            try {
                _mlConnection.commit();
            } catch (MLException e) {
                commitFailure = e;
            }
        }

        // Clear all cached query related information
        _resultSet = null;
        _metaData = null;
        // -1 marks the column count as unknown until the next open; getValuesAsStringArray would
        // then fail building an array of that size.
        _columnCount = -1;

        _isOpened = false;

        // Clear cached previous operation's query information
        _rowIndex = -1;
        _isFirst = false;
        _isAfterLast = false;

        if (commitFailure != null) {
            throw new IllegalStateException("Commit on close failed", commitFailure);
        }
    }

    /**
     * Skips to the next result of the query.
     * @return true if there is a next result, false otherwise.
     * @throws MLException if the operation fails.
     */
    public boolean next() throws MLException {
        if (_resultSet == null) {
            return false;
        }
        boolean hasNext = false;
        try {
            hasNext = _resultSet.next();
        } catch (SQLException sqle) {
            throw new MLException(sqle, _mlConnection);
        }
        if (hasNext) {
            // True only for the row right after open, when the counter is still 0.
            _isFirst = (_rowIndex == 0);
            _rowIndex++;
        } else {
            // True only if at least one row was read before the end, so an empty result never
            // reports after-last.
            _isAfterLast = (_rowIndex > 0);
            // Later next() calls after the end keep _isAfterLast false, because the counter is no
            // longer positive.
            _rowIndex = -1;
        }
        return hasNext;
    }

    /**
     * Determines if the current result is the first one.
     * @return true if the result is the first one.
     */
    public boolean isFirst() {
        return _isFirst;
    }

    /**
     * Determines if the previous result is the last one.
     * @return true if the result is the last one.
     */
    public boolean isAfterLast() {
        return _isAfterLast;
    }


    /**
     * Determines if the specified column in the current result is null or not.
     * 
     * The first column in a result has index 1.
     * @param columnIndex the specified column.
     * @return true if the specified column is null.  False otherwise.
     * @throws MLException if the operation fails.
     */
    public boolean isNull(int columnIndex) throws MLException {
        try {
            // Reads the whole column value only to test for null; wasNull() avoids that but needs
            // a prior getter call.
            return (_resultSet.getObject(columnIndex) == null);
        } catch (SQLException sqle) {
            throw new MLException(sqle, _mlConnection);
        }
    }

    /**
     * Determines if the value of the last column read is a SQL NULL or not.
     * @return true if the value of latest column read is SQL NULL. False otherwise.
     * @throws MLException if the operation fails.
     */
    public boolean wasNull() throws MLException {
        try {
            return _resultSet.wasNull();
        } catch (SQLException sqle) {
            throw new MLException(sqle, _mlConnection);
        }
    }

    /**
     * Returns the specified column in the current result as an object.
     * 
     * The first column in a result has index 1.
     * @param columnIndex the specified column.
     * @return a JDBC object retrieved from the specified column.
     * @throws MLException if the operation fails.
     */
    public Object getObject(int columnIndex) throws MLException {
        try {
            return _resultSet.getObject(columnIndex);
        } catch (SQLException sqle) {
            throw new MLException(sqle, _mlConnection);
        }
    }

    /**
     * Returns the specified column in the current result as a byte.
     * 
     * The first column in a result has index 1.
     * @param columnIndex the specified column.
     * @return a byte retrieved from the specified column.
     * @throws MLException if the operation fails.
     */
    public byte getByte(int columnIndex) throws MLException {
        try {
            return _resultSet.getByte(columnIndex);
        } catch (SQLException sqle) {
            throw new MLException(sqle, _mlConnection);
        }
    }

    /**
     * Returns the specified column in the current result as a short integer.
     * 
     * The first column in a result has index 1.
     * @param columnIndex the specified column.
     * @return a short retrieved from the specified column.
     * @throws MLException if the operation fails.
     */
    public short getShort(int columnIndex) throws MLException {
        try {
            return _resultSet.getShort(columnIndex);
        } catch (SQLException sqle) {
            throw new MLException(sqle, _mlConnection);
        }
    }

    /**
     * Returns the specified column in the current result as an integer.
     * 
     * The first column in a result has index 1.
     * @param columnIndex the specified column.
     * @return an int retrieved from the specified column.
     * @throws MLException if the operation fails.
     */
    public int getInt(int columnIndex) throws MLException {
        try {
            return _resultSet.getInt(columnIndex);
        } catch (SQLException sqle) {
            throw new MLException(sqle, _mlConnection);
        }
    }

    /**
     * Returns the specified column in the current result as a long integer.
     * 
     * The first column in a result has index 1.
     * @param columnIndex the specified column.
     * @return a long retrieved from the specified column.
     * @throws MLException if the operation fails.
     */
    public long getLong(int columnIndex) throws MLException {
        try {
            return _resultSet.getLong(columnIndex);
        } catch (SQLException sqle) {
            throw new MLException(sqle, _mlConnection);
        }
    }

    /**
     * Returns the specified column in the current result as a double float.
     * 
     * The first column in a result has index 1.
     * @param columnIndex the specified column.
     * @return a double retrieved from the specified column.
     * @throws MLException if the operation fails.
     */
    public double getDouble(int columnIndex) throws MLException {
        try {
            return _resultSet.getDouble(columnIndex);
        } catch (SQLException sqle) {
            throw new MLException(sqle, _mlConnection);
        }
    }

    /**
     * Returns the specified column in the current result as a big decimal.
     * @param columnIndex the specified column.
     * @return a BigDecimal retrieved from the specified column.
     * @throws MLException if the operation fails.
     */
    public BigDecimal getBigDecimal(int columnIndex) throws MLException {
        try {
            return _resultSet.getBigDecimal(columnIndex);
        } catch (SQLException sqle) {
            throw new MLException(sqle, _mlConnection);
        }
    }

    /**
     * Returns the specified column in the current result as a string.
     * 
     * The first column in a result has index 1.
     * @param columnIndex the specified column.
     * @return a string retrieved from the specified column.
     * @throws MLException if the operation fails.
     */
    public String getString(int columnIndex) throws MLException {
        try {
            return _resultSet.getString(columnIndex);
        } catch (SQLException sqle) {
            throw new MLException(sqle, _mlConnection);
        }
    }

    /**
     * Returns the specified column in the current result as a string.
     * 
     * Reads the characters of the column through a character stream.
     * 
     * The first column in a result has index 1.
     * @param columnIndex the specified column.
     * @return a string retrieved from the specified column.
     * @throws MLException if the operation fails.
     */
    public String getStringViaReader(int columnIndex) throws MLException {
        BufferedReader reader = null;
        try {
            Reader jdbcReader = _resultSet.getCharacterStream(columnIndex);
            // SQL NULL gives null rather than an empty string.
            if (jdbcReader == null) {
            	return null;
            }
            reader = new BufferedReader(jdbcReader);
            StringBuilder sb = new StringBuilder(512);
            int code;
            while ((code = reader.read()) != -1) {
                // Reads one char at a time; surrogate pairs are kept as two chars, so the text is
                // preserved.
                sb.append((char) code);
            }
            return sb.toString();
        } catch (IOException e) {
            throw new MLException(e);
        } catch (SQLException sqle) {
            throw new MLException(sqle, _mlConnection);
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
            	// A close failure here replaces any value or exception from the try block.
            	throw new MLException(exception);
            }
        }
    }

    /**
     * Returns the specified column in the current result as an array of bytes.
     * 
     * The first column in a result has index 1.
     * @param columnIndex the specified column.
     * @return an array of bytes retrieved from the specified column.
     * @throws MLException if the operation fails.
     */
    public byte[] getBytes(int columnIndex) throws MLException {
        try {
            return _resultSet.getBytes(columnIndex);
        } catch (SQLException sqle) {
            throw new MLException(sqle, _mlConnection);
        }
    }

    /**
     * Returns the specified column in the current result as an array of bytes.
     * 
     * Reads the bytes of the column through a binary stream, up to the
     * given maximum number of bytes.
     * 
     * The first column in a result has index 1.
     * @param columnIndex the specified column.
     * @param maxSize the maximum number of bytes to return.
     * @return an array of bytes retrieved from the specified column.
     * @throws MLException if the operation fails.
     */
    public byte[] getBytesViaStream(int columnIndex, int maxSize) throws MLException {
        BufferedInputStream stream = null;
        try {
            InputStream jdbcStream = _resultSet.getBinaryStream(columnIndex);
            if (jdbcStream == null) {
            	return null;
            }
            stream = new BufferedInputStream(jdbcStream);
            // Allocates maxSize bytes up front even for short values; a negative maxSize throws
            // NegativeArraySizeException.
            byte[] bytes = new byte[maxSize];
            int size = 0;
            int nextByte;
            // Checking the size first stops reading at the limit, so longer values are silently
            // cut to maxSize bytes.
            while (size < maxSize && (nextByte = stream.read()) != -1) {
                bytes[size] = (byte) nextByte;
                size++;
            }
            // right-size result
            byte[] result = new byte[size];
            System.arraycopy(bytes, 0, result, 0, size);
            return result;
        } catch (IOException e) {
            throw new MLException(e);
        } catch (SQLException sqle) {
            throw new MLException(sqle, _mlConnection);
        } finally {
            try {
                if (stream != null) {
                    stream.close();
                }
            } catch (IOException exception) {
                // Ignore
            }
        }
    }

    /**
     * Returns the specified column in the current result as a character.
     * 
     * This method will ignore any character after the first one.
     * If the column does not contain any character/string value, the
     * method will return '\0' (the null character).
     * 
     * The first column in a result has index 1.
     * @param columnIndex the specified column.
     * @return a character retrieved from the specified column.
     * @throws MLException if the operation fails.
     */
    public char getChar(int columnIndex) throws MLException {
        String str;
        try {
            char ch = '\0';
            str = _resultSet.getString(columnIndex);
            if (str != null && str.length() > 0) {
                ch = str.charAt(0);
            }
            return ch;
        } catch (SQLException sqle) {
            throw new MLException(sqle, _mlConnection);
        }
    }

    /**
     * Returns the specified column in the current result as a boolean
     * 
     * The first column in a result has index 1.
     * @param columnIndex the specified column.
     * @return a boolean retrieved from the specified column.
     * @throws MLException if the operation fails.
     */
    public boolean getBoolean(int columnIndex) throws MLException {
        try {
            return _resultSet.getBoolean(columnIndex);
        } catch (SQLException sqle) {
            throw new MLException(sqle, _mlConnection);
        }
    }

    /**
     * Interprets the specified column in the current result as a Mobilink
     * picture of YES_NO (Y|N).
     * 
     * The first column in a result has index 1.
     * @param columnIndex the specified column.
     * @return true if the specified column starts with 'Y' or 'y', false otherwise.
     * @throws MLException if the operation fails.
     */
    public boolean isYes(int columnIndex) throws MLException {
        try {
            String s = _resultSet.getString(columnIndex);

            // Only the first character counts, so "Yes" and "y" are true; null or empty is false.
            return (s != null && s.length() >= 1 && Character.toUpperCase(s.charAt(0)) == 'Y');
        } catch (SQLException sqle) {
            throw new MLException(sqle, _mlConnection);
        }
    }

    /**
     * Interprets the specified column in the current result as a Mobilink
     * generated boolean indicated by ON.
     * 
     * The first column in a result has index 1.
     * @param columnIndex the specified column.
     * @return true if the specified column is 'ON', false otherwise.
     * @throws MLException if the operation fails.
     */
    public boolean isOn(int columnIndex) throws MLException {
        try {
            String s = _resultSet.getString(columnIndex);
            // Exactly "ON" in any case; surrounding spaces make it false.
            return (s != null && s.length() == 2 && s.equalsIgnoreCase(STR_ON));
        } catch (SQLException sqle) {
            throw new MLException(sqle, _mlConnection);
        }
    }

    /**
     * The general method used to determine if the specified column
     * in the current result is equal to the provided character.
     * 
     * The first column in a result has index 1.
     * @param columnIndex the specified column.
     * @param desiredChar the provided character.
     * @return true if the specified column is equal to "desiredChar"
     * @throws MLException if the operation fails.
     */
    public boolean isThisChar(int columnIndex, char desiredChar)
      throws MLException  {
        try {
            String s = _resultSet.getString(columnIndex);
            // Case-sensitive and must be exactly one character; null never matches.
            return (s != null && s.length() == 1 && s.charAt(0) == desiredChar);
        } catch (SQLException sqle) {
            throw new MLException(sqle, _mlConnection);
        }
    }

    /**
     * Returns the specified column in the current result as a date
     * 
     * The first column in a result has index 1.
     * @param columnIndex the specified column.
     * @return a date retrieved from the specified column.
     * @throws MLException if the operation fails.
     */
    public Date getDate(int columnIndex) throws MLException {
        try {
            return _resultSet.getDate(columnIndex);
        } catch (SQLException sqle) {
            throw new MLException(sqle, _mlConnection);
        }
    }

    /**
     * Returns the specified column in the current result as a time
     * 
     * The first column in a result has index 1.
     * @param columnIndex the specified column.
     * @return a time retrieved from the specified column.
     * @throws MLException if the operation fails.
     */
    public Time getTime(int columnIndex)
      throws MLException {
        try {
            return _resultSet.getTime(columnIndex);
        } catch (SQLException sqle) {
            throw new MLException(sqle, _mlConnection);
        }
    }

    /**
     * Returns the specified column in the current result as a timestamp.
     * 
     * The first column in a result has index 1.
     * @param columnIndex the specified column.
     * @return a timestamp retrieved from the specified column.
     * @throws MLException if the operation fails.
     */
    public Timestamp getTimestamp(int columnIndex)
      throws MLException {
        try {
            return _resultSet.getTimestamp(columnIndex);
        } catch (SQLException sqle) {
            throw new MLException(sqle, _mlConnection);
        }
    }

    /**
     * Returns all columns of the current result as strings.
     * 
     * A null column gives a null element.
     * @return array of strings retrieved from all columns.
     * @throws MLException if the operation fails.
     */
    public String[] getValuesAsStringArray() throws MLException {
        // Uses the column count cached at open; array slots are 0-based while columns are 1-based.
        String[] valuesArray = new String[_columnCount];
        for (int col = 0; col < _columnCount; col++) {
            valuesArray[col] = getString(col + 1);
        }
        return valuesArray;
    }
}
