/*
 * Invokes a database function described by a DBEntry and, when rows are wanted, reads its results
 * back as DBEntry rows. DBUtil builds the statement text, bound values and result columns. execute
 * runs the statement without reading results. For reading, the order is buildSqlStmt, open,
 * startRead, then hasNext and next in a loop, then close. A one-row lookahead in hasNext and the
 * shared statement and result set fields carry the state between these calls.
 */
package com.sybase.odata.producer.database;

import com.sybase.odata.producer.metadata.Column;
import com.sybase.odata.producer.metadata.Function;
import com.sybase.odata.producer.servlets.SAPSybaseODataServlet;
import com.sybase.odata.producer.util.Fortify;
import com.sybase.odata.producer.util.ProducerLogger;
import com.sybase.odata.producer.util.UnresolvedException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class InvokeRequest implements IDBRequest
{
    private List<Column> selectList;
    private List<DBValue<?>> params;
    private StringBuilder sqlStmt;
    private DBEntry dbEntry;
    private ResultSet resultSet;
    private PreparedStatement pStmt;
    private Connection conn;
    private boolean hasNext;
    private boolean batchOperation;
    private SAPSybaseODataServlet servlet;

    public InvokeRequest(SAPSybaseODataServlet servlet)
    {
        this.servlet = servlet;
        this.params = new LinkedList<DBValue<?>>();
        this.sqlStmt = new StringBuilder();
        this.dbEntry = null;
        this.selectList = new LinkedList<Column>();
    }

    @Override
    public void buildSqlStmt(DBEntry entry) throws UnresolvedException
    {
        DBUtil dbUtil = servlet.getDBUtilInstance();

        this.dbEntry = entry;
        // buildInvoke fills sqlStmt, params and selectList together, and next later uses
        // selectList to name the columns it reads, so this must run before startRead or next.
        dbUtil.buildInvoke(entry, sqlStmt, params, selectList);
    }

    public void close() throws UnresolvedException
    {
        try {
            // Each field is set to null after closing, so calling close again does nothing.
            if (this.resultSet != null) {
                this.resultSet.close();
                this.resultSet = null;
            }
            if (this.pStmt != null) {
                this.pStmt.close();
                this.pStmt = null;
            }
        } catch (SQLException s) {
            throw servlet.getSQLExceptionInterpreterInstance().interpret(s);
        }
    }

    @Override
    public void execute(java.sql.Connection c, ProducerLogger logger) throws UnresolvedException
    {
        try {
            String tmp = sqlStmt.toString();
            logger.debug(40017, tmp);
            servlet.getJDBCSource().execStatement(c, tmp, params.iterator());
        } catch (SQLException s) {
            logger.debug(40000, s.getMessage());
            throw servlet.getSQLExceptionInterpreterInstance().interpret(s);
        }
    }

    @Override
    public DBEntry getDBEntry()
    {
        return this.dbEntry;
    }

    /**
     * Moves the cursor one row ahead and stores whether a row is there, so hasNext always reports
     * on the row the next call to next will read.
     */
    private void getHasNext() throws SQLException
    {
        this.hasNext = this.resultSet.next();
    }

    public boolean hasNext()
    {
        return hasNext;
    }

    public DBEntry next(ProducerLogger logger) throws UnresolvedException
    {
        ColumnValue cv = null;
        DBValue<?> val = null;
        Function fn = this.dbEntry.getFunctionMetadata();
        DBEntry tRow = new DBEntry(fn);
        Iterator<Column> colIterator = null;
        Column  col = null;
        Iterator<DBValue<?>> outputIterator = null;


        try {
            // Values come back one per column of selectList, and the loop pairs them by position
            // with a fresh iterator over the same list; a row with columns X and Y yields
            // ColumnValues (X, first value) and (Y, second value).
            List<DBValue<?>> currentRow = servlet.getJDBCSource().getValues(resultSet, selectList.listIterator());

            colIterator = selectList.listIterator();
            outputIterator = currentRow.iterator();
            while (outputIterator.hasNext()) {
                val = outputIterator.next();
               col = colIterator.next();
               cv = new ColumnValue(col, val);
               tRow.setColumnValue(cv);
            }
            // Advances only after the current row is copied, so the flag is ready for the caller's
            // next hasNext check.
            getHasNext();
        } catch (SQLException s) {
            throw servlet.getSQLExceptionInterpreterInstance().interpret(s);
        }
        return tRow;
}

    public void open(java.sql.Connection c)
    {
        // Only stores the connection, and startRead prepares its statement on it, so open must
        // come before startRead.
        this.conn = c;
    }

    public void startRead(ProducerLogger logger) throws UnresolvedException
    {
        DBUtil dbUtil = servlet.getDBUtilInstance();
        try {
            String sql = this.sqlStmt.toString();
            logger.debug(40017, sql);

            // preInvokeSQL and postInvokeSQL bracket preparing and running the query.
            // postInvokeSQL sits in finally, so it runs whether or not the query fails, and its
            // own errors are only logged, so they cannot replace the exception already being
            // thrown.
            dbUtil.preInvokeSQL(this.isBatchOperation(), this.getDBEntry().getFunctionMetadata(), this.conn);
            pStmt = Fortify.checkedPrepareStatement(this.conn, sql);
            servlet.getJDBCSource().bindParameters(pStmt, params.iterator());
            resultSet = pStmt.executeQuery();

            // Reads the first row straight away, so hasNext is valid before the first call to
            // next.
            getHasNext();
        } catch (SQLException s) {
            logger.debug(40000, s.getMessage());
            throw servlet.getSQLExceptionInterpreterInstance().interpret(s);
        } finally {
            try {
                dbUtil.postInvokeSQL(this.conn);
            } catch  (SQLException s) {
                logger.debug(40000, s.getMessage());
            }
        }
    }


    public boolean isBatchOperation()
    {
        return batchOperation;
    }

    public void setBatchOperation(boolean batchOperation)
    {
        this.batchOperation = batchOperation;
    }
}
