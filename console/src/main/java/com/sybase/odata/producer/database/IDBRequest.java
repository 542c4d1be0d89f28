package com.sybase.odata.producer.database;

import com.sybase.odata.producer.util.ProducerLogger;
import com.sybase.odata.producer.util.UnresolvedException;

import java.sql.Connection;

/**
 * Every request is built once with buildSqlStmt before execute runs, since execute uses the cached
 * statement text and entry.
 */
public interface IDBRequest {
  /**
   * Executes the request.
   * @param conn SQL Connection to use to execute the query on
   * @param logger logger for errors and informational messages.
   */
  public void execute(Connection conn, ProducerLogger logger) throws UnresolvedException;

  /**
   * Builds the SQL statement of the request.
   * @param dbEntry entry the request applies to
   */
  public void buildSqlStmt(DBEntry dbEntry) throws UnresolvedException;

  /**
   * @return Domain Entry Associated with this request
   */
  public DBEntry getDBEntry();
}
