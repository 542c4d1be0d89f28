/*
 * Turns one DBEntry into a parameterized UPDATE that sets every non-key column and matches rows on
 * the key columns, then runs it on a connection the caller supplies. buildSqlStmt must run before
 * execute: it writes the statement text and fills the parameter list in the same pass, so
 * placeholder order and binding order agree. execute then hands that list to the servlet's
 * JDBCSource, with DBUtil hooks run before and after.
 */
package com.sybase.odata.producer.database;

import com.sybase.odata.producer.metadata.Column;
import com.sybase.odata.producer.servlets.SAPSybaseODataServlet;
import com.sybase.odata.producer.util.ProducerLogger;
import com.sybase.odata.producer.util.UnresolvedException;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * This class implements the IDBRequest interface and is used to create
 * UPDATE SQL statements. 
 */
public class MergeEntry implements IDBRequest
{
    /**
     * Values for the ? placeholders in the order they were appended: SET values first, then key
     * values.
     */
    private List<DBValue<?>> params;
    /**
     * Set to null when the entry has no non-key column; execute then runs nothing.
     */
    private StringBuilder sqlStmt;
    private DBEntry dbEntry;
    private SAPSybaseODataServlet servlet;
    /**
     * Columns whose names appear here are left out of SET and used in WHERE.
     */
    private Map<String, Column> keyCols;
    
    public MergeEntry(SAPSybaseODataServlet servlet, Map<String, Column> keyCols )
    {
        this.servlet = servlet;
        params = new LinkedList<DBValue<?>>();
        sqlStmt = new StringBuilder();
        dbEntry = null;
        this.keyCols = keyCols;
    }
    
    /**
     * Executes the UPDATE SQL statement
     * 
     * @param conn JDBC connection to database
     * @param logger for trace logging
     * @throws UnresolvedException on error
     */
    @Override
    public void execute(Connection conn, ProducerLogger logger) throws UnresolvedException
    {
        DBUtil dbutil = null;
        String sqlString = null;
        if ( sqlStmt != null )
        {
            dbutil = servlet.getDBUtilInstance();
            try
            {
                // The hook receives the builder itself before toString, so any change it makes is
                // part of the executed SQL.
                dbutil.beforeModify(conn, dbEntry, sqlStmt, SQLStmtType.UPDATE);
                sqlString = sqlStmt.toString();
                logger.debug(40017, sqlString);
                servlet.getJDBCSource().execStatement(conn, sqlString, params.iterator());
                dbutil.afterModify(conn, dbEntry, SQLStmtType.UPDATE);
            }
            catch ( SQLException e )
            {
                // The SQLException is rethrown as whatever the servlet's interpreter returns for
                // it.
                throw servlet.getSQLExceptionInterpreterInstance().interpret(e);
            }
        }
    }
    
    /**
     * Creates the UPDATE SQL statement
     * 
     * @param dbEntry the entry used to create the update statement
     */
    @Override
    public void buildSqlStmt(DBEntry dbEntry)
    {
        DBUtil dbutil = null;
        Object colValue = null;
        // Stays true until the first item is written, so separators go only between items.
        boolean start = true;
        dbutil = servlet.getDBUtilInstance();
        this.dbEntry = dbEntry;
        sqlStmt.append("UPDATE ");
        sqlStmt.append(dbutil.getSQLName(dbEntry.getTableMetadata(), "t1", SQLStmtType.UPDATE));
        sqlStmt.append(" SET ");
        for ( ColumnValue colVal : dbEntry )
        {
            Column colMetadata = colVal.getMetadata();
            if (!keyCols.containsKey(colMetadata.getName()))
            {
                if ( !start )
                {
                    sqlStmt.append(", ");
                }
                else
                {
                    start = false;
                }
                sqlStmt.append(dbutil.getSQLName(colMetadata, "t1", SQLStmtType.UPDATE) + " = ?");
                params.add(colVal.getDBValue());
            }
        }
        // Still true means no non-key column was written, for example an entry holding only its
        // keys, so no statement is kept.
        if ( start )
        {
            sqlStmt = null;
        }
        else
        {
            sqlStmt.append(" WHERE ");
            start = true;
            // Example: keys id and region, entry holding id=5 but no region; this gives one WHERE
            // term for id and binds 5, since getColumnValue returns null for region.
            for ( Column key : keyCols.values() )
            {
                ColumnValue colVal = dbEntry.getColumnValue(key.getName());
                if ( colVal != null )
                {
                    if ( !start )
                    {
                        sqlStmt.append(" AND ");
                    }
                    else
                    {
                        start = false;
                    }
                    sqlStmt.append(dbutil.getSQLName(key, "t1", SQLStmtType.UPDATE) + " = ?");
                    params.add(colVal.getDBValue());
                }
            }
            sqlStmt.append(dbutil.addSQLTerminator());
        }
    }
        
    @Override
    public DBEntry getDBEntry()
    {
        return dbEntry;
    }

}
