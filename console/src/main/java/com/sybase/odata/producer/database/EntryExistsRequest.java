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
 * Determine of an entry exists in the database.
 */
public class EntryExistsRequest implements IDBRequest {
  private List<DBValue<?>> params; //List of entries to bind to the SELECT statement
  private StringBuilder sqlStmt; //Text of the SELECT COUNT statement
  private DBEntry dbEntry; //Entry that is checked
  private SAPSybaseODataServlet servlet;

  /**
   * Creates an EntryExistsRequest which checks if a database entity exists.
   *
   * @param servlet an instance of SAPSybaseODataServlet
   */
  public EntryExistsRequest(SAPSybaseODataServlet servlet) {
    this.servlet = servlet;
    params = new LinkedList<DBValue<?>>();
    sqlStmt = new StringBuilder();
    dbEntry = null;
  }

  /**
   * Executes the specified query on the database.
   */
  @Override
  public void execute(Connection conn, ProducerLogger logger)
    throws UnresolvedException {

    String sql = sqlStmt.toString();
    long rowCount = 0;

    logger.debug(40017, sql);

    try {
        // Every key column is bound in the same order as it appears in the WHERE clause.
        rowCount = servlet.getJDBCSource().execCount(conn, sql, params.iterator());

      if (rowCount == 0) {
        // A count of zero means no entry has this key, so the request fails rather than returning
        // silently.
        throw new UnresolvedException(40001);
      }
    } catch (SQLException sqle) {
      throw servlet.getSQLExceptionInterpreterInstance().interpret(sqle);
    }
  }

  /**
   * Build up the SQLStatement. This method caches the DBEntry to cause the
   * SQLStatement to be constructed.
   */
  @Override
  public void buildSqlStmt(DBEntry dbEntry) {
    DBUtil dbUtil = servlet.getDBUtilInstance();
    Column column;
    Iterator<ColumnValue> it;
    boolean isFirst = true;

    this.dbEntry = dbEntry;

    //Construct SELECT COUNT(*) FROM table WHERE
    sqlStmt.append("SELECT COUNT(*) FROM ");
    sqlStmt.append(dbUtil.getSQLName(dbEntry.getTableMetadata(), "t1", SQLStmtType.SELECT));

    //Construct WHERE clause using key columns
    sqlStmt.append(" WHERE ");
    it = dbEntry.iterator();
    while (it.hasNext()) {
      ColumnValue cv = it.next();
      column = cv.getMetadata();
      // Only key columns are used, so non-key values in the entry do not affect the result.
      if (column.getIsKeyColumn()) {
        if (!isFirst) {
          sqlStmt.append(" AND ");
        } else {
          isFirst = false;
        }
        sqlStmt.append(dbUtil.getSQLName(column, "t1", SQLStmtType.SELECT) + " = ?");
        params.add(cv.getDBValue());
      }
    }

    //Add the SQL statement terminator
    sqlStmt.append(dbUtil.addSQLTerminator());
  }

  /**
   * @return the dbEntry for this request
   */
  @Override
  public DBEntry getDBEntry() {
    return dbEntry;
  }
}
