package com.sybase.odata.producer.database;

import com.sybase.odata.producer.metadata.Column;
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
import java.util.Map;

/**
 * Class to insert an entry into a database.
 */
public class InsertEntry implements IDBRequest {
  private List<DBValue<?>> insertParams; //List of entries to bind to the pre-insert statement
  private StringBuilder insertSqlStmt; //Text of the pre-insert statement
  private List<DBValue<?>> params; //List of entries to bind to the main statement
  private StringBuilder sqlStmt; //Text of the main statement
  private DBEntry dbEntry; //Entry that the INSERT affects
  private Iterator<Column> eTagColIt; //List of columns to return in the insert/update
  private boolean hasETag;
  private Map<String, Column> keyCols; //keycolumns for this entity.
  private List<Column> colList; //Columns that should be returned from the statement
  private SAPSybaseODataServlet servlet;

  /**
   * Creates an InsertEntry which inserts a database entity.
   *
   * @param servlet an instance of SAPSybaseODataServlet
   * @param eTagColIt used to compute eTag of inserted entity
   * @param colList list of columns to populate
   * @param keyCols list of key columns for entity.
   */
  public InsertEntry(SAPSybaseODataServlet servlet,
      Iterator<Column> eTagColIt, List<Column> colList, Map<String, Column> keyCols) {
    this.servlet = servlet;
    insertParams = new LinkedList<DBValue<?>>();
    insertSqlStmt = new StringBuilder();
    params = new LinkedList<DBValue<?>>();
    sqlStmt = new StringBuilder();
    dbEntry = null;
    this.eTagColIt = eTagColIt;
    // An etag is computed only when an iterator of etag columns is supplied.
    this.hasETag = eTagColIt != null;
    this.keyCols = keyCols;
    this.colList = colList;
  }

  /**
   * Executes the statements that insert a row into the database and stores the
   * returned values in the entry.
   */
  @Override
  public void execute(Connection conn, ProducerLogger logger)
  throws UnresolvedException {
    PreparedStatement pStmt = null;
    ResultSet rs = null;
    List<DBValue<?>> values = null;
    Iterator<Column> colIt = null;
    DBUtil dbUtil = servlet.getDBUtilInstance();
    // Result columns start at index 1, or at 2 when the first column holds the etag.
    int cc = 1;

    try {
      try {
        //If we have an INSERT statement, we need to execute it first
        if (insertSqlStmt.length() > 0) {
          dbUtil.beforeModify(conn, dbEntry, insertSqlStmt, SQLStmtType.INSERT);
          String sql = insertSqlStmt.toString();
          logger.debug(40017, sql);
          pStmt = Fortify.checkedPrepareStatement(conn, sql);
          servlet.getJDBCSource().bindParameters(pStmt, insertParams.iterator());
          pStmt.executeUpdate();
          pStmt.close();
          pStmt = null;
        } else {
          dbUtil.beforeModify(conn, dbEntry, sqlStmt, SQLStmtType.INSERT);
        }

        //Execute the main insert statement
        String sql = sqlStmt.toString();
        logger.debug(40017, sql);
        // The pre-insert statement has already been closed, so pStmt can be reused here.
        pStmt = Fortify.checkedPrepareStatement(conn, sql);
        servlet.getJDBCSource().bindParameters(pStmt, params.iterator());
        // The main statement returns a result row carrying the etag and generated column values.
        rs = pStmt.executeQuery();
        // Only the first row is read and its presence is not checked.
        rs.next();
        if (hasETag) {
          String eTagValue = rs.getString(1);
          dbEntry.setETag(eTagValue);
          cc++;
        }

        //Save the new entry values as part of the ODataEntry
        values = servlet.getJDBCSource().getValues(rs, cc, colList.iterator());
        colIt = colList.iterator();
        Iterator<DBValue<?>> valIt = values.iterator();
        // Values come back in colList order, so each is matched to the column at the same
        // position.
        while (valIt.hasNext()) {
          dbEntry.setColumnValue(new ColumnValue(colIt.next(), valIt.next()));
        }
        dbUtil.afterModify(conn, dbEntry, SQLStmtType.INSERT);
      } finally {
        if (rs != null) {
          rs.close();
        }
        if (pStmt != null) {
          pStmt.close();
        }
      }
    } catch (SQLException sqle) {
      throw servlet.getSQLExceptionInterpreterInstance().interpret(sqle);
    }
  }

  /**
   * Build up the SQLStatement to perform the insert. This method caches the DBEntry
   * and then takes care of the construction of the SQLStatement.
   */
  @Override
  public void buildSqlStmt(DBEntry dbEntry) throws UnresolvedException {
    DBUtil dbUtil = servlet.getDBUtilInstance();
    this.dbEntry = dbEntry;

    // The dialect subclass fills both the main and the pre-insert statements and their bind lists.
    dbUtil.buildInsert(dbEntry, this.sqlStmt, this.params,
        this.insertSqlStmt, this.insertParams, eTagColIt, colList, keyCols);
  }

  /**
   * @return the dbEntry for this insert
   */
  @Override
  public DBEntry getDBEntry() {
    return dbEntry;
  }
}
