package com.sybase.mobilink;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;

/**
 * Wraps a SQL result set together with the statement that produced it.
 */
public class SQLQuery
{
    private ResultSet             _rSet                 = null;
    private int                   _nColumns;
    private PreparedStatement     _preparedStmt         = null;
    private Statement             _stmt                 = null;
    private boolean               _isClosed;
    private ResultSetMetaData     _rsMetaData           = null;
    

    /** Standard constructor.
     * @param inRset The SQL result set to wrap.
     */
    public SQLQuery(ResultSet inRset) throws SQLException
    {
        _rSet = inRset;
        _rsMetaData = _rSet.getMetaData();
        _nColumns = _rsMetaData.getColumnCount();
        _isClosed = false;
    }
    
    /**
     * Constructs a query object based on a SQL query and an SQL connection.
     * @param cb the connection broker
     * @param stmt the SQL query text
     * @param params optional parameters
     */
    public SQLQuery(ConnectionBroker cb, String stmt, String[] params)
            throws SQLException
    {
        // Every parameter is bound as VARCHAR, starting from JDBC index 1.
        _preparedStmt = cb.getConnection().prepareStatement(stmt);
        if (params != null)
        {
            for (int idx = 0; idx < params.length; idx++)
            {
                _preparedStmt.setObject(idx + 1, params[idx], Types.VARCHAR);
            }
        }

        _rSet = _preparedStmt.executeQuery();
        _rsMetaData = _rSet.getMetaData();
        _nColumns = _rsMetaData.getColumnCount();
        _isClosed = false;
    }

    /**
     * Constructs a query object based on a SQL query and an SQL connection.
     * 
     * @throws SQLException
     *             if the query fails
     * @param cb
     *            the connection broker
     * @param stmt
     *            the SQL query text
     */
    public SQLQuery(ConnectionBroker cb, String stmt) throws SQLException
    {
        java.sql.Connection connection = cb.getConnection();
        if (!cb.isJConnect() && cb.isConnectionDB2() && cb.isDriverIBM())
        {
            // IBM DB2 driver: pass explicit result set type and concurrency
            _stmt = connection.createStatement(-100, -100);
        } else
        {
            _stmt = connection.createStatement();
        }

        _rSet = _stmt.executeQuery(stmt);
        _rsMetaData = _rSet.getMetaData();
        _nColumns = _rsMetaData.getColumnCount();
        _isClosed = false;
    }

    /**
     * Closes the query if it is still open.
     */
    protected void finalize() throws SQLException
    {
        if (!_isClosed)
        {
            close();
        }
    }

    /**
     * Closes this query.
     */
    public void close() throws SQLException
    {
        if (_rSet != null)
        {
            _rSet.close();

        }

        if (_stmt != null)
        {
            _stmt.close();
        }

        if (_preparedStmt != null)
        {
            _preparedStmt.close();
        }

        _rsMetaData = null;
        _isClosed = true;
    }

    /**
     * Check whether there are more rows in this query.
     *
     * @return   true if there are more rows
     */
    public boolean hasNextRow()
    {
        // A SQLException from next() is swallowed and reported as having no more rows.
        boolean hasNextRow = false;
        if (_rSet != null)
        {
            try
            {
                if (_rSet.next())
                {
                    hasNextRow = true;
                }
            } catch (SQLException sqle)
            {
                // ignore
            }
        }
        return hasNextRow;
    }
    
    /**
     * Move the cursor to the next row.
     */
    public void next() throws SQLException
    {
        if (_rSet != null)
            _rSet.next();
    }
    
    /**
     * Return all of the columns in the current row as an array of strings
     * @return the column values of the current row
     * @throws SQLException
     */
    public String[] getColumnsAsArray() throws SQLException
    {
        // Columns are numbered from 1 in JDBC, so array index i holds column i+1.
        String[] ret = new String[_nColumns];
        for(int i = 0; i < _nColumns; i++)
            ret[i] = getColumnString(i+1);
        return ret;
    }

    /**
     * Return the column at given position.
     * 
     * @return String the column, or null if empty
     */
    public String getColumnString(int col) throws SQLException
    {
        String ret = _rSet.getString(col);

        // wasNull must be checked right after getString, and only CHAR columns are trimmed to
        // strip fixed-width padding.
        if (!_rSet.wasNull() && _rsMetaData.getColumnType(col) == Types.CHAR)
        {
            ret = ret.trim();
        }

        return ret;
    }

    /**
     * Return the column at given position.
     * 
     * @return int the column value
     */
    public int getColumnInt(int col) throws SQLException
    {
        // A SQL NULL comes back as 0.
        int ret = _rSet.getInt(col);

        return ret;
    }
}
