/*
 * Builds and runs a parameterised INSERT from a DBEntry: buildSqlStmt turns the entry's columns
 * into a column list, a matching list of '?' placeholders and an ordered list of values, and
 * execute later sends that text and those values through the servlet's JDBC source. Because
 * execute reads what buildSqlStmt stored, buildSqlStmt must be called first, and any SQLException
 * is turned into an UnresolvedException by the servlet's interpreter.
 */
package com.sybase.odata.producer.database;

import com.sybase.odata.producer.servlets.SAPSybaseODataServlet;
import com.sybase.odata.producer.util.ProducerLogger;
import com.sybase.odata.producer.util.UnresolvedException;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.LinkedList;
import java.util.List;

public class InsertLinkEntry implements IDBRequest
{
    private StringBuilder sqlStmt;
    private DBEntry dbEntry;
    private List<DBValue<?>> params;
    private SAPSybaseODataServlet servlet;

    public InsertLinkEntry(SAPSybaseODataServlet servlet)
    {
        this.servlet = servlet;
        this.sqlStmt = new StringBuilder();
        this.dbEntry = null;
        this.params = new LinkedList<DBValue<?>>();
    }

    @Override
    public void execute(java.sql.Connection c, ProducerLogger logger) throws UnresolvedException
    {
        if (this.sqlStmt != null) {
            DBUtil dbUtil = servlet.getDBUtilInstance();
            try {
                // beforeModify receives the builder itself and may change the statement, so it is
                // turned into text only after this call; afterModify runs only when the statement
                // succeeds, since a SQLException skips straight to the catch.
                dbUtil.beforeModify(c, dbEntry, sqlStmt, SQLStmtType.UPDATE);
                String tmp = sqlStmt.toString();
                logger.debug(40017, tmp);
                servlet.getJDBCSource().execStatement(c, tmp, params.iterator());

                dbUtil.afterModify(c, dbEntry, SQLStmtType.UPDATE);

            } catch (SQLException s) {
                throw servlet.getSQLExceptionInterpreterInstance().interpret(s);
            }
        }
    }

    @Override
    public void buildSqlStmt(DBEntry entry) throws UnresolvedException
    {
        DBUtil dbUtil = servlet.getDBUtilInstance();
        StringBuilder cols = new StringBuilder();
        StringBuilder vals = new StringBuilder();

        /* Build a list of column names
         * Also build up a list of the '?' for use in the PreparedStatement
         */
        boolean firstColumn = true;
        this.dbEntry = entry;
        // Each column adds its name to cols, a '?' to vals and its value to params in the same
        // order, so the nth placeholder binds the nth value; for columns A and B of table T the
        // text becomes INSERT INTO T (A, B) VALUES (?, ?) followed by the terminator.
        for (ColumnValue cv : entry) {
            if (firstColumn) {
                firstColumn = false;
                cols.append("(");
                vals.append("(");
            } else {
                cols.append(", ");
                vals.append(", ");
            }
            /* Include the names of the columns in the insert */
            String colName = dbUtil.getSQLName(cv.getMetadata(), null, SQLStmtType.INSERT);
            cols.append(colName);
            /* The column values are bound as prepared statement parameters */
            vals.append("?");
            params.add(cv.getDBValue());
        }
        cols.append(")");
        vals.append(")");

        sqlStmt.append("INSERT INTO ");
        sqlStmt.append(dbUtil.getSQLName(entry.getTableMetadata(), null, SQLStmtType.INSERT));
        sqlStmt.append(" ");
        sqlStmt.append(cols);
        sqlStmt.append(" VALUES ");
        sqlStmt.append(vals);
        sqlStmt.append(dbUtil.addSQLTerminator());
    }

    @Override
    public DBEntry getDBEntry()
    {
        return this.dbEntry;
    }

}
