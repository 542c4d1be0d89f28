package com.sybase.odata.producer.database;

import com.sybase.odata.producer.metadata.Column;
import com.sybase.odata.producer.servlets.SAPSybaseODataServlet;
import com.sybase.odata.producer.util.ProducerLogger;
import com.sybase.odata.producer.util.UnresolvedException;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Class to delete an OData entry from the database.
 */
public class DeleteEntry implements IDBRequest {
  private List<DBValue<?>> params; //List of entries to bind to the DELETE statement
  private StringBuilder sqlStmt; //Text of the DELETE statement
  private DBEntry dbEntry; //Entry that the DELETE affects
  private SAPSybaseODataServlet servlet;

  /**
   * Creates a DeleteEntry which deletes a database entity.
   *
   * @param servlet an instance of SAPSybaseODataServlet
   */
  public DeleteEntry(SAPSybaseODataServlet servlet) {
    this.servlet = servlet;
    params = new LinkedList<DBValue<?>>();
    sqlStmt = new StringBuilder();
    dbEntry = null;
  }

  /**
   * Executes a delete on the database.
   */
  @Override
  public void execute(Connection conn, ProducerLogger logger)
    throws UnresolvedException {
    DBUtil dbUtil = servlet.getDBUtilInstance();

    try {
      // The hook may rewrite sqlStmt, so the text is read only after it runs.
      dbUtil.beforeModify(conn, dbEntry, sqlStmt, SQLStmtType.DELETE);
      String sql = sqlStmt.toString();
      logger.debug(40017, sql);
      servlet.getJDBCSource().execStatement(conn, sql, params.iterator());
      dbUtil.afterModify(conn, dbEntry, SQLStmtType.DELETE);
    } catch (SQLException sqle) {
      // SQL errors are translated into producer exceptions for the client.
      throw servlet.getSQLExceptionInterpreterInstance().interpret(sqle);
    }
  }

  /**
   * Build a DELETE statement for a delete on the database.
   */
  @Override
  public void buildSqlStmt(DBEntry dbEntry) {
    DBUtil dbUtil = servlet.getDBUtilInstance();
    Column column;
    Iterator<ColumnValue> it;
    boolean isFirst = true;

    this.dbEntry = dbEntry;

    sqlStmt.append("DELETE FROM ");
    // The alias is passed but dropped, since getSQLName adds a correlation name only in a SELECT.
    sqlStmt.append(dbUtil.getSQLName(dbEntry.getTableMetadata(), "t1", SQLStmtType.DELETE));

    //Add WHERE clause matching every column value of the entry
    sqlStmt.append(" WHERE ");
    // Every column value of the entry is matched, not just keys, so a row changed since it was
    // read is not deleted.
    it = dbEntry.iterator();
    while (it.hasNext()) {
      ColumnValue cv = it.next();
      column = cv.getMetadata();
      if (!isFirst) {
        sqlStmt.append(" AND ");
      } else {
        isFirst = false;
      }
      // Bind values are added in the same order as the placeholders.
      sqlStmt.append(dbUtil.getSQLName(column, "t1", SQLStmtType.DELETE) + " = ?");
      params.add(cv.getDBValue());
    }
    sqlStmt.append(dbUtil.addSQLTerminator());
  }

  /**
   * @return the dbEntry for this DELETE
   */
  @Override
  public DBEntry getDBEntry() {
    return dbEntry;
  }
}
